/*
 * Deprecated wrapper that fixes one reaction target, a reference type plus id, at construction,
 * then forwards each add or remove call to a newly created use case with that target and the given
 * reaction name, returning the use case's Completable as is.
 */
package com.elvivik.socialcloud.sdk.api.core.reaction

import com.elvivik.socialcloud.sdk.core.domain.reaction.ReactionAddUseCase
import com.elvivik.socialcloud.sdk.core.domain.reaction.ReactionRemoveUseCase
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import io.reactivex.rxjava3.core.Completable

@Suppress("DeprecatedCallableAddReplaceWith")
@Deprecated("Use AmityCoreClient.newReactionRepository() instead")
class AmityReactor(private val referenceType: AmityReactionReferenceType, private val referenceId: String) {

    fun addReaction(reactionName: String): Completable {
        return ReactionAddUseCase().execute(referenceType, referenceId, reactionName)
    }

    fun removeReaction(reactionName: String): Completable {
        return ReactionRemoveUseCase().execute(referenceType, referenceId, reactionName)
    }

}
