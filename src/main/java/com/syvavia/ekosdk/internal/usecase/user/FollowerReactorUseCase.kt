/*
 * Streams the latest follower relationships for a user, filtered by follow status, as a Flowable
 * obtained from a FollowRepository built on each call.
 */
package com.syvavia.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.data.follow.FollowRepository
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowRelationship
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter

import io.reactivex.rxjava3.core.Flowable

internal class FollowerReactorUseCase {
    fun execute(userId: String, filter: AmityFollowStatusFilter): Flowable<AmityFollowRelationship> {
        return FollowRepository()
            .getLatestFollower(userId, filter)
    }
}
