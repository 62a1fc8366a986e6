/*
 * Passes the captured pinned participant to a participant-events listener's onParticipantUnpinned
 * callback each time it is invoked.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class ParticipantUnpinnedNotifier(private val pinned: DyteJoinedMeetingParticipant) :
    (DyteParticipantEventsListener) -> Unit {
    override fun invoke(it: DyteParticipantEventsListener) {
        it.onParticipantUnpinned(pinned)
    }
}
