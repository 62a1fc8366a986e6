/*
 * Listener callback that sends the controller's active participants, deduplicated by id, to one
 * listener.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantEventsListener

internal class ActiveParticipantsRefreshNotifier(
    private val controller: ParticipantController
) : (DyteParticipantEventsListener) -> Unit {
    override fun invoke(listener: DyteParticipantEventsListener) {
        // The first occurrence of each id wins, and list order is kept.
        val distinct = controller.activeParticipants.distinctBy { it.id }
        listener.onActiveParticipantsChanged(distinct)
    }
}
