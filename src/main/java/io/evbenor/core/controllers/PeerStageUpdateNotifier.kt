/*
 * Listener callback that passes one participant to each update listener's onUpdate. The
 * participant is fixed at construction, so every listener it runs on gets the same object.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantUpdateListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class PeerStageUpdateNotifier(private val peerToUpdate: DyteJoinedMeetingParticipant) : (DyteParticipantUpdateListener) -> Unit {
    override fun invoke(it: DyteParticipantUpdateListener) {
        it.onUpdate(peerToUpdate)
    }
}
