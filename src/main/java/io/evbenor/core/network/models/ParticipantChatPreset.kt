/*
 * Models a participant's chat permissions decoded with kotlinx.serialization: public and private
 * presets are required keys, while channel and message rules are optional nested objects whose
 * enums grade each action by scope.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParticipantChatPreset(
    @SerialName("public")
    val public: PublicChatPreset,

    @SerialName("private")
    val private: PrivateChatPreset,

    val channel: ChatChannelPreset? = null,
    val message: ChatMessagePreset? = null
) {
    /**
     * Read from the "channel" key; a missing key leaves the field null through its default.
     */
    @Serializable
    data class ChatChannelPreset(
        @SerialName("can_create")
        val canCreate: ChannelPermission,

        @SerialName("can_delete")
        val canDelete: ChannelPermission,

        @SerialName("can_update")
        val canUpdate: ChannelPermission,

        @SerialName("can_read_all")
        val canReadAll: Boolean,
    ) {
        @Serializable
        enum class ChannelPermission {
            NONE,
            PRIVATE,
            PUBLIC,
            ALL
        }
    }

    @Serializable
    data class ChatMessagePreset(
        @SerialName("can_delete")
        val canDelete: MessagePermission,

        @SerialName("can_edit")
        val canEdit: MessagePermission,

        @SerialName("delete_cutoff_time_seconds")
        val deleteCutoffTimeSeconds: Long,

        @SerialName("edit_cutoff_time_seconds")
        val editCutoffTimeSeconds: Long,
    ) {
        @Serializable
        enum class MessagePermission {
            NONE,
            SELF,
            ALL
        }
    }
}
