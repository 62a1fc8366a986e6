/*
 * Builds one EkoMessageEntity from each message DTO, copying fields one to one. The list overload
 * maps each element through the single-item map, keeping the input order. Where the DTO leaves an
 * optional field null, a default is filled in, so the entity never carries null tags or reactions.
 */
package com.elvivik.socialcloud.sdk.chat.data.message

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.EkoMessageEntity
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto
import com.syvavia.ekosdk.internal.api.dto.EkoMessageDto

internal class MessageEntityMapper : EntityMapper<EkoMessageDto, EkoMessageEntity>() {

    override fun map(list: List<EkoMessageDto>): List<EkoMessageEntity> {
        return list.map { map(it) }
    }

    fun map(dto: EkoMessageDto): EkoMessageEntity {
        return EkoMessageEntity().apply {
            messageId = dto.messageId
            // The reference id becomes the unique id when present; otherwise the message id is
            // reused, so a DTO with referenceId null and messageId "m1" gets uniqueId "m1".
            uniqueId = dto.referenceId ?: dto.messageId
            subChannelId = dto.subChannelId
            channelId = dto.channelId
            userId = dto.userId
            parentId = dto.parentId
            type = dto.type
            channelSegment = dto.segment
            childrenNumber = dto.childrenNumber
            data = dto.data
            isDeleted = dto.isDeleted
            flagCount = dto.flagCount
            tags = dto.tags ?: AmityTags()
            reactionCount = dto.reactionCount
            reactions = dto.reactions ?: AmityReactionMap()
            createdAt = dto.createdAt
            updatedAt = dto.updatedAt
            // A message with no editedAt takes its creation time as its edit time.
            editedAt = dto.editedAt ?: dto.createdAt
            metadata = dto.metadata
            // Mentionees are copied into new EkoMentioneesDto objects only when the DTO has them;
            // otherwise the entity's mentionees keep whatever value EkoMessageEntity gives them.
            dto.mentionees?.let { mentionees = it.map { dto -> EkoMentioneesDto(dto.type, dto.userPublicIds) } }
            path  = dto.path
        }
    }
}
