package com.elvivik.socialcloud.sdk.api.core.reaction

import com.elvivik.socialcloud.sdk.api.core.reaction.query.AmityReactionQuery
import com.elvivik.socialcloud.sdk.api.core.reaction.reference.AmityReactionReference
import com.elvivik.socialcloud.sdk.core.domain.reaction.ReactionAddUseCase
import com.elvivik.socialcloud.sdk.core.domain.reaction.ReactionRemoveUseCase
import io.reactivex.rxjava3.core.Completable

class AmityReactionRepository {

    /**
     * Builds a query to get reactions of the referenced object.
     *
     * This function does not execute the query, it returns query
     * builder that allows filtering and querying reactions.
     * Use of the query builder is required to execute query.
     *
     * @param reactionReference reference of the reacted object
     * @return query builder.
     */
    fun getReactions(reactionReference: AmityReactionReference): AmityReactionQuery.Builder {
        return AmityReactionQuery.Builder(reactionReference)
    }

    /**
     * Returns a cold Completable built by a fresh use case on each call; nothing is sent until it
     * is subscribed, and the reference is split into its type and id here.
     */
    fun addReaction(reactionReference: AmityReactionReference, reactionName: String): Completable {
        return ReactionAddUseCase().execute(
            reactionReference.referenceType,
            reactionReference.referenceId,
            reactionName
        )
    }

    /**
     * Mirrors addReaction with the same type, id and name triple, so removal targets exactly what
     * was added under that name.
     */
    fun removeReaction(reactionReference: AmityReactionReference, reactionName: String): Completable {
        return ReactionRemoveUseCase().execute(
            reactionReference.referenceType,
            reactionReference.referenceId,
            reactionName
        )
    }

}
