/*
 * Returns the Single from FollowRepository's requestFollow for the user id unchanged, so the
 * status it emits and any error come straight from the repository.
 */
package com.syvavia.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.data.follow.FollowRepository
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatus
import io.reactivex.rxjava3.core.Single

/**
 * Asks to follow the given user; the answer is the new status, accepted or pending.
 */
internal class UserFollowRequestUseCase {
    fun execute(userId: String): Single<AmityFollowStatus> {
        return FollowRepository()
                .requestFollow(userId)
    }
}
