/*
 * Defines the events the message preview engine consumes. These are a preview-setting change,
 * created, updated or deleted message events that carry both the message and its sub-channel, and
 * updated or deleted sub-channel events.
 */
package com.elvivik.socialcloud.sdk.core

import com.elvivik.socialcloud.sdk.model.chat.settings.AmityMessagePreviewSetting
import com.syvavia.ekosdk.internal.api.dto.EkoMessageDto
import com.syvavia.ekosdk.internal.api.dto.SubChannelDto

internal sealed class MessagePreviewEvent {

    internal class MessagePreviewSettingChange (val messagePreviewSetting: AmityMessagePreviewSetting) : MessagePreviewEvent()

    internal class MessageCreated (val message: EkoMessageDto, val subChannel: SubChannelDto) : MessagePreviewEvent()

    internal class MessageUpdated (val message: EkoMessageDto, val subChannel: SubChannelDto) : MessagePreviewEvent()

    internal class MessageDeleted (val message: EkoMessageDto, val subChannel: SubChannelDto) : MessagePreviewEvent()

    internal class SubChannelUpdated (val subChannel: SubChannelDto) : MessagePreviewEvent()

    internal class SubChannelDeleted (val subChannel: SubChannelDto) : MessagePreviewEvent()
    /**
     * Helpers that sort an event into the message group or the sub-channel group;
     * MessagePreviewSettingChange belongs to neither, so both return false for it.
     */
    companion object {
        fun isMessageEvent(event : MessagePreviewEvent) : Boolean {
            return event is MessageCreated || event is MessageUpdated || event is MessageDeleted
        }

        fun isSubChannelEvent(event : MessagePreviewEvent) : Boolean {
            return event is SubChannelUpdated || event is SubChannelDeleted
        }
    }

}
