/*
 * Builds a participant's host-level permission flags from either of two preset response shapes and
 * turns them into a string-keyed map. The v1 builder walks a nullable wrapper and treats any
 * missing flag as false, while the v2 builder copies non-null fields straight across under partly
 * different source names.
 */
package io.evbenor.core.network.info

import io.evbenor.core.network.models.ParticipantPreset
import io.evbenor.core.network.models.UserPresetDataWrapper

data class HostPermissions(
    val canKickParticipant: Boolean,
    val canMuteAudio: Boolean,
    val canMuteVideo: Boolean,
    val canPinParticipant: Boolean,
    val canTriggerRecording: Boolean,
    val canAcceptRequests: Boolean,
) {
    companion object {

        /**
         * Throws IllegalArgumentException when the wrapper's data, its preset or the preset's
         * permissions is null; a single null flag inside permissions does not fail and becomes
         * false instead.
         */
        fun getHostPermissionsFromV1(userPresetData: UserPresetDataWrapper): HostPermissions {
            val preset = userPresetData.data?.preset ?:
                throw IllegalArgumentException("not sufficient data to build host permissions from v1 api")
            val permissions = preset.permissions ?: throw IllegalArgumentException("not sufficient data to build host permissions from v1 api")
            // apply only brings the permission fields into scope; the return inside the inline
            // lambda leaves getHostPermissionsFromV1 itself.
            permissions.apply {
                val canMuteAudio = canDisableParticipantAudio ?: false
                val canMuteVideo = canDisableParticipantVideo?: false
                val canKickParticipant = kickParticipant?: false
                val canPinParticipant = pinParticipant?: false
                val canTriggerRecording = canRecord?: false
                val canAcceptRequests = acceptWaitingRequests?: false

                return HostPermissions(
                    canKickParticipant, canMuteAudio,
                    canMuteVideo, canPinParticipant,
                    canTriggerRecording, canAcceptRequests
                )
            }
        }

        /**
         * Source names differ here: disableParticipantAudio feeds canMuteAudio, and
         * canAcceptProductionRequests feeds canAcceptRequests.
         */
        fun getHostPermissionsFromV2(participantPreset: ParticipantPreset): HostPermissions =
            participantPreset.permissions.run {
                val canMuteAudio = disableParticipantAudio
                val canMuteVideo = disableParticipantVideo
                val canKickParticipant = kickParticipant
                val canPinParticipant = pinParticipant
                val canTriggerRecording = canRecord
                val canAcceptRequests = canAcceptProductionRequests
                 HostPermissions(
                    canKickParticipant, canMuteAudio,
                    canMuteVideo, canPinParticipant,
                    canTriggerRecording, canAcceptRequests
                )
            }
    }

    /**
     * Keys are the property names and values are boxed Booleans; canAcceptRequests is not included
     * in the map.
     */
    fun toMap(): Map<String, Any> {
        return hashMapOf<String, Any>(
            "canMuteAudio" to canMuteAudio,
            "canMuteVideo" to canMuteVideo,
            "canKickParticipant" to canKickParticipant,
            "canPinParticipant" to canPinParticipant,
            "canTriggerRecording" to canTriggerRecording
        )
    }
}
