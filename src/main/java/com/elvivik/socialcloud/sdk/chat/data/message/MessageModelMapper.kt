/*
 * Turns a stored message entity into the public AmityMessage model, copying fields across by name.
 * Three fields are converted rather than copied: the type string is turned into a DataType through
 * enumOf, the entity's data is exposed as rawData, and mentionees are passed through
 * LegacyMentioneeModelMapper. Both uniqueId and messageId are carried over unchanged.
 */
package com.elvivik.socialcloud.sdk.chat.data.message

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.data.mention.LegacyMentioneeModelMapper
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.ekosdk.internal.EkoMessageEntity

internal class MessageModelMapper : ModelMapper<EkoMessageEntity, AmityMessage>() {
    override fun map(entity: EkoMessageEntity): AmityMessage {
        return AmityMessage(
            uniqueId = entity.uniqueId,
            messageId = entity.messageId,
            subChannelId = entity.subChannelId,
            channelId = entity.channelId,
            userId = entity.userId,
            parentId = entity.parentId,
            channelSegment = entity.channelSegment,
            childrenNumber = entity.childrenNumber,
            editedAt = entity.editedAt,
            isDeleted = entity.isDeleted,
            flagCount = entity.flagCount,
            tags = entity.tags,
            reactions = entity.reactions,
            reactionCount = entity.reactionCount,
            type = AmityMessage.DataType.enumOf(entity.type),
            rawData = entity.data,
            syncState = entity.syncState,
            createdAt = entity.createdAt,
            updatedAt = entity.updatedAt,
            metadata = entity.metadata,
            mentionees = LegacyMentioneeModelMapper().map(entity.mentionees),
            path = entity.path
        )
    }
}
