/*
 * Predicate matching a joined participant whose id equals the peerId in a peer-mute socket
 * payload, checked again on each call.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPeerMuteModel

internal class PeerUnmutedParticipantMatcher(
    private val model: WebSocketPeerMuteModel
) : (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(currentParticipant: DyteJoinedMeetingParticipant): Boolean =
        currentParticipant.id == model.peerId
}
