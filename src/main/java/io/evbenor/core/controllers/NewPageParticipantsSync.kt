/*
 * Activates each participant to add and then deactivates each one to remove, through the
 * controller's roomNodeController; that controller must be a HiveController, or the cast throws
 * ClassCastException.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant

internal class NewPageParticipantsSync(
    private val participantsToAdd: List<DyteJoinedMeetingParticipant>,
    private val participantsToRemove: List<DyteJoinedMeetingParticipant>,
    private val controller: ParticipantController,
) {
    /**
     * Adds run before removes, so an id that appears in both lists ends up deactivated.
     */
    suspend fun sync() {
        participantsToAdd.forEach {
            (controller.roomNodeController as HiveController).activatePeer(it.id)
        }
        participantsToRemove.forEach {
            (controller.roomNodeController as HiveController).deactivatePeer(it.id)
        }
    }
}
