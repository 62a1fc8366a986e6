/*
 * Predicate matching a joined participant whose id equals the given consumerId, compared by string
 * equality.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class ConsumerIdFilter(
    private val consumerId: String
) : (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(it: DyteJoinedMeetingParticipant): Boolean = it.id == consumerId
}
