/*
 * Tells a participant-events listener that the active participants changed, passing the
 * controller's current active list.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantEventsListener

private class ActiveParticipantsChangedNotifier(private val controller: ParticipantController) :
    (DyteParticipantEventsListener) -> Unit {
    override fun invoke(listener: DyteParticipantEventsListener) {
        // distinctBy keeps only the first entry for each id, so ids a, b, a become a, b.
        listener.onActiveParticipantsChanged(controller.activeParticipants.distinctBy { it.id })
    }
}
