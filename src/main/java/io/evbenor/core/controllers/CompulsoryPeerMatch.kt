/*
 * Predicate that is true only for the joined participant whose id exactly equals the peer id given
 * at construction.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class CompulsoryPeerMatch(private val peerId: String) :
    (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(it: DyteJoinedMeetingParticipant): Boolean {
        return it.id == peerId
    }
}
