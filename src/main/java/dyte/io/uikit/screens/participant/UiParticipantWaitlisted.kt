/*
 * Row model for a waitlisted participant, keeping the waitlist entry object beside the display
 * fields.
 */
package dyte.io.uikit.screens.participant

import io.evbenor.core.feat.DyteWaitlistedParticipant

internal class UiParticipantWaitlisted(
    id: String,
    name: String,
    photo: String?,
    val dyteMeetingParticipant: DyteWaitlistedParticipant,
    isLast: Boolean = false
) : UiParticipant(id, name, photo, isLast)
