/*
 * Predicate matching participants by the id of the participant held in a shared Ref; element is
 * read on each call, so later reassignments are seen.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant
import kotlin.jvm.internal.Ref

private class PeerRemovedFromActiveFilter(
    private val peerToRemove: Ref.ObjectRef<DyteJoinedMeetingParticipant>
) : (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(it: DyteJoinedMeetingParticipant): Boolean = it.id == peerToRemove.element.id
}
