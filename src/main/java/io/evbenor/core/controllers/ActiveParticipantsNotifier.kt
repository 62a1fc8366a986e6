/*
 * Tells a participant-events listener the controller's current active participants, with entries
 * repeating an id dropped so that each id reaches the listener once.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class ActiveParticipantsNotifier(private val controller: ParticipantController) :
    (DyteParticipantEventsListener) -> Unit {
    override fun invoke(it: DyteParticipantEventsListener) {
        // distinctBy keeps the first participant seen for each id and preserves the list order.
        it.onActiveParticipantsChanged(controller.activeParticipants.distinctBy(DyteJoinedMeetingParticipant::id))
    }
}
