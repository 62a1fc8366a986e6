/*
 * Copies each server post into a new cache entity field by field and keeps the list order. The
 * post query persister uses it for both child posts and top-level posts before saving them.
 */
package com.elvivik.socialcloud.sdk.social.data.post

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.api.dto.EkoPostDto

internal class PostEntityMapper : EntityMapper<EkoPostDto, PostEntity>() {

    override fun map(list: List<EkoPostDto>): List<PostEntity> {
        return list.map { map(it) }
    }

    private fun map(dto: EkoPostDto): PostEntity {
        val entity = PostEntity()
        entity.postId = dto.postId
        entity.mid = dto.mid
        entity.path = dto.getPath()
        entity.parentPostId = dto.parentPostId
        entity.postedUserId = dto.postedUserId
        entity.sharedUserId = dto.sharedUserId
        entity.metadata = dto.getMetadata()
        entity.sharedCount = dto.sharedCount
        // A missing reaction map is stored as an empty map, so cached rows never hold null
        // reactions.
        entity.reactions = dto.reactions ?: AmityReactionMap()
        entity.reactionCount = dto.reactionCount
        entity.commentCount = dto.commentsCount
        entity.flagCount = dto.flagCount
        entity.editedAt = dto.editedAt
        entity.isDeleted = dto.deleted
        entity.targetType = dto.targetType
        entity.targetId = dto.targetId
        entity.data = dto.getData()
        // The DTO's dataType goes into postDataType, while entity.data holds the raw content
        // object.
        entity.postDataType = dto.dataType
        entity.childPostIds = dto.children
        entity.feedType = dto.feedType
        // Missing mentionees become an empty list for the same reason.
        entity.mentionees = dto.mentionees ?: emptyList()
        entity.impression = dto.impression
        entity.reach = dto.reach
        entity.createdAt = dto.createdAt
        entity.updatedAt = dto.updatedAt
        return entity
    }
}
