/*
 * Holds whether a participant may live stream. The value is read from a v2 preset's permissions,
 * is always false for v1 data, and is exposed as a one-entry map.
 */
package io.evbenor.core.network.info

import io.evbenor.core.network.models.ParticipantPreset
import io.evbenor.core.network.models.UserPresetDataWrapper

data class LiveStreamPermissions(
    val canLiveStream: Boolean
) {
    companion object {

        fun getLiveStreamPermissionsFromV2(participantPreset: ParticipantPreset): LiveStreamPermissions {
            return participantPreset.permissions.run {
                LiveStreamPermissions(
                    canLiveStream
                )
            }
        }

        fun getLiveStreamPermissionsFromV1(userPresetData: UserPresetDataWrapper): LiveStreamPermissions {
            // no perms related livestream perms are returned by old api
            return LiveStreamPermissions(
                canLiveStream = false
            )
        }
    }

    /**
     * The key is spelled "canLivestream", with a lowercase s, unlike the property name.
     */
    fun toMap(): Map<String, Any> {
        return hashMapOf(
            "canLivestream" to canLiveStream
        )
    }
}
