/*
 * Converts the chat-channel part of a participant preset into a permission record with separate
 * create, delete and update scopes plus a read-all flag. The companion factory reads the preset's
 * optional channel section. When that section is present, it maps each of the three preset values
 * through the nested enum's fromPreset. When the section is null, it returns null instead of a
 * record with defaults, so callers must handle an absent result.
 */
package io.evbenor.core.network.info

import io.evbenor.core.network.models.ParticipantChatPreset
import io.evbenor.core.network.models.ParticipantPreset

/**
 * Provides information about the permissions related to chat channels.
 */
data class ChatChannelPermissions(
    val createPermission : ChatChannelPermission,
    val deletePermission : ChatChannelPermission,
    val updatePermission : ChatChannelPermission,
    val canReadAll : Boolean
) {
    /** The permission type for managing chat channels: not allowed, private channels,
     * public channels or all channels */
    enum class ChatChannelPermission {
        NONE, PRIVATE, PUBLIC, ALL;
        companion object {
            /**
             * The when is exhaustive over the preset enum, so adding a constant there stops this
             * from compiling until the new constant is mapped here.
             */
            fun fromPreset(channelPresetPermission: ParticipantChatPreset.ChatChannelPreset.ChannelPermission): ChatChannelPermission =
                when (channelPresetPermission) {
                    ParticipantChatPreset.ChatChannelPreset.ChannelPermission.NONE -> NONE
                    ParticipantChatPreset.ChatChannelPreset.ChannelPermission.PRIVATE -> PRIVATE
                    ParticipantChatPreset.ChatChannelPreset.ChannelPermission.PUBLIC -> PUBLIC
                    ParticipantChatPreset.ChatChannelPreset.ChannelPermission.ALL -> ALL
                }
        }
    }

    companion object {
        fun getChatChannelPermissionsFromV2(participantPreset: ParticipantPreset): ChatChannelPermissions? {
            return participantPreset.permissions.chat.channel?.let { channel ->
                ChatChannelPermissions(
                    createPermission = ChatChannelPermission.fromPreset(channelPresetPermission = channel.canCreate),
                    deletePermission = ChatChannelPermission.fromPreset(channelPresetPermission = channel.canDelete),
                    updatePermission = ChatChannelPermission.fromPreset(channelPresetPermission = channel.canUpdate),
                    canReadAll = channel.canReadAll
                )
            }
        }
    }
}
