/*
 * Declines a follow request from the given user through a newly created FollowRepository and
 * returns its Completable.
 */
package com.syvavia.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.data.follow.FollowRepository

import io.reactivex.rxjava3.core.Completable

internal class DeclineFollowUseCase {
    fun execute(userId: String): Completable {
        return FollowRepository()
                .declineFollow(userId)
    }
}
