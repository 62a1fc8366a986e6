/*
 * Converts a stored comment entity into the public AmityComment model, copying most fields
 * straight across. Null data and attachments become empty JSON values. Latest replies and the
 * caller's reactions start as empty lists, and the user starts as null. Mentionees pass through a
 * separate legacy mapper, and the target is built from the entity's target type and id.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.data.mention.LegacyMentioneeModelMapper
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.syvavia.ekosdk.internal.entity.CommentEntity
import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal class CommentModelMapper: ModelMapper<CommentEntity, AmityComment>() {
    override fun map(entity: CommentEntity): AmityComment {
        return AmityComment(
            commentId = entity.commentId,
            referenceType = entity.referenceType,
            referenceId = entity.referenceId,
            userId = entity.userId,
            parentId = entity.parentId,
            rootId = entity.rootId,
            dataType = entity.dataType,
            dataTypes = entity.dataTypes,
            data = entity.data ?: JsonObject(),
            rawAttachments = entity.attachments ?: JsonArray(),
            metadata = entity.metadata,
            childrenNumber = entity.childrenNumber,
            latestReplies = emptyList(),
            flagCount = entity.flagCount,
            myReactions = emptyList(),
            reactionCount = entity.reactionCount,
            reactions = entity.reactions,
            isDeleted = entity.isDeleted,
            editedAt = entity.editedAt,
            createdAt = entity.createdAt,
            updatedAt = entity.updatedAt,
            syncState = entity.syncState,
            mentionees = LegacyMentioneeModelMapper().map(entity.mentionees),
            user = null,
            path = entity.path,
            target = when(AmityComment.TargetType.enumOf(entity.targetType)) {
                // Only the community target also carries the commenter's userId; the user and
                // content targets carry just the target id.
                AmityComment.TargetType.COMMUNITY -> AmityComment.Target.COMMUNITY(entity.targetId, entity.userId)
                AmityComment.TargetType.USER -> AmityComment.Target.USER(entity.targetId)
                AmityComment.TargetType.CONTENT -> AmityComment.Target.CONTENT(entity.targetId)
                // The when is used as an expression over the four target types with no else
                // branch, so adding a target type requires a new branch here.
                AmityComment.TargetType.UNKNOWN -> AmityComment.Target.UNKNOWN
            }
        )
    }
}
