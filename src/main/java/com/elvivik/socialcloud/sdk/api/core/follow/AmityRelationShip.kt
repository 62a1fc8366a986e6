package com.elvivik.socialcloud.sdk.api.core.follow

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.follow.query.AmityMyFollowersQuery
import com.elvivik.socialcloud.sdk.api.core.follow.query.AmityMyFollowingsQuery
import com.elvivik.socialcloud.sdk.api.core.follow.query.AmityUserFollowersQuery
import com.elvivik.socialcloud.sdk.api.core.follow.query.AmityUserFollowingsQuery
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatus
import com.elvivik.socialcloud.sdk.model.core.follow.AmityMyFollowInfo
import com.elvivik.socialcloud.sdk.model.core.follow.AmityUserFollowInfo
import com.syvavia.ekosdk.internal.usecase.user.AcceptFollowUseCase
import com.syvavia.ekosdk.internal.usecase.user.BlockUserUseCase
import com.syvavia.ekosdk.internal.usecase.user.DeclineFollowUseCase
import com.syvavia.ekosdk.internal.usecase.user.GetUserFollowInfoUseCase
import com.syvavia.ekosdk.internal.usecase.user.MyFollowLiveObjectUseCase
import com.syvavia.ekosdk.internal.usecase.user.RemoveFollowerUseCase
import com.syvavia.ekosdk.internal.usecase.user.UnblockUserUseCase
import com.syvavia.ekosdk.internal.usecase.user.UnfollowUseCase
import com.syvavia.ekosdk.internal.usecase.user.UserFollowRequestUseCase

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * Holds no state; every call creates a fresh use case or query builder, so instances can be shared
 * or discarded freely.
 */
class AmityRelationShip {

    /**
     * Entry point for the current user relationship service
     */
    @Deprecated(
        message = "Use AmityCoreClient.newUserRepository().relationship() instead"
    )
    /**
     * Returns a new wrapper each call; it delegates to the same use cases as the methods below.
     */
    fun me() = AmityMyUserRelationship()

    /**
     * Entry point for the requestee user relationship service
     */
    @Deprecated(
        message = "Use AmityCoreClient.newUserRepository().relationship() instead"
    )
    /**
     * Captures userId once; the returned object always acts on that user.
     */
    fun user(userId: String) = AmityUserRelationship(userId)

    /**
     * Function for sending a follow request to a user
     *
     * @param userId the id of the user to follow
     */
    fun follow(userId: String): Single<AmityFollowStatus> {
        // Returns a Single of the resulting follow status rather than a Completable, since the
        // outcome can differ, for example a pending request instead of an accepted follow.
        return UserFollowRequestUseCase().execute(userId)
    }

    /**
     * Function for unfollowing/unsending followRequest on a user.
     *
     * @param userId the id of the user to send unfollow action
     */
    fun unfollow(userId: String):Completable {
        // Covers both an active follow and a pending follow request.
        return UnfollowUseCase().execute(userId)
    }

    /**
     * Function for accepting a follow request.
     *
     * @param userId the id of the user to accept the follow request on
     */
    fun acceptMyFollower(userId: String): Completable {
        return AcceptFollowUseCase().execute(userId)
    }

    /**
     * Function for declining a follow request.
     *
     * @param userId the id of the user to decline the follow request
     */
    fun declineMyFollower(userId: String): Completable {
        return DeclineFollowUseCase().execute(userId)
    }

    /**
     * Remove a user from current user's followers
     *
     * @param userId the id of the user to remove
     */
    fun removeMyFollower(userId: String): Completable {
        return RemoveFollowerUseCase().execute(userId)
    }

    /**
     * Function for getting current user followings, pagination and sorting can be made at the builder
     */
    fun getMyFollowings(): AmityMyFollowingsQuery.Builder = AmityMyFollowingsQuery.Builder()

    /**
     * Function for getting requestedUserId followings, pagination and sorting can be made at the builder
     */
    fun getFollowings(userId: String): AmityUserFollowingsQuery.Builder = AmityUserFollowingsQuery.Builder(
            userId
        )

    /**
     * Function for getting current user followers, pagination and sorting can be made at the builder
     */
    fun getMyFollowers(): AmityMyFollowersQuery.Builder = AmityMyFollowersQuery.Builder()

    /**
     * Function for getting requestedUserId followers, pagination and sorting can be made at the builder
     *
     * @param userId the id of the user to specified the followers list
     */
    fun getFollowers(userId: String): AmityUserFollowersQuery.Builder = AmityUserFollowersQuery.Builder(
            userId
        )

    /**
     * Get the follow info of the current user.
     */
    fun getMyFollowInfo(): Flowable<AmityMyFollowInfo> {
        // The user ID is read when this method is called, not at subscription, so a Flowable held
        // across a user switch keeps following the earlier user.
        return MyFollowLiveObjectUseCase().execute(AmityCoreClient.getUserId())
    }

    /**
     * Get the follow info of the user.
     */
    fun getFollowInfo(userId: String): Flowable<AmityUserFollowInfo> {
        // Unlike getMyFollowInfo, this takes the user explicitly and returns AmityUserFollowInfo
        // rather than AmityMyFollowInfo.
        return GetUserFollowInfoUseCase().execute(userId)
    }

    /**
     * Function for blocking a user
     *
     * @param userId the id of the user to be blocked
     */
    fun blockUser(userId: String): Completable {
        // Blocking has no counterpart in the deprecated per-user wrappers; it exists only here.
        return BlockUserUseCase().execute(userId)
    }

    /**
     * Function for unblocking a user
     *
     * @param userId the id of the user to be unblocked.
     */
    fun unblockUser(userId: String): Completable {
        return UnblockUserUseCase().execute(userId)
    }
}
