/*
 * Holds whether a participant may send private text messages and files, built from either preset
 * payload shape. The V1 factory requires the permissions block but treats a missing chat section
 * or private props as false. The V2 factory reads the private chat flags directly.
 */
package io.evbenor.core.network.info

import io.evbenor.core.network.models.ParticipantPreset
import io.evbenor.core.network.models.UserPresetDataWrapper

data class PrivateChatPermissions(
    val canSendText: Boolean,
    val canSendFiles: Boolean
) {
    fun toMap(): Map<String, Any> {
        return hashMapOf(
            "canSendText" to canSendText,
            "canSendFiles" to canSendFiles
        )
    }

    companion object {
        fun getChatPermissionsFromV1(
            userPresetData: UserPresetDataWrapper
        ): PrivateChatPermissions {
            // Only the permissions block is checked; every deeper gap defaults to false.
            if (userPresetData.data?.preset?.permissions == null) {
                throw IllegalArgumentException("not sufficent data to build chat permissions from v1 api")
            }
            val chat = userPresetData.data.preset.permissions.chat
            return PrivateChatPermissions(
                chat?.chatPrivateProps?.text ?: false,
                chat?.chatPrivateProps?.files ?: false
            )
        }

        fun getChatPermissionsFromV2(
            participantPreset: ParticipantPreset
        ) = PrivateChatPermissions(
            participantPreset.permissions.chat.`private`.text,
            participantPreset.permissions.chat.`private`.files
        )
    }
}
