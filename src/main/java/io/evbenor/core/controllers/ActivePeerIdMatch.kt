/*
 * Predicate that is true only for the joined participant whose id is exactly equal to the captured
 * active peer id.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class ActivePeerIdMatch(private val activePeerId: String) :
    (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(it: DyteJoinedMeetingParticipant): Boolean {
        return it.id == activePeerId
    }
}
