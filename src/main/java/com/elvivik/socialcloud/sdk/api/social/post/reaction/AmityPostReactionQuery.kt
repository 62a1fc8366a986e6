package com.elvivik.socialcloud.sdk.api.social.post.reaction

import androidx.paging.PagingData

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.usecase.post.ReactionPagingDataUseCase

import io.reactivex.rxjava3.core.Flowable

/**
 * Query to get a collection of [AmityReaction] objects added to a particular [AmityPost]
 *
 * Run [AmityPostReactionQuery.query] to perform the query.
 */
@Deprecated(message = "Use AmityCoreClient.newReactionRepository().getReactions() instead")
class AmityPostReactionQuery
/**
 * Private so instances are only made through Builder, which supplies the post ID and optional
 * reaction name.
 */
private constructor(
    private val postId: String,
    private val reactionName: String?
) {

    /**
     * Perform the actual query.
     *
     * list [AmityReaction] objects added to a particular [AmityPost]
     */
    fun query(): Flowable<PagingData<AmityReaction>> {
        // A new use case runs on every call, so each call builds its own paged stream; a null
        // reactionName leaves the query unfiltered.
        return ReactionPagingDataUseCase().execute(AmityReactionReferenceType.POST, postId, reactionName)
    }

    class Builder(
        private val postId: String
    ) {

        /**
         * Stays null unless reactionName() is called, giving reactions of every name.
         */
        private var reactionName: String? = null

        /**
         * Sets reaction name filter for the query.
         *
         * @param reactionName the reaction name that will return
         * @return The current [Builder]
         */
        fun reactionName(reactionName: String): Builder = apply {
            // Calling this again replaces the earlier name; only one filter is kept.
            this.reactionName = reactionName
        }

        /**
         * Generates a [AmityPostReactionQuery] based on the arguments specified
         *
         * @return An instance of [AmityPostReactionQuery]
         */
        fun build(): AmityPostReactionQuery {
            return AmityPostReactionQuery(postId, reactionName)
        }
    }
}
