/*
 * Hands a participant-events listener the controller's full participant list, read from
 * _allParticipants each time it is invoked.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantEventsListener

private class AllParticipantsUpdatedNotifier(private val controller: ParticipantController) :
    (DyteParticipantEventsListener) -> Unit {
    override fun invoke(it: DyteParticipantEventsListener) {
        it.onAllParticipantsUpdated(controller._allParticipants)
    }
}
