/*
 * Streams the latest reaction on a referenced item by delegating to a new ReactionRepository;
 * reactionName may be null and is passed through unchanged, as is the returned Flowable.
 */
package com.syvavia.ekosdk.internal.usecase.reaction

import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionRepository
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import io.reactivex.rxjava3.core.Flowable

internal class ReactionReactorUseCase {
    fun execute(
        referenceType: AmityReactionReferenceType,
        referenceId: String,
        reactionName: String?
    ): Flowable<AmityReaction> {
        return ReactionRepository().getLatestReaction(referenceType, referenceId, reactionName)
    }
}
