package io.evbenor.core.network.info

import io.evbenor.core.models.DyteMediaPermission
import io.evbenor.core.network.info.mapper.V1PresetMapper
import io.evbenor.core.network.info.mapper.V2PresetMapper
import io.evbenor.core.network.models.ParticipantPreset
import io.evbenor.core.network.models.UserPresetPermissionsModel

/**
 * @canEditDisplayName - True if participant can edit his or her name
 * @isHiddenParticipant - True if participant should be hidden from other participants
 * @isRecorder - True if participant should be recorder of the meeting
 * @recorderType - The type of recording
 * @canSpotLight - True if participant can pin anyone in the meeting
 * @stageEnabled - True if stage is enabled
 * @stageAccess - Permission of the participant to join the stage
 */
data class MiscellaneousPermissions(
    val canEditDisplayName: Boolean,
    val isHiddenParticipant: Boolean,
    val isRecorder: Boolean,
    val recorderType: RecorderType,
    val canSpotLight: Boolean,
    val stageEnabled: Boolean,
    val stageAccess: DyteMediaPermission,
) {
    /**
     * Two builders, one per preset API version; each hands all field mapping to the matching
     * preset mapper.
     */
    companion object {
        fun createFromV1(v1PresetPermissions: UserPresetPermissionsModel): MiscellaneousPermissions {
            return V1PresetMapper(v1PresetPermissions).getMiscellaneousPermissions()
        }

        fun createFromV2(v2Preset: ParticipantPreset): MiscellaneousPermissions {
            return V2PresetMapper(v2Preset).getMiscellaneousPermissions()
        }
    }

    /**
     * Enum fields go in by name, so values are plain strings and booleans. The map is freshly
     * built on each call, and its key order is not fixed.
     */
    fun toMap(): Map<String, Any> {
        val participantInfo: Map<String, Any> = hashMapOf(
            "canEditDisplayName" to canEditDisplayName,
            "isHiddenParticipant" to isHiddenParticipant,
            "isRecorder" to isRecorder,
            "recorderType" to recorderType.name,
            "canSpotLight" to canSpotLight,
            "stageEnabled" to stageEnabled,
            "stageAccess" to stageAccess.name,
        )
        return participantInfo
    }
}
