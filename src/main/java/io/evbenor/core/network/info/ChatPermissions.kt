/*
 * Builds the public-chat text and file sending flags from either of two preset shapes, and can
 * flatten them into a map. The v1 factory tolerates missing chat data but not a missing preset,
 * while the v2 factory reads required fields directly.
 */
package io.evbenor.core.network.info

import io.evbenor.core.network.models.ParticipantPreset
import io.evbenor.core.network.models.UserPresetDataWrapper

/**
 * Provides information about the chat permissions
 */
data class ChatPermissions (
    val canSendText: Boolean,
    val canSendFiles: Boolean
) {

    /**
     * Keys match the property names, and a new map is built on each call.
     */
    fun toMap() : Map<String, Any> {
        return hashMapOf(
            "canSendText" to canSendText,
            "canSendFiles" to canSendFiles,
        )
    }

    companion object {
        /** builds chat permissions from the user preset data of the v1 api */
        fun getChatPermissionsFromV1(userPresetData: UserPresetDataWrapper): ChatPermissions {
            // A null data, preset or permissions throws IllegalArgumentException, while nulls
            // below permissions fall back to false.
            val permissions = userPresetData.data?.preset?.permissions
                ?: throw IllegalArgumentException("not sufficent data to build chat permissions from v1 api")
            val canSendText: Boolean = permissions.chat?.chatPublicProps?.text ?: false
            val canSendFiles: Boolean = permissions.chat?.chatPublicProps?.files ?: false

            return ChatPermissions(canSendText = canSendText, canSendFiles = canSendFiles)
        }

        fun getChatPermissionsFromV2(participantPreset: ParticipantPreset): ChatPermissions {
            val canSendText: Boolean = participantPreset.permissions.chat.public.text
            val canSendFiles: Boolean = participantPreset.permissions.chat.public.files
            return ChatPermissions(
                canSendText = canSendText,
                canSendFiles = canSendFiles
            )

        }
    }
}
