/*
 * Listener callback that passes the participant fixed at construction to onParticipantUnpinned,
 * reporting that participant as unpinned.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

internal class ParticipantUnpinnedNotifier(
    private val pinnedParticipant: DyteJoinedMeetingParticipant
) : (DyteParticipantEventsListener) -> Unit {
    override fun invoke(listener: DyteParticipantEventsListener): Unit =
        listener.onParticipantUnpinned(pinnedParticipant)
}
