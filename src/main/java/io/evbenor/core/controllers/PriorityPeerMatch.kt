/*
 * Predicate that accepts a joined participant whose id equals the peer id inside the given
 * PeerWithPriority; the priority takes no part in the match.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class PriorityPeerMatch(private val peerWithPriority: PeerWithPriority) :
    (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(p: DyteJoinedMeetingParticipant): Boolean {
        return p.id == peerWithPriority.peerId
    }
}
