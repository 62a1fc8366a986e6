/*
 * Row model for a joined participant, carrying audio, video and pin state plus the participant
 * object for actions.
 */
package dyte.io.uikit.screens.participant

import io.evbenor.core.models.DyteJoinedMeetingParticipant

internal class UiParticipantJoined(
    id: String,
    name: String,
    photo: String?,
    val audioEnabled: Boolean,
    val videoEnabled: Boolean,
    val pinned: Boolean,
    val dyteMeetingParticipant: DyteJoinedMeetingParticipant,
    isLast: Boolean = false
) : UiParticipant(id, name, photo, isLast)
