/*
 * Converts the chat-message part of a participant preset into delete and edit scopes, together
 * with their cutoff times in seconds. The companion factory maps each preset scope through the
 * nested enum's fromPreset and copies both cutoffs unchanged. If the preset has no message
 * section, it yields null.
 */
package io.evbenor.core.network.info

import io.evbenor.core.network.models.ParticipantChatPreset
import io.evbenor.core.network.models.ParticipantPreset

/**
 * Provides information about the permissions related to chat messages.
 */
data class ChatMessagePermissions(
    val deletePermission: ChatMessagePermission,
    val editPermission: ChatMessagePermission,
    val deleteCutoffTimeSeconds: Long,
    val editCutoffTimeSeconds: Long
) {
    /** The permission type for managing chat messages: not allowed, self (own messages)
     * or all messages */
    enum class ChatMessagePermission {
        NONE, SELF, ALL;

        companion object {
            /**
             * Each preset value maps to the constant of the same name, and the when is exhaustive,
             * so a new preset value must be handled here before this compiles.
             */
            fun fromPreset(messagePresetPermission: ParticipantChatPreset.ChatMessagePreset.MessagePermission) =
                when (messagePresetPermission) {
                    ParticipantChatPreset.ChatMessagePreset.MessagePermission.SELF -> SELF
                    ParticipantChatPreset.ChatMessagePreset.MessagePermission.NONE -> NONE
                    ParticipantChatPreset.ChatMessagePreset.MessagePermission.ALL -> ALL
                }
        }

    }

    companion object {
        /**
         * The safe call makes the inferred return type a nullable ChatMessagePermissions.
         */
        fun getChatMessagePermissionsFromV2(participantPreset: ParticipantPreset) =
            participantPreset.permissions.chat.message?.let { message ->
                ChatMessagePermissions(
                    deletePermission = ChatMessagePermission.fromPreset(messagePresetPermission = message.canDelete),
                    editPermission = ChatMessagePermission.fromPreset(messagePresetPermission = message.canEdit),
                    deleteCutoffTimeSeconds = message.deleteCutoffTimeSeconds,
                    editCutoffTimeSeconds = message.editCutoffTimeSeconds
                )
            }

    }
}
