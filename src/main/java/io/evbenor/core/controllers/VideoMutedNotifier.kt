/*
 * When applied to a participant-events listener, calls onScreenShareEnded with the captured
 * participant and then calls onScreenSharesUpdated.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class VideoMutedNotifier(
    private val participant: DyteJoinedMeetingParticipant
) : (DyteParticipantEventsListener) -> Unit {
    override fun invoke(it: DyteParticipantEventsListener) {
        it.onScreenShareEnded(participant)
        it.onScreenSharesUpdated()
    }
}
