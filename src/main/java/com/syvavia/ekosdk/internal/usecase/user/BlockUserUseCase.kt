/*
 * Blocks the given user by delegating to a newly created FollowRepository and returning its
 * Completable.
 */
package com.syvavia.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.data.follow.FollowRepository

import io.reactivex.rxjava3.core.Completable

internal class BlockUserUseCase {
    fun execute(userId: String): Completable {
        return FollowRepository()
                .blockUser(userId)
    }
}
