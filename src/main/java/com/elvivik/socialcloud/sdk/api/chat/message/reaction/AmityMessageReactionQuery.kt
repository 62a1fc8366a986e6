/*
 * Pages through the reactions on one message, optionally narrowed by reaction name. The builder
 * collects the name, and query hands it to the shared reaction paging use case with the MESSAGE
 * reference type.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.reaction

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.usecase.post.ReactionPagingDataUseCase
import io.reactivex.rxjava3.core.Flowable

@Deprecated("Use AmityCoreClient.newReactionRepository().getReactions() instead")
class AmityMessageReactionQuery private constructor(
    private val messageId: String,
    private val reactionName: String
) {

    /**
     * Each call builds a new paging stream.
     */
    fun query(): Flowable<PagingData<AmityReaction>> {
        return ReactionPagingDataUseCase()
            .execute(AmityReactionReferenceType.MESSAGE, messageId, reactionName)
    }

    class Builder(private var messageId: String) {
        /**
         * Used as is when reactionName is never called.
         */
        private var reactionName: String = ""

        fun reactionName(reactionName: String): Builder {
            this.reactionName = reactionName
            return this
        }

        fun build(): AmityMessageReactionQuery {
            return AmityMessageReactionQuery(messageId, reactionName)
        }
    }
}
