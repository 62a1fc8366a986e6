/*
 * Notifies a participant-events listener that the captured participant's screen share ended, then
 * that the set of screen shares was updated.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class ScreenShareEndedNotifier(
    private val participant: DyteJoinedMeetingParticipant
) : (DyteParticipantEventsListener) -> Unit {
    override fun invoke(it: DyteParticipantEventsListener) {
        it.onScreenShareEnded(participant)
        it.onScreenSharesUpdated()
    }
}
