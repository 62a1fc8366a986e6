/*
 * Stateless function object that turns a joined participant into its id string.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant

private object JoinedPeerIdMapper : (DyteJoinedMeetingParticipant) -> String {
    override fun invoke(it: DyteJoinedMeetingParticipant): String {
        return it.id
    }
}
