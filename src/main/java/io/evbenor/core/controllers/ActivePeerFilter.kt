/*
 * Predicate that accepts a joined participant only when its id exactly equals the active peer id
 * passed in at construction.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class ActivePeerFilter(private val activePeerId: String) :
    (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(it: DyteJoinedMeetingParticipant): Boolean {
        return it.id == activePeerId
    }
}
