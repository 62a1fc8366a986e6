/*
 * Predicate that matches a joined participant against the id carried in a peer-left socket
 * payload; the payload's id is read on each call.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPeerLeftModel

internal class PeerLeftParticipantMatcher(
    private val model: WebSocketPeerLeftModel
) : (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(currentParticipant: DyteJoinedMeetingParticipant): Boolean =
        currentParticipant.id == model.id
}
