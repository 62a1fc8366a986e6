/*
 * Returns a Flowable of follow information for the given user, delegating to a FollowRepository
 * created on each call.
 */
package com.syvavia.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.data.follow.FollowRepository
import com.elvivik.socialcloud.sdk.model.core.follow.AmityUserFollowInfo

import io.reactivex.rxjava3.core.Flowable

class GetUserFollowInfoUseCase {
    fun execute(userId: String): Flowable<AmityUserFollowInfo> {
        return FollowRepository()
            .getUserFollowInfo(userId)
    }
}
