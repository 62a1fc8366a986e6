/*
 * Converts internal user and follow records into public models. A user entity is mapped to a model
 * and then passed through a composer, and a follow-status entity goes through its own mapper. A
 * follow relationship and follow counts are merged into one follow-info object. Each call creates
 * fresh mapper instances, and the helper holds no state.
 */
package com.syvavia.ekosdk.internal.repository.user.helper

import com.elvivik.socialcloud.sdk.core.data.user.UserModelMapper
import com.elvivik.socialcloud.sdk.core.domain.user.UserComposerUseCase
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowRelationship
import com.elvivik.socialcloud.sdk.model.core.follow.AmityUserFollowInfo
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.data.model.EkoFollowCountEntity
import com.syvavia.ekosdk.internal.data.model.EkoUserFollowStatusEntity
import com.syvavia.ekosdk.internal.mapper.EkoUserFollowStatusMapper

class UserRepositoryHelper {

    @Deprecated("To move mapping to where it belongs")
    fun attachDataAndMapToExternal(entity: UserEntity): AmityUser {
        // Mapping runs first, so the composer works on the already mapped model rather than on the
        // raw entity.
        return UserComposerUseCase().execute(UserModelMapper().map(entity))
    }

    private fun mapToExternalModel(entity: EkoUserFollowStatusEntity): AmityFollowRelationship {
        return EkoUserFollowStatusMapper().map(entity)
    }

    fun attachDataAndMapToExternal(entity: EkoUserFollowStatusEntity): AmityFollowRelationship {
        return mapToExternalModel(entity)
    }

    fun attachUserFollowInfoDataAndMapToExternal(
        followRelationship: AmityFollowRelationship,
        followCountEntity: EkoFollowCountEntity
    ): AmityUserFollowInfo {
        // Missing counts default to 0, so a count entity with both counts null yields 0 following
        // and 0 followers while the status still comes from the relationship.
        return AmityUserFollowInfo(followRelationship.status,followCountEntity.followingCount ?: 0, followCountEntity.followerCount ?: 0)
    }


}
