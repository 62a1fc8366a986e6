/*
 * Converts a stored sub-channel entity into the AmitySubChannel model by copying its fields one to
 * one, with two derived values. The stored channel type string is resolved through
 * AmityChannel.Type.enumOf, and the creator user is looked up by creatorPublicId at mapping time.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetUseCase
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.SubChannelEntity

/**
 * Model mapper for SubChannel (Thread) objects
 * Converts SubChannelEntity from Room database to AmitySubChannel model
 */
class SubChannelModelMapper : ModelMapper<SubChannelEntity, AmitySubChannel>() {

    override fun map(entity: SubChannelEntity): AmitySubChannel {
        // The entity's name becomes displayName, and creator is whatever nullable user getUser
        // returns.
        return AmitySubChannel(
            subChannelId = entity.subChannelId,
            channelId = entity.channelId,
            channelType = AmityChannel.Type.enumOf(entity.channelType),
            channelPublicId = entity.channelPublicId,
            displayName = entity.name,
            messageCount = entity.messageCount,
            isDeleted = entity.isDeleted,
            latestMessageId = entity.latestMessageId,
            lastActivity = entity.lastActivity,
            creatorId = entity.creatorId,
            creatorPublicId = entity.creatorPublicId,
            creator = getUser(entity.creatorPublicId),
            editedAt = entity.editedAt,
            createdAt = entity.createdAt,
            updatedAt = entity.updatedAt,
            path = entity.path,
            messagePreviewId = entity.messagePreviewId,
        )
    }

    /**
     * A new UserGetUseCase runs once per mapped entity and its result is returned directly, so map
     * waits for each lookup.
     */
    private fun getUser(userId: String): AmityUser? = UserGetUseCase().execute(userId)
}
