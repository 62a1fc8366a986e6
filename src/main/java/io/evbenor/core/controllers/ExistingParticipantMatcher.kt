/*
 * Predicate that is true when a joined participant has the same id as the one given at
 * construction.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant

internal class ExistingParticipantMatcher(
    private val participant: DyteJoinedMeetingParticipant
) : (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(existing: DyteJoinedMeetingParticipant): Boolean =
        existing.id == participant.id
}
