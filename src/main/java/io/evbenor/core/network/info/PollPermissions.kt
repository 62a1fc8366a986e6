/*
 * Holds a participant's three poll flags (create, vote, view) and builds them from either of two
 * preset payload shapes. The V1 factory rejects a payload without a permissions block and defaults
 * each missing flag to false. The V2 factory reads the flags directly. toMap exposes the same
 * flags under their property names.
 */
package io.evbenor.core.network.info

import io.evbenor.core.network.models.ParticipantPreset
import io.evbenor.core.network.models.UserPresetDataWrapper

data class PollPermissions(
    val canCreate: Boolean,
    val canVote: Boolean,
    val canView: Boolean
) {
    /**
     * Returns a new HashMap on each call, so entry order is not guaranteed to follow the
     * constructor order.
     */
    fun toMap(): Map<String, Any> {
        return hashMapOf(
            "canCreate" to canCreate,
            "canView" to canView,
            "canVote" to canVote
        )
    }

    companion object {
        fun getPollPermissionsFromV1(userPresetData: UserPresetDataWrapper): PollPermissions {
            // Only the permissions block is required; a null polls section gives all-false flags
            // rather than an error.
            if (userPresetData.data?.preset?.permissions == null) {
                throw IllegalArgumentException("not sufficient data to build polls permissions from v1 api")
            }
            val permissions = userPresetData.data.preset.permissions

            return PollPermissions(
                permissions.polls?.canCreate ?: false,
                permissions.polls?.canVote ?: false,
                permissions.polls?.canView ?: false
            )
        }

        /**
         * Applies no defaulting, so the V2 preset must carry a non-null polls block.
         */
        fun getPollPermissionsFromV2(
            participantPreset: ParticipantPreset
        ) = PollPermissions(
            participantPreset.permissions.polls.canCreate,
            participantPreset.permissions.polls.canVote,
            participantPreset.permissions.polls.canView
        )
    }
}
