/*
 * Returns FollowRepository's unblockUser Completable for the user id, with no checks or added
 * steps.
 */
package com.syvavia.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.data.follow.FollowRepository
import io.reactivex.rxjava3.core.Completable

/**
 * Unblocks the given user.
 */
internal class UnblockUserUseCase {
    fun execute(userId: String): Completable {
        return FollowRepository()
                .unblockUser(userId)
    }
}
