/*
 * Predicate that matches a participant whose id equals the stored id, using string value equality.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.models.DyteJoinedMeetingParticipant

class KickIdMatcher(private val id: String): (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(it: DyteJoinedMeetingParticipant): Boolean {
        return it.id == id
    }
}
