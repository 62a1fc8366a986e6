/*
 * Turns one cached channel row into the public channel model, copying most fields straight across.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.syvavia.ekosdk.internal.EkoChannelEntity
import org.joda.time.DateTime

/**
 * Builds the public AmityChannel from its cached row. The default sub channel of a channel has the
 * channel's id. Unread counts, avatar and preview are filled in by the composer.
 */
internal class ChannelModelMapper : ModelMapper<EkoChannelEntity, AmityChannel>() {

    override fun map(entity: EkoChannelEntity): AmityChannel {
        // Missing timestamps never reach the model as null. lastActivity falls back to createdAt
        // and then to the current time, and createdAt and updatedAt fall back to the current time.
        // Example: a row with no lastActivity and a createdAt of 10:00 maps with lastActivity
        // 10:00, while a row with neither gets the moment map runs, so two maps of it differ. The
        // type comes from AmityChannel.Type.enumOf on the stored channelType.
        return AmityChannel(
            channelId = entity.channelId,
            defaultSubChannelId = entity.channelId,
            displayName = entity.displayName,
            metadata = entity.metadata,
            messageCount = entity.messageCount,
            isRateLimited = entity.isRateLimited,
            isMuted = entity.isMuted,
            lastActivity = entity.lastActivity ?: entity.createdAt ?: DateTime.now(),
            memberCount = entity.memberCount,
            moderatorMemberCount = entity.moderatorMemberCount,
            tags = entity.tags,
            type = AmityChannel.Type.enumOf(entity.channelType),
            avatarFileId = entity.avatarFileId,
            messagePreviewId = entity.messagePreviewId,
            isDeleted = entity.isDeleted,
            isPublic = entity.isPublic,
            createdAt = entity.createdAt ?: DateTime.now(),
            updatedAt = entity.updatedAt ?: DateTime.now(),
            path = entity.path
        )
    }
}
