/*
 * Listener callback that reports the participant fixed at construction as having left, through
 * onParticipantLeave on the given listener.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

internal class ParticipantLeaveNotifier(
    private val peerToRemove: DyteJoinedMeetingParticipant
) : (DyteParticipantEventsListener) -> Unit {
    override fun invoke(listener: DyteParticipantEventsListener): Unit =
        listener.onParticipantLeave(peerToRemove)
}
