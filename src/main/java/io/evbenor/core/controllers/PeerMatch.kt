/*
 * Predicate that matches a joined participant by exact equality between its id and the peer id
 * captured at construction.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class PeerMatch(private val peerId: String) : (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(it: DyteJoinedMeetingParticipant): Boolean {
        return it.id == peerId
    }
}
