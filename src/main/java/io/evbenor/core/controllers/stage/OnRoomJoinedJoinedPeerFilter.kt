/*
 * Predicate over joined participants that keeps the one whose id equals the waiting peer's id by
 * structural == comparison; it holds no state and can be reused across a whole list.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketJoinStageRequestedPeer

private class OnRoomJoinedJoinedPeerFilter(
    private val waitingPeer: WebSocketJoinStageRequestedPeer
) : (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(participant: DyteJoinedMeetingParticipant): Boolean {
        return participant.id == waitingPeer.id
    }
}
