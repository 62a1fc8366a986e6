/*
 * Row model for a joined participant's stage access request, keeping the participant object beside
 * the display fields.
 */
package dyte.io.uikit.screens.participant

import io.evbenor.core.models.DyteJoinedMeetingParticipant

internal class UiParticipantStageAccessRequest(
    id: String,
    name: String,
    photo: String?,
    val dyteMeetingParticipant: DyteJoinedMeetingParticipant,
    isLast: Boolean = false
) : UiParticipant(id, name, photo, isLast)
