/*
 * Predicate matching a joined participant by the id of the one given at construction; no other
 * field is compared.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant

internal class ExistingActiveParticipantMatcher(
    private val participant: DyteJoinedMeetingParticipant
) : (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(existing: DyteJoinedMeetingParticipant): Boolean =
        existing.id == participant.id
}
