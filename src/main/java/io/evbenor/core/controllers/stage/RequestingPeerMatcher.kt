/*
 * Predicate that is true for the participant whose id equals the peer_id of the stage request
 * captured at construction.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.models.DyteJoinedMeetingParticipant
import socket.livestreaming.StageRequest

class RequestingPeerMatcher(private val stageRequest: StageRequest): (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(it: DyteJoinedMeetingParticipant): Boolean {
        return it.id == stageRequest.peer_id
    }
}
