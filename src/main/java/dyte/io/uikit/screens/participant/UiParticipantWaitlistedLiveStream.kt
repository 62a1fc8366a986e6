/*
 * Row model for a joined participant shown in the WaitListedLiveStream entry, keeping the
 * participant object beside the display fields.
 */
package dyte.io.uikit.screens.participant

import io.evbenor.core.models.DyteJoinedMeetingParticipant

internal class UiParticipantWaitlistedLiveStream(
    id: String,
    name: String,
    photo: String?,
    val dyteMeetingParticipant: DyteJoinedMeetingParticipant,
    isLast: Boolean = false
) : UiParticipant(id, name, photo, isLast)
