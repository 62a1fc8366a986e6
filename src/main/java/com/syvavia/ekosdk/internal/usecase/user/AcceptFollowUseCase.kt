/*
 * Accepts a pending follow request from the given user by delegating to a newly created
 * FollowRepository.
 */
package com.syvavia.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.data.follow.FollowRepository

import io.reactivex.rxjava3.core.Completable

internal class AcceptFollowUseCase {
    fun execute(userId: String): Completable {
        return FollowRepository()
                .acceptFollow(userId)
    }
}
