/*
 * An immutable value holding one peer's room details; stage, preset, picture and flag fields are
 * nullable so they can be absent.
 */
package io.evbenor.core.room

import io.evbenor.core.controllers.StageStatus

data class RoomPeerInfo(
    val peerId: String,
    val userId: String,
    val displayName: String,
    val stageStatus: StageStatus?,
    val customParticipantId: String?,
    val presetId: String?,
    val presetName: String?,
    val displayPictureUrl: String?,
    val waitlisted: Boolean,
    val flags: PeerFlags?
) {
    /**
     * Kept as its own type so the whole flags group can be null at once.
     */
    data class PeerFlags(
        val recorderType: String,
        val hiddenParticipant: Boolean,
    )
}
