package com.elvivik.socialcloud.sdk.api.core.follow

import com.elvivik.socialcloud.sdk.api.core.follow.query.AmityUserFollowersQuery
import com.elvivik.socialcloud.sdk.api.core.follow.query.AmityUserFollowingsQuery
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatus
import com.elvivik.socialcloud.sdk.model.core.follow.AmityUserFollowInfo
import com.syvavia.ekosdk.internal.usecase.user.GetUserFollowInfoUseCase
import com.syvavia.ekosdk.internal.usecase.user.UserFollowRequestUseCase

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * Relationship functions for a given user; each one is also available in AmityRelationShip.
 */
class AmityUserRelationship(private val userId: String) {

    /**
     * Function for sending a follow request to the user
     */
    @Deprecated(
        message = "Use AmityCoreClient.newUserRepository().relationship().follow() instead"
    )
    /**
     * Delegates to the same use case as AmityRelationShip.follow, using the userId bound at
     * construction.
     */
    fun follow(): Single<AmityFollowStatus> {
        return UserFollowRequestUseCase().execute(userId)
    }

    /**
     * Function for getting requestee user followings, pagination and sorting can be made at the builder
     */
    @Deprecated(
        message = "Use AmityCoreClient.newUserRepository().relationship().getFollowings() instead"
    )
    /**
     * Builds a fresh builder on each call, so settings on one builder do not carry over to the
     * next.
     */
    fun getFollowings(): AmityUserFollowingsQuery.Builder =
        AmityUserFollowingsQuery.Builder(userId)

    /**
     * Function for getting requestee user followers, pagination and sorting can be made at the builder
     */
    @Deprecated(
        message = "Use AmityCoreClient.newUserRepository().relationship().getFollowers() instead"
    )
    fun getFollowers(): AmityUserFollowersQuery.Builder =
        AmityUserFollowersQuery.Builder(userId)

    /**
     * Get the follow info of the user.
     */
    @Deprecated(
        message = "Use AmityCoreClient.newUserRepository().relationship().getFollowInfo() instead"
    )
    /**
     * Same use case as AmityRelationShip.getFollowInfo, applied to the bound userId.
     */
    fun getFollowInfo(): Flowable<AmityUserFollowInfo> {
        return GetUserFollowInfoUseCase().execute(userId)
    }
}
