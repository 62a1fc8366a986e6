/*
 * Turns a v1 preset permission model into MiscellaneousPermissions. A separate helper grades each
 * of video, audio and screen share as CAN_REQUEST, ALLOWED or NOT_ALLOWED, and the three grades
 * are folded into one stage-access value in which ALLOWED ranks above CAN_REQUEST. Nullable flags
 * default to false, and the recorder type is always NONE. The mapper only reads the model it was
 * given, so getMiscellaneousPermissions gives the same result on each call.
 */
package io.evbenor.core.network.info.mapper

import io.evbenor.core.models.DyteMediaPermission
import io.evbenor.core.network.info.MiscellaneousPermissions
import io.evbenor.core.network.info.RecorderType
import io.evbenor.core.network.models.UserPresetPermissionsModel

class V1PresetMapper(
    private val v1PresetPermissions: UserPresetPermissionsModel,
) {
    fun getMiscellaneousPermissions(): MiscellaneousPermissions {
        // Only these two exact view-type strings turn the stage on; any other value, or null,
        // gives false.
        val isStageEnabled = v1PresetPermissions.viewType == "WEBINAR" || v1PresetPermissions.viewType == "LIVESTREAM"

        val videoPermission = getVideoPermission(v1PresetPermissions)
        val audioPermission = getAudioPermission(v1PresetPermissions)
        val screenSharePermission = getScreenSharePermission(v1PresetPermissions)
        // Our assumption: if either audio, video or screenshare is enabled,
        // then they can access stage
        val stageAccess = if (videoPermission == DyteMediaPermission.ALLOWED ||
            audioPermission == DyteMediaPermission.ALLOWED ||
            screenSharePermission == DyteMediaPermission.ALLOWED
        ) {
            // Example: requestProduce false, produce.audio true and both allow flags false gives
            // audio ALLOWED, so stage access is ALLOWED.
            DyteMediaPermission.ALLOWED
        } else if (videoPermission == DyteMediaPermission.CAN_REQUEST ||
            audioPermission == DyteMediaPermission.CAN_REQUEST ||
            screenSharePermission == DyteMediaPermission.CAN_REQUEST
        ) {
            // Reached only when requestProduce is true, because that flag makes all three helpers
            // return CAN_REQUEST and no other input makes any of them return it.
            DyteMediaPermission.CAN_REQUEST
        } else {
            // None of the stage permissions can be requested nor are not allowed
            // fallback to setting stage feature to none
            DyteMediaPermission.NOT_ALLOWED
        }

        // The arguments are positional, so their order has to match the MiscellaneousPermissions
        // constructor.
        return MiscellaneousPermissions(
            v1PresetPermissions.canEditDisplayName ?: false,
            v1PresetPermissions.hiddenParticipant ?: false,
            v1PresetPermissions.isRecorder ?: false,
            // Old API does not send recorder type
            RecorderType.NONE,
            v1PresetPermissions.canSpotLight ?: false,
            isStageEnabled,
            stageAccess,
        )
    }

    private fun getVideoPermission(presetPermissions: UserPresetPermissionsModel): DyteMediaPermission {
        // requestProduce is checked first, so when it is true the result is CAN_REQUEST even if
        // video is allowed.
        return if (presetPermissions.requestProduce == true) {
            DyteMediaPermission.CAN_REQUEST
        } else if (presetPermissions.produce?.video?.allow == true) {
            DyteMediaPermission.ALLOWED
        } else {
            DyteMediaPermission.NOT_ALLOWED
        }
    }

    private fun getAudioPermission(presetPermissions: UserPresetPermissionsModel): DyteMediaPermission {
        return if (presetPermissions.requestProduce == true) {
            DyteMediaPermission.CAN_REQUEST
        } else if (presetPermissions.produce?.audio == true) {
            DyteMediaPermission.ALLOWED
        } else {
            DyteMediaPermission.NOT_ALLOWED
        }
    }

    private fun getScreenSharePermission(presetPermissions: UserPresetPermissionsModel): DyteMediaPermission {
        // The same precedence as video and audio applies: requestProduce true wins over
        // screenshare.allow.
        return if (presetPermissions.requestProduce == true) {
            DyteMediaPermission.CAN_REQUEST
        } else if (presetPermissions.produce?.screenshare?.allow == true) {
            DyteMediaPermission.ALLOWED
        } else {
            DyteMediaPermission.NOT_ALLOWED
        }
    }
}
