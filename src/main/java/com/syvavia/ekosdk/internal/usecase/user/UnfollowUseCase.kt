/*
 * Returns FollowRepository's unfollow Completable for the user id unchanged; a new repository is
 * made on every call.
 */
package com.syvavia.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.data.follow.FollowRepository
import io.reactivex.rxjava3.core.Completable

/**
 * Stops following the given user, or withdraws a pending request.
 */
internal class UnfollowUseCase {
    fun execute(userId: String): Completable {
        return FollowRepository()
                .unfollow(userId)
    }
}
