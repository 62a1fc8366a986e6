/*
 * Converts a stored reaction entity into the public AmityReaction by copying its id, reference
 * type, reference id, reaction name, user id and createdAt. The entity's updatedAt is not passed.
 */
package com.elvivik.socialcloud.sdk.core.data.reaction

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity

internal class ReactionModelMapper: ModelMapper<EkoReactionEntity, AmityReaction>() {

    override fun map(entity: EkoReactionEntity): AmityReaction {
        return AmityReaction(
            entity.reactionId,
            entity.referenceType,
            entity.referenceId,
            entity.reactionName,
            entity.userId,
            createdAt = entity.createdAt
        )
    }
}
