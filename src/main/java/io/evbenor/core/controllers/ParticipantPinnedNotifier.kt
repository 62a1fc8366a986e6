/*
 * Forwards one captured participant to the onParticipantPinned callback of whichever
 * participant-events listener it is invoked with.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class ParticipantPinnedNotifier(private val participant: DyteJoinedMeetingParticipant) :
    (DyteParticipantEventsListener) -> Unit {
    override fun invoke(it: DyteParticipantEventsListener) {
        it.onParticipantPinned(participant)
    }
}
