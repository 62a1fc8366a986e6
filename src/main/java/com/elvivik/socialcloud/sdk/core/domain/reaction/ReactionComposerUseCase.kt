/*
 * Fills in an AmityReaction's user by looking up its creatorId, then mutates and returns the same
 * reaction object rather than a copy.
 */
package com.elvivik.socialcloud.sdk.core.domain.reaction

import com.elvivik.socialcloud.sdk.core.domain.ComposerUseCase
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetUseCase
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction

class ReactionComposerUseCase : ComposerUseCase() {

    fun execute(reaction: AmityReaction): AmityReaction {
        addUser(reaction)
        return reaction
    }

    private fun addUser(reaction: AmityReaction) {
        // Any user value already on the reaction is replaced by this lookup's result.
        reaction.user = UserGetUseCase().execute(reaction.creatorId)
    }
}
