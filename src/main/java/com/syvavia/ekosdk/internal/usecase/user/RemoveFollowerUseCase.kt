/*
 * Returns a new FollowRepository's removeFollower Completable for the user id unchanged, so its
 * completion and errors reach the caller as they are.
 */
package com.syvavia.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.data.follow.FollowRepository
import io.reactivex.rxjava3.core.Completable

/**
 * Removes the given user from the signed-in user's followers.
 */
internal class RemoveFollowerUseCase {
    fun execute(userId: String): Completable {
        return FollowRepository()
                .removeFollower(userId)
    }
}
