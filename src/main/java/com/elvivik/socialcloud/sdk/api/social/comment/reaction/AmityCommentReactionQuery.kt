/*
 * Builds a paged, reactive query for the reactions on one comment. The Builder takes the comment
 * id and an optional reaction name, and query() passes both to the reaction paging use case with
 * COMMENT as the reference type.
 */
package com.elvivik.socialcloud.sdk.api.social.comment.reaction

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.usecase.post.ReactionPagingDataUseCase
import io.reactivex.rxjava3.core.Flowable

@Deprecated("Use AmityCoreClient.newReactionRepository().getReactions() instead")
class AmityCommentReactionQuery private constructor(
    private val commentId: String,
    private val reactionName: String
) {

    fun query(): Flowable<PagingData<AmityReaction>> {
        // A new use-case instance is made on every call, so each call to query returns its own
        // Flowable.
        return ReactionPagingDataUseCase()
            .execute(AmityReactionReferenceType.COMMENT, commentId, reactionName)
    }

    class Builder(private var commentId: String) {
        /**
         * Stays empty unless reactionName is called, and is then passed through to the use case
         * unchanged.
         */
        private var reactionName: String = ""

        fun reactionName(reactionName: String): Builder {
            this.reactionName = reactionName
            return this
        }

        fun build(): AmityCommentReactionQuery {
            return AmityCommentReactionQuery(commentId, reactionName)
        }
    }
}
