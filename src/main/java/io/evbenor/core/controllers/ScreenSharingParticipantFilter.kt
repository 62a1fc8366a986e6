/*
 * Predicate matching joined participants whose id equals the captured participant's id, so
 * separate instances that share one id also match.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class ScreenSharingParticipantFilter(
    private val participant: DyteJoinedMeetingParticipant
) : (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(it: DyteJoinedMeetingParticipant): Boolean = it.id == participant.id
}
