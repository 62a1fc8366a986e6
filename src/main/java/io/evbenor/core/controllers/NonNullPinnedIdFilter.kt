/*
 * Predicate matching a joined participant whose id equals the given pinned id, compared by string
 * equality.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class NonNullPinnedIdFilter(
    private val nonNullPinnedId: String
) : (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(it: DyteJoinedMeetingParticipant) = it.id == nonNullPinnedId
}
