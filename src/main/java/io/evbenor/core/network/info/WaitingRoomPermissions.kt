/*
 * Builds a waiting-room permission pair (whether waiting requests may be accepted, plus the
 * waiting-room type) from either the v1 or v2 preset shape, and flattens it into a string-keyed
 * map.
 */
package io.evbenor.core.network.info

import io.evbenor.core.network.models.ParticipantPreset
import io.evbenor.core.network.models.UserPresetDataWrapper
import io.evbenor.core.network.models.WaitingRoomType

data class WaitingRoomPermissions(
    val canAcceptRequests: Boolean,
    val behaviour: WaitingRoomType,
) {
    /**
     * The type goes in by its enum name, so WaitingRoomType.valueOf can turn it back into the
     * constant.
     */
    fun toMap(): Map<String, Any> {
        return hashMapOf(
            Pair("canAcceptRequests", canAcceptRequests),
            Pair("behaviour", behaviour.name),
        )
    }

    companion object {
        fun getPermissionsFromV1(userPresetData: UserPresetDataWrapper): WaitingRoomPermissions {
            // A null anywhere along data, preset or permissions throws, while a null
            // acceptWaitingRequests alone just falls back to false.
            val permissions = userPresetData.data?.preset?.permissions ?: throw IllegalArgumentException("not sufficent data to build waiting permissions from v1 api")
            return WaitingRoomPermissions(
                permissions.acceptWaitingRequests ?: false,
                permissions.waitingRoomType,
            )
        }

        fun getPermissionsFromV2(participantPreset: ParticipantPreset): WaitingRoomPermissions {
            return WaitingRoomPermissions(
                participantPreset.permissions.acceptWaitingRequests,
                WaitingRoomType.valueOf(participantPreset.permissions.waitingRoomType),
            )
        }
    }
}
