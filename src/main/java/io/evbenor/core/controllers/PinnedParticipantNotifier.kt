/*
 * Listener callback that passes the participant fixed at construction to onParticipantPinned,
 * reporting that participant as pinned.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

internal class PinnedParticipantNotifier(
    private val pinnedParticipant: DyteJoinedMeetingParticipant
) : (DyteParticipantEventsListener) -> Unit {
    override fun invoke(listener: DyteParticipantEventsListener): Unit =
        listener.onParticipantPinned(pinnedParticipant)
}
