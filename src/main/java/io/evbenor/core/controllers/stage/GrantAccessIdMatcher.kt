/*
 * Predicate that is true only for a participant whose id equals the id given at construction,
 * compared by string value.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.models.DyteJoinedMeetingParticipant

class GrantAccessIdMatcher(private val id: String): (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(it: DyteJoinedMeetingParticipant): Boolean {
        return it.id == id
    }
}
