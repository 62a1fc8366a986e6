/*
 * Describes which media a participant may publish, built from either v1 or v2 preset data. Audio
 * and screenshare are single DyteMediaPermission values, while video building is delegated to
 * VideoPermissions. Two convenience flags are derived from these values when the object is
 * constructed.
 */
package io.evbenor.core.network.info

import io.evbenor.core.models.DyteMediaPermission
import io.evbenor.core.network.models.ParticipantPreset
import io.evbenor.core.network.models.UserPresetDataWrapper

data class MediaPermissions(
    val video: VideoPermissions,
    val audioPermission: DyteMediaPermission,
    val screenshare: DyteMediaPermission
) {
    /**
     * Only ALLOWED counts; any other enum value gives false. These flags are body properties, so
     * equals and copy ignore them, and copy recomputes them.
     */
    val canPublishVideo = video.permission == DyteMediaPermission.ALLOWED
    val canPublishAudio = audioPermission == DyteMediaPermission.ALLOWED

    /**
     * Audio and screenshare are written as enum constant names, while video is nested as its own
     * map.
     */
    fun toMap(): Map<String, Any> {
        return hashMapOf(
            "audio" to audioPermission.name,
            "video" to video.toMap(),
            "screenshare" to screenshare.name,
        )
    }

    companion object {
        /**
         * Uses the same null checks as the host builder, throwing IllegalArgumentException. A null
         * produce, or a null or false audio or allow field, yields NOT_ALLOWED rather than
         * failing.
         */
        fun getMediaPermissionsFromV1(userPresetData: UserPresetDataWrapper): MediaPermissions {

            val preset = userPresetData.data?.preset ?:
            throw IllegalArgumentException("not sufficient data to build media permissions from v1 api")
            val permissions = preset.permissions ?: throw IllegalArgumentException("not sufficient data to build media permissions from v1 api")
            return permissions.run {
                val audioPermission =
                    if (produce?.audio == true) DyteMediaPermission.ALLOWED
                    else DyteMediaPermission.NOT_ALLOWED
                val screenSharePermission =
                    if (produce?.screenshare?.allow == true) DyteMediaPermission.ALLOWED
                    else DyteMediaPermission.NOT_ALLOWED

                // Video is built from the whole wrapper, not from the permissions block already
                // unwrapped here.
                MediaPermissions(
                    VideoPermissions.getVideoPermissionsFromV1(userPresetData),
                    audioPermission,
                    screenSharePermission
                )
            }
        }

        fun getMediaPermissionsFromV2(
            participantPreset: ParticipantPreset
        ): MediaPermissions = participantPreset.run {
            val videoPermissions = VideoPermissions.getVideoPermissionsFromV2(participantPreset)
            // The server value must exactly match a DyteMediaPermission constant name, or valueOf
            // throws IllegalArgumentException.
            val audioPermission =
                DyteMediaPermission.valueOf(permissions.media.audio.canProduce)
            val screensharePermission =
                DyteMediaPermission.valueOf(permissions.media.screenshare.canProduce)
            MediaPermissions(
                videoPermissions,
                audioPermission,
                screensharePermission
            )
        }
    }
}
