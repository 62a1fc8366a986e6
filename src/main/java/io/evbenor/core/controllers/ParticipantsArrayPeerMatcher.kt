/*
 * Predicate that is true for a joined participant whose id equals the peer id given at
 * construction.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant

internal class ParticipantsArrayPeerMatcher(
    private val peerId: String
) : (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(currentParticipant: DyteJoinedMeetingParticipant): Boolean =
        currentParticipant.id == peerId
}
