/*
 * Removes a named reaction from the item identified by reference type and id by delegating to a
 * new ReactionRepository and returning its Completable.
 */
package com.elvivik.socialcloud.sdk.core.domain.reaction

import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionRepository
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import io.reactivex.rxjava3.core.Completable

class ReactionRemoveUseCase {

    fun execute(
        referenceType: AmityReactionReferenceType,
        referenceId: String,
        reactionName: String
    ): Completable {
        return ReactionRepository().removeReaction(referenceType, referenceId, reactionName)
    }
}
