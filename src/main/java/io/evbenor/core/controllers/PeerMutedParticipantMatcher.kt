/*
 * Predicate that matches a joined participant whose id equals the peerId of a peer-mute socket
 * payload, read on each call.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPeerMuteModel

internal class PeerMutedParticipantMatcher(
    private val model: WebSocketPeerMuteModel
) : (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(currentParticipant: DyteJoinedMeetingParticipant): Boolean =
        currentParticipant.id == model.peerId
}
