package com.elvivik.socialcloud.sdk.chat.domain.channel

import com.elvivik.socialcloud.sdk.chat.data.message.preview.MessagePreviewRepository
import com.elvivik.socialcloud.sdk.core.domain.ComposerUseCase
import com.elvivik.socialcloud.sdk.core.domain.file.ImageGetUseCase
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel

/**
 * Fills the avatar image and the message preview of a channel from the local store.
 */
internal class ChannelComposerUseCase : ComposerUseCase() {

    fun execute(channel: AmityChannel): AmityChannel {
        channel.avatarFileId?.let { channel.avatar = ImageGetUseCase().execute(it) }
        channel.messagePreviewId?.let { channel.messagePreview = MessagePreviewRepository().getMessagePreview(it) }
        return channel
    }
}
