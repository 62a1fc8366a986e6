/*
 * Listener callback that reports a participant's screen share as ended, then calls
 * onScreenSharesUpdated on the same listener.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

internal class ScreenShareEndedNotifier(
    private val peerToRemove: DyteJoinedMeetingParticipant
) : (DyteParticipantEventsListener) -> Unit {
    override fun invoke(listener: DyteParticipantEventsListener) {
        // The specific end event goes out before the general update.
        listener.onScreenShareEnded(peerToRemove)
        listener.onScreenSharesUpdated()
    }
}
