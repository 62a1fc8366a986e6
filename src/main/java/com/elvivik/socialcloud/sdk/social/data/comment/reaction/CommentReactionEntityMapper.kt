/*
 * Expands comment DTOs into reaction rows. There is one row per entry in a comment's myReactions,
 * and ReactionRepository builds each row with the COMMENT reference type and the comment's id.
 */
package com.elvivik.socialcloud.sdk.social.data.comment.reaction

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionRepository
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.api.dto.EkoCommentDto
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity

/**
 * The current user's own reactions of each comment, as reaction rows.
 */
internal class CommentReactionEntityMapper : EntityMapper<EkoCommentDto, EkoReactionEntity>() {

    override fun map(list: List<EkoCommentDto>): List<EkoReactionEntity> {
        // flatMap joins the rows of every comment into one list, and a null myReactions adds none.
        // Example: comments with two reactions and with null give two rows.
        return list.flatMap { comment ->
            comment.myReactions?.map {
                ReactionRepository().createMyReaction(AmityReactionReferenceType.COMMENT, comment.commentId, it)
            } ?: emptyList()
        }
    }
}
