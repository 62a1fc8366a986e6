/*
 * Describes whether video may be produced, with a quality label and frame rate, built from either
 * a v1 preset wrapper or a v2 participant preset. toMap writes the permission as its enum name.
 */
package io.evbenor.core.network.info

import io.evbenor.core.models.DyteMediaPermission
import io.evbenor.core.network.models.ParticipantPreset
import io.evbenor.core.network.models.UserPresetDataWrapper

data class VideoPermissions(
    val permission: DyteMediaPermission,
    val quality: String,
    val frameRate: Int,
) {
    fun toMap(): Map<String, Any> {
        return hashMapOf(
            "permission" to permission.name,
            "quality" to quality,
            "frameRate" to frameRate
        )
    }

    companion object {
        fun getVideoPermissionsFromV1(userPresetData: UserPresetDataWrapper): VideoPermissions {
            if (userPresetData.data?.preset?.permissions == null) {
                throw IllegalArgumentException("not sufficient data to build video permissions from v1 api")
            }
            // Only an explicit allow of true gives ALLOWED; false or a missing video section gives
            // NOT_ALLOWED.
            val permission =
                if (userPresetData.data?.preset?.permissions?.produce?.video?.allow == true) {
                    DyteMediaPermission.ALLOWED
                } else {
                    DyteMediaPermission.NOT_ALLOWED
                }
            // Missing values fall back to "720p" and 30.
            val quality = userPresetData.data?.preset?.permissions?.produce?.video?.quality ?: "720p"
            val frameRate = userPresetData.data?.preset?.permissions?.produce?.video?.frameRate ?: 30
            return VideoPermissions(permission, quality, frameRate)
        }

        fun getVideoPermissionsFromV2(participantPreset: ParticipantPreset): VideoPermissions {
            // Quality and frame rate are fixed at "720p" and 30 whatever the preset holds. valueOf
            // throws IllegalArgumentException unless canProduce exactly matches a
            // DyteMediaPermission constant name.
            return VideoPermissions(
                permission = DyteMediaPermission.valueOf(participantPreset.permissions.media.video.canProduce),
                quality = "720p",
                frameRate = 30
            )
        }
    }
}
