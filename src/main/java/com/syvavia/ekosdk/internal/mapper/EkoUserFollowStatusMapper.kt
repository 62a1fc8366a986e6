/*
 * Builds an AmityFollowRelationship from a follow status entity by copying id and updatedAt,
 * turning the status value into an AmityFollowStatus through enumOf, and resolving the source and
 * target user ids into full users.
 */
package com.syvavia.ekosdk.internal.mapper

import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.elvivik.socialcloud.sdk.core.domain.user.UserComposerUseCase
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowRelationship
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatus
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.data.model.EkoUserFollowStatusEntity

class EkoUserFollowStatusMapper {

    private fun mapper(entity: EkoUserFollowStatusEntity): AmityFollowRelationship {
        return AmityFollowRelationship(
            id = entity.id,
            updatedAt = entity.updatedAt,
            sourceUser = getUser(entity.sourceUserId),
            targetUser = getUser(entity.targetUserId),
            status = AmityFollowStatus.enumOf(entity.status)
        )
    }

    /**
     * Creates a new UserRepository on every call, so each mapped relationship does two separate
     * lookups; a user the repository does not return leaves that side of the relationship null
     * instead of failing.
     */
    private fun getUser(userId: String): AmityUser? {
        return UserRepository().getUser(userId)?.let {
            UserComposerUseCase().execute(it)
        }
    }

    fun map(entity: EkoUserFollowStatusEntity): AmityFollowRelationship {
        return mapper(entity)
    }
}
