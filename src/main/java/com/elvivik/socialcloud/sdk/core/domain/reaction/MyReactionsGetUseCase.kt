/*
 * Returns the list of strings that ReactionRepository.getMyReactions gives for a reference type
 * and id, synchronously rather than through RxJava.
 */
package com.elvivik.socialcloud.sdk.core.domain.reaction

import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionRepository
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType

class MyReactionsGetUseCase {

    fun execute(referenceType: AmityReactionReferenceType, referenceId: String): List<String> {
        return ReactionRepository().getMyReactions(referenceType, referenceId)
    }
}
