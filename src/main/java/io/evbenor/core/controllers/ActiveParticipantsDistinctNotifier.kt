/*
 * Listener callback that reports the controller's active participants, keeping only the first
 * entry for each id.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantEventsListener

internal class ActiveParticipantsDistinctNotifier(
    private val controller: ParticipantController
) : (DyteParticipantEventsListener) -> Unit {
    /**
     * The list is read when the callback runs, not when it is built.
     */
    override fun invoke(listener: DyteParticipantEventsListener): Unit =
        listener.onActiveParticipantsChanged(controller.activeParticipants.distinctBy { it.id })
}
