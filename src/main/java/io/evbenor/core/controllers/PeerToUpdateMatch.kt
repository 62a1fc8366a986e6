/*
 * Predicate that accepts the joined participant whose id exactly equals the peer id captured when
 * it was built.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class PeerToUpdateMatch(private val peerId: String) : (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(it: DyteJoinedMeetingParticipant): Boolean {
        return it.id == peerId
    }
}
