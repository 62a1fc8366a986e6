/*
 * Turns a v2 participant preset into MiscellaneousPermissions. Stage access comes from the
 * preset's own stageAccess string when that string parses to a DyteMediaPermission. Otherwise it
 * is derived from the three media canProduce strings, each parsed leniently and then folded with
 * ALLOWED ranking above CAN_REQUEST. Every enum parse here catches failures, so an unknown string
 * becomes NOT_ALLOWED, null or RecorderType.NONE instead of throwing.
 */
package io.evbenor.core.network.info.mapper

import io.evbenor.core.models.DyteMediaPermission
import io.evbenor.core.network.info.MiscellaneousPermissions
import io.evbenor.core.network.info.RecorderType
import io.evbenor.core.network.models.ParticipantMediaPreset
import io.evbenor.core.network.models.ParticipantPreset

class V2PresetMapper(private val v2Preset: ParticipantPreset) {
    fun getMiscellaneousPermissions(): MiscellaneousPermissions {
        // An explicit stageEnabled of true is enough, but a null or false stageEnabled still lets
        // either view type turn the stage on.
        val isStageEnabled = v2Preset.permissions.stageEnabled == true ||
            v2Preset.config.viewType == "WEBINAR" || v2Preset.config.viewType == "LIVESTREAM"

        // A blank or unrecognised stageAccess string parses to null, so the elvis falls through to
        // the media-based evaluation exactly as a missing string does.
        val stageAccess =
            v2Preset.permissions.stageAccess?.let { getStageAccessFromString(it) } ?: // fallback to using media permissions
                // To know if the participant is allowed to acccess stage or not
                evaluateStageAccessUsingMediaPermissions(v2Preset.permissions.media)

        return MiscellaneousPermissions(
            v2Preset.permissions.canEditDisplayName,
            v2Preset.permissions.hiddenParticipant,
            v2Preset.permissions.isRecorder ?: false,
            getRecorderType(v2Preset.permissions.recorderType),
            v2Preset.permissions.canSpotlight ?: false,
            isStageEnabled,
            stageAccess,
        )
    }

    private fun evaluateStageAccessUsingMediaPermissions(mediaPermissions: ParticipantMediaPreset): DyteMediaPermission {
        // Example: video "ALLOWED", audio "CAN_REQUEST" and an unknown screenshare string become
        // ALLOWED, CAN_REQUEST and NOT_ALLOWED, so stage access is ALLOWED.
        val videoPermission = getDyteMediaPermission(mediaPermissions.video.canProduce)
        val audioPermission = getDyteMediaPermission(mediaPermissions.audio.canProduce)
        val screenSharePermission = getDyteMediaPermission(mediaPermissions.screenshare.canProduce)

        // Our assumption: if either audio, video or screenshare is enabled,
        // then they can access stage
        val stageAccess = if (videoPermission == DyteMediaPermission.ALLOWED ||
            audioPermission == DyteMediaPermission.ALLOWED ||
            screenSharePermission == DyteMediaPermission.ALLOWED
        ) {
            DyteMediaPermission.ALLOWED
        } else if (videoPermission == DyteMediaPermission.CAN_REQUEST ||
            audioPermission == DyteMediaPermission.CAN_REQUEST ||
            screenSharePermission == DyteMediaPermission.CAN_REQUEST
        ) {
            // Here the three grades are independent of each other, so one CAN_REQUEST is enough
            // when no media type is ALLOWED.
            DyteMediaPermission.CAN_REQUEST
        } else {
            // None of the stage permissions can be requested nor are not allowed
            // fallback to setting stage feature to none
            DyteMediaPermission.NOT_ALLOWED
        }

        return stageAccess
    }

    private fun getDyteMediaPermission(mediaPermissionString: String): DyteMediaPermission {
        return try {
            // valueOf matches constant names exactly, so a differently cased string such as
            // "allowed" falls through to NOT_ALLOWED.
            DyteMediaPermission.valueOf(mediaPermissionString)
        } catch (e: Exception) {
            DyteMediaPermission.NOT_ALLOWED
        }
    }

    private fun getStageAccessFromString(stageAccessString: String): DyteMediaPermission? {
        // A blank string returns null directly, without going through the exception path.
        if (stageAccessString.isBlank()) {
            return null
        }

        return try {
            DyteMediaPermission.valueOf(stageAccessString)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * An unknown recorder type name maps to NONE, which is the value the v1 mapper always uses.
     */
    private fun getRecorderType(recorderTypeString: String): RecorderType {
        return try {
            RecorderType.valueOf(recorderTypeString)
        } catch (e: Exception) {
            RecorderType.NONE
        }
    }
}
