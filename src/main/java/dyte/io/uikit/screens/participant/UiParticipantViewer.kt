/*
 * Row model for a joined participant shown as a viewer, keeping the participant object beside the
 * display fields.
 */
package dyte.io.uikit.screens.participant

import io.evbenor.core.models.DyteJoinedMeetingParticipant

internal class UiParticipantViewer(
    id: String,
    name: String,
    photo: String?,
    val dyteMeetingParticipant: DyteJoinedMeetingParticipant,
    isLast: Boolean = false
) : UiParticipant(id, name, photo, isLast)
