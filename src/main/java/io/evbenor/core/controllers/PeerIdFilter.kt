/*
 * Predicate that keeps joined participants whose id equals the given peerId.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class PeerIdFilter(
    private val peerId: String
) : (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(it: DyteJoinedMeetingParticipant): Boolean = it.id == peerId
}
