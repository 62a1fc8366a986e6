/*
 * Predicate that picks the joined participant whose id equals the id carried by a peer-left socket
 * payload.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPeerLeftModel

private class PeerToRemoveFilter(
    private val peerLeftModel: WebSocketPeerLeftModel
) : (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(it: DyteJoinedMeetingParticipant): Boolean = it.id == peerLeftModel.id
}
