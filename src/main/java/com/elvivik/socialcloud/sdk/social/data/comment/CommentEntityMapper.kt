/*
 * Turns comment DTOs from the network into CommentEntity rows for local storage by copying each
 * field across one to one. The public list overload sends every element through the private
 * single-item map and keeps the input order, so an empty list gives an empty result.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.api.dto.EkoCommentDto
import com.syvavia.ekosdk.internal.entity.CommentEntity

internal class CommentEntityMapper : EntityMapper<EkoCommentDto, CommentEntity>() {

    override fun map(list: List<EkoCommentDto>): List<CommentEntity> {
        return list.map { map(it) }
    }

    private fun map(dto: EkoCommentDto): CommentEntity {
        val entity = CommentEntity()
        entity.commentId = dto.commentId
        entity.path = dto.path
        entity.referenceType = dto.referenceType
        entity.referenceId = dto.referenceId
        entity.userId = dto.userId
        entity.parentId = dto.parentId
        entity.rootId = dto.rootId
        entity.dataType = dto.dataType
        entity.data = dto.getData()
        entity.metadata = dto.getMetadata()
        entity.childrenNumber = dto.childrenNumber
        entity.flagCount = dto.flagCount
        entity.reactionCount = dto.reactionCount
        entity.reactions = dto.reactions
        entity.isDeleted = dto.deleted
        entity.editedAt = dto.editedAt
        entity.dataTypes = dto.dataTypes
        entity.attachments = dto.attachments
        entity.segmentNumber = dto.segmentNumber
        entity.targetType = dto.targetType
        entity.targetId = dto.targetId
        entity.createdAt = dto.createdAt
        entity.updatedAt = dto.updatedAt

        // Mentionees are assigned only when the DTO has them. A DTO without them leaves whatever
        // value a new CommentEntity starts with, rather than writing null into it.
        dto.mentionees?.let {
            entity.mentionees = it
        }

        return entity
    }
}
