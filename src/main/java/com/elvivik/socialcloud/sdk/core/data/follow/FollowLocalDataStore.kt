/*
 * Local storage for follow relations, follow counts and blocked users, with each method a thin
 * wrapper over a UserDatabase DAO. The two list saves are deferred Completables that only write
 * once subscribed. The observe and latest methods return DAO Flowables, and the paging-source
 * methods return Room-backed PagingSources for Paging. The remaining get and update methods call
 * their DAO immediately when invoked.
 */
package com.elvivik.socialcloud.sdk.core.data.follow

import androidx.paging.PagingSource

import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatus
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoFollowCountEntity
import com.syvavia.ekosdk.internal.data.model.EkoUserFollowStatusEntity

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class FollowLocalDataStore {
    /**
     * fromAction delays the write until subscription, which lets FollowQueryPersister run its
     * saves in a fixed order with andThen.
     */
    fun saveFollow(follows: List<EkoUserFollowStatusEntity>): Completable =
        Completable.fromAction {
            UserDatabase.get().followDao().save(follows)
        }

    fun saveFollowCount(followCounts: List<EkoFollowCountEntity>): Completable =
        Completable.fromAction {
            UserDatabase.get().followCountDao().save(followCounts)
        }

    /**
     * This makes the same DAO call as getFollowCountByIdNow.
     */
    fun getFollowCount(userId: String) =
        UserDatabase.get().followCountDao().getByIdNow(userId)

    fun observeFollowCount(userId: String): Flowable<EkoFollowCountEntity> =
        UserDatabase.get().followCountDao().getById(userId)

    fun observeUserFollow(sourceUserId: String, targetUserId: String): Flowable<EkoUserFollowStatusEntity> =
        UserDatabase.get().followDao().getUserFollowById(sourceUserId, targetUserId)

    fun getFollowingsPagingSource(userId: String, filter: AmityFollowStatusFilter) =
        UserDatabase.get().followingPagingDao().getFollowingPagingSource(userId, filter)

    fun getFollowersPagingSource(userId: String, filter: AmityFollowStatusFilter) =
        UserDatabase.get().followingPagingDao().getFollowerPagingSource(userId, filter)

    /**
     * Only filter.statuses goes to the DAO here, while the paging sources receive the whole
     * filter.
     */
    fun getLatestFollowing(userId: String, filter: AmityFollowStatusFilter): Flowable<EkoUserFollowStatusEntity> =
        UserDatabase.get().followDao().getLatestFollowing(userId, filter.statuses)

    fun getLatestFollower(userId: String, filter: AmityFollowStatusFilter): Flowable<EkoUserFollowStatusEntity> =
        UserDatabase.get().followDao().getLatestFollower(userId, filter.statuses)

    /**
     * The status is stored as status.apiKey, the API string, not as the enum.
     */
    fun updateFollower(userId: String, status: AmityFollowStatus) =
        UserDatabase.get().followDao().updateFollower(userId, status.apiKey)

    fun updateFollowing(userId: String, status: AmityFollowStatus) =
        UserDatabase.get().followDao().updateFollowing(userId, status.apiKey)

    fun getFollowCountByIdNow(userId: String) =
        UserDatabase.get().followCountDao().getByIdNow(userId)

    fun updateFollowerCount(userId: String, followerCount: Int) =
        UserDatabase.get().followCountDao().updateFollowerCount(userId, followerCount)

    /**
     * The value passed as followerCount is written through updatePendingCount.
     * updateFollowingCount below works the same way for the following count.
     */
    fun updatePendingCount(userId: String, followerCount: Int) =
        UserDatabase.get().followCountDao().updatePendingCount(userId, followerCount)

    fun updateFollowingCount(userId: String, followerCount: Int) =
        UserDatabase.get().followCountDao().updateFollowingCount(userId, followerCount)

    /**
     * The blocked list comes from the same followingPagingDao as the follower and following pages.
     */
    fun getBlockedPagingSource(userId: String) =
        UserDatabase.get().followingPagingDao().getBlockedPagingSource(userId)

}
