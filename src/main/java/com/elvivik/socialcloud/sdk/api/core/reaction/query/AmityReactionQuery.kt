package com.elvivik.socialcloud.sdk.api.core.reaction.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.api.core.reaction.reference.AmityReactionReference
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.syvavia.ekosdk.internal.usecase.post.ReactionPagingDataUseCase
import io.reactivex.rxjava3.core.Flowable

/**
 * Immutable once built; a null reactionName carries no name filter through to the paging use case.
 */
class AmityReactionQuery(
    private val reactionReference: AmityReactionReference,
    private val reactionName: String?
) {

    /**
     * Executes query that will retrieve reactions based on specified parameters.
     * The query will be performed asynchronously and result should be consumed from
     * the returned [Flowable].
     *
     * @return [Flowable] containing batches of paged data that result from the query.
     */
    fun query(): Flowable<PagingData<AmityReaction>> {
        // Each call starts a new paging use case, so two calls give two independent Flowable
        // streams.
        return ReactionPagingDataUseCase().execute(
            reactionReference.referenceType,
            reactionReference.referenceId,
            reactionName
        )
    }

    class Builder(private val reactionReference: AmityReactionReference) {

        private var reactionName: String? = null

        /**
         * Passing null clears an earlier name filter, since the field is simply overwritten.
         */
        fun reactionName(reactionName: String?): Builder {
            this.reactionName = reactionName
            return this
        }

        /**
         * Builds a snapshot; changing the builder afterwards does not affect queries already
         * built.
         */
        fun build(): AmityReactionQuery {
            return AmityReactionQuery(reactionReference, reactionName)
        }
    }
}
