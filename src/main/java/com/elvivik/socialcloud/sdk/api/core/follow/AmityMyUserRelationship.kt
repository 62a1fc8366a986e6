package com.elvivik.socialcloud.sdk.api.core.follow

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.follow.query.AmityMyFollowersQuery
import com.elvivik.socialcloud.sdk.api.core.follow.query.AmityMyFollowingsQuery
import com.elvivik.socialcloud.sdk.model.core.follow.AmityMyFollowInfo
import com.syvavia.ekosdk.internal.usecase.user.AcceptFollowUseCase
import com.syvavia.ekosdk.internal.usecase.user.DeclineFollowUseCase
import com.syvavia.ekosdk.internal.usecase.user.MyFollowLiveObjectUseCase
import com.syvavia.ekosdk.internal.usecase.user.RemoveFollowerUseCase
import com.syvavia.ekosdk.internal.usecase.user.UnfollowUseCase

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/**
 *  Handle current user relationships
 */
class AmityMyUserRelationship {

    /**
     * Function for accepting a follow request.
     *
     * @param userId the id of the user to accept the follow request on
     */
    @Deprecated(
        message = "Use AmityCoreClient.newUserRepository().relationship().acceptMyFollower() instead"
    )
    /**
     * Same use case as AmityRelationShip.acceptMyFollower, so both paths behave identically while
     * this one remains.
     */
    fun accept(userId: String): Completable {
        return AcceptFollowUseCase().execute(userId)
    }

    /**
     * Function for declining a follow request.
     *
     * @param userId the id of the user to decline the follow request
     */
    @Deprecated(
        message = "Use AmityCoreClient.newUserRepository().relationship().declineMyFollwer() instead"
    )
    /**
     * Same use case as AmityRelationShip.declineMyFollower.
     */
    fun decline(userId: String): Completable {
        return DeclineFollowUseCase().execute(userId)
    }

    /**
     * Remove a user from current user's followers
     *
     * @param userId the id of the user to remove
     */
    @Deprecated(
        message = "Use AmityCoreClient.newUserRepository().relationship().removeMyFollower() instead"
    )
    /**
     * Same use case as AmityRelationShip.removeMyFollower.
     */
    fun removeFollower(userId: String): Completable {
        return RemoveFollowerUseCase().execute(userId)
    }

    /**
     * Function for unfollowing/unsending followRequest on a user.
     *
     * @param userId the id of the user to send unfollow action
     */
    @Deprecated(
        message = "Use AmityCoreClient.newUserRepository().relationship().unfollow() instead"
    )
    /**
     * Same use case as AmityRelationShip.unfollow; it covers both unfollowing and withdrawing a
     * pending request.
     */
    fun unfollow(userId: String): Completable {
        return UnfollowUseCase().execute(userId)
    }

    /**
     * Function for getting current user followings, pagination and sorting can be made at the builder
     */
    @Deprecated(
        message = "Use AmityCoreClient.newUserRepository().relationship().getMyFollowings() instead"
    )
    fun getFollowings(): AmityMyFollowingsQuery.Builder = AmityMyFollowingsQuery.Builder()

    /**
     * Function for getting current user followers, pagination and sorting can be made at the builder
     */
    @Deprecated(
        message = "Use AmityCoreClient.newUserRepository().relationship().getMyFollwers() instead"
    )
    fun getFollowers(): AmityMyFollowersQuery.Builder = AmityMyFollowersQuery.Builder()

    /**
     * Get the follow info of the current user.
     */
    @Deprecated(
        message = "Use AmityCoreClient.newUserRepository().relationship().getMyFollowInfo() instead"
    )
    fun getFollowInfo(): Flowable<AmityMyFollowInfo> {
        // The user ID is read when this method is called, not when the Flowable is subscribed, so
        // it reflects whoever is logged in at call time.
        return MyFollowLiveObjectUseCase().execute(AmityCoreClient.getUserId())
    }
}
