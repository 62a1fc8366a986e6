/*
 * Keeps follow relationships and follow counts in step between a remote data store and a local
 * cache, and exposes them as RxJava 3 streams. Each write calls FollowRemoteDataStore, persists
 * the response through FollowQueryPersister, and then adjusts the cached counts of the local user
 * and the other user. On failure, some writes reset a cached follow status. Reads come from
 * FollowLocalDataStore, either as single objects through the AmityObjectRepository overrides, as
 * combined live follow info, or as paged lists built by DynamicQueryStreamPagerCreator. The local
 * user id is read from AmityCoreClient whenever a method needs it.
 */
package com.elvivik.socialcloud.sdk.core.data.follow

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import co.elvivik.rxbridge.toRx3

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.common.AmityObjectRepository
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.data.follow.info.MyFollowInfoModelMapper
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowRelationship
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatus
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter
import com.elvivik.socialcloud.sdk.model.core.follow.AmityMyFollowInfo
import com.elvivik.socialcloud.sdk.model.core.follow.AmityUserFollowInfo
import com.elvivik.socialcloud.sdk.social.data.follow.FollowRelationshipModelMapper
import com.syvavia.ekosdk.internal.data.model.EkoFollowCountEntity
import com.syvavia.ekosdk.internal.data.model.EkoUserFollowStatusEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import com.syvavia.ekosdk.internal.repository.user.BlockedMediator
import com.syvavia.ekosdk.internal.repository.user.FollowerMediator
import com.syvavia.ekosdk.internal.repository.user.FollowingMediator
import com.syvavia.ekosdk.internal.repository.user.helper.UserRepositoryHelper

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * Caches EkoFollowCountEntity rows keyed by user id and maps them to AmityMyFollowInfo through
 * MyFollowInfoModelMapper.
 */
internal class FollowRepository : AmityObjectRepository<EkoFollowCountEntity, AmityMyFollowInfo>() {

    // my follow
    override fun fetchAndSave(objectId: String): Completable {
        // objectId is not passed to the remote call, which fetches the local user's follow info;
        // the persisted result is then read back by id through queryFromCache and
        // observeFromCache.
        return FollowRemoteDataStore().getMyFollowInfo()
            .flatMapCompletable { FollowQueryPersister().persist(it) }
    }

    override fun queryFromCache(objectId: String): EkoFollowCountEntity? {
        return FollowLocalDataStore().getFollowCount(objectId)
    }

    override fun mapper(): ModelMapper<EkoFollowCountEntity, AmityMyFollowInfo> {
        return MyFollowInfoModelMapper()
    }

    override fun observeFromCache(objectId: String): Flowable<EkoFollowCountEntity> {
        return FollowLocalDataStore().observeFollowCount(objectId)
    }

    // other user follow
    fun getUserFollowInfo(userId: String): Flowable<AmityUserFollowInfo> {
        // Read when this method is called, not when the returned Flowable is subscribed.
        val localUserId = AmityCoreClient.getUserId()
        // andThen subscribes to the local streams only after the fetch and persist complete, so
        // the first emission reflects the server response. A remote or persist error ends the
        // stream without emitting any cached value. combineLatest emits once both the status row
        // and the count row have each emitted, then again on every change to either.
        return FollowRemoteDataStore().getUserFollowInfo(userId)
            .flatMapCompletable { FollowQueryPersister().persist(it) }
            .andThen(
                Flowable.combineLatest(
                    FollowLocalDataStore().observeUserFollow(
                        localUserId,
                        userId
                    ),
                    FollowLocalDataStore().observeFollowCount(userId)
                ) { followEntity: EkoUserFollowStatusEntity, followCountEntity: EkoFollowCountEntity ->
                    val followInfo =
                        UserRepositoryHelper().attachDataAndMapToExternal(followEntity)
                    // The status entity is mapped first, and the count entity is then merged into
                    // that result.
                    UserRepositoryHelper().attachUserFollowInfoDataAndMapToExternal(
                        followInfo,
                        followCountEntity
                    )
                }
            )
    }

    /**
     * The resulting status is taken from the first entry of the response's follows list. An empty
     * list makes first() throw, and Single.create turns that into an error. The cached counts are
     * adjusted only after the response has been persisted.
     */
    fun requestFollow(userId: String): Single<AmityFollowStatus> {
        return FollowRemoteDataStore().requestFollow(userId)
            .flatMap { followListDto ->
                FollowQueryPersister().persist(followListDto)
                    .andThen(
                        Single.create { emitter ->
                            val status = AmityFollowStatus.enumOf(
                                followListDto.follows.first().status
                            )

                            // Counts move only when the follow is accepted at once, not when it is
                            // left pending. For example, my followingCount goes from 4 to 5 and
                            // their followerCount from 10 to 11. A count changes only if a cached
                            // row exists and that count is non-null.
                            if (status == AmityFollowStatus.ACCEPTED) {
                                val followCountDao = FollowLocalDataStore()
                                val myUserId = AmityCoreClient.getUserId()
                                //save following count for my user
                                followCountDao.getFollowCountByIdNow(myUserId)?.followingCount?.let {
                                    followCountDao.updateFollowingCount(
                                        myUserId,
                                        it.plus(1)
                                    )
                                }
                                //save follower count for other user
                                followCountDao.getFollowCountByIdNow(userId)?.followerCount?.let {
                                    followCountDao.updateFollowerCount(
                                        userId,
                                        it.plus(1)
                                    )
                                }
                            }
                            // Emitted after the persist and the count updates, so subscribers that
                            // read the cache see the new counts.
                            emitter.onSuccess(status)
                        }
                    )
            }
    }

    /**
     * On success, the other user's followingCount and the local user's followerCount each rise by
     * one, and the local user's pendingCount drops by one. For example, a pending count of 3
     * becomes 2.
     */
    fun acceptFollow(userId: String): Completable {
        return FollowRemoteDataStore().acceptFollow(userId)
            .flatMapCompletable {
                FollowQueryPersister().persist(it)
                    .andThen(
                        Completable.fromAction {
                            val followCountDao = FollowLocalDataStore()
                            // save following count for other user
                            followCountDao.getFollowCountByIdNow(userId)?.followingCount?.let {
                                followCountDao.updateFollowingCount(userId, it.plus(1))
                            }

                            // save follower count and pending count for my user
                            val myUserId = AmityCoreClient.getUserId()
                            followCountDao.getFollowCountByIdNow(myUserId)?.let { myFollowInfo ->
                                myFollowInfo.followerCount?.let { followerCount ->
                                    followCountDao.updateFollowerCount(
                                        myUserId,
                                        followerCount.plus(1)
                                    )
                                }
                                // Follower and pending counts are updated from the same cached
                                // row, read once. Each update is skipped if its count is null.
                                myFollowInfo.pendingCount?.let { pendingCount ->
                                    if (pendingCount >= 0) {
                                        followCountDao.updatePendingCount(
                                            myUserId,
                                            pendingCount.minus(1)
                                        )
                                    }
                                }
                            }
                        }
                    )
            }
            .doOnError {
                // doOnError also covers failures in persisting or in the count updates, and the
                // error still reaches the subscriber. ITEM_NOT_FOUND clears the follower status to
                // NONE; any other error puts it back to PENDING.
                if (AmityError.from(it) == AmityError.ITEM_NOT_FOUND) {
                    FollowLocalDataStore().updateFollower(userId, AmityFollowStatus.NONE)
                } else {
                    FollowLocalDataStore().updateFollower(userId, AmityFollowStatus.PENDING)
                }
            }
    }

    /**
     * Only the local user's pending count is decremented. The request never became a follow, so
     * the follower and following counts stay untouched.
     */
    fun declineFollow(userId: String): Completable {
        return FollowRemoteDataStore().declineFollow(userId)
            .flatMapCompletable {
                FollowQueryPersister().persist(it)
                    .andThen(
                        Completable.fromAction {
                            val followCountDao = FollowLocalDataStore()
                            // save pending count for my user
                            val myUserId = AmityCoreClient.getUserId()
                            // The pendingCount is read and rewritten in two separate calls, with
                            // nothing here holding a lock between them.
                            followCountDao.getFollowCountByIdNow(myUserId)?.pendingCount?.let {
                                if (it >= 0) {
                                    followCountDao.updatePendingCount(myUserId, it.minus(1))
                                }
                            }
                        }
                    )
            }
            .doOnError {
                if (AmityError.from(it) == AmityError.ITEM_NOT_FOUND) {
                    FollowLocalDataStore().updateFollower(userId, AmityFollowStatus.NONE)
                } else {
                    FollowLocalDataStore().updateFollower(userId, AmityFollowStatus.PENDING)
                }
            }
    }

    fun removeFollower(userId: String): Completable {
        // Makes the same remote declineFollow call as declineFollow, but the local follow-up
        // differs: it decrements follow counts instead of the pending count.
        return FollowRemoteDataStore().declineFollow(userId)
            .flatMapCompletable {
                FollowQueryPersister().persist(it)
                    .andThen(
                        Completable.fromAction {
                            val followCountDao = FollowLocalDataStore()
                            val myUserId = AmityCoreClient.getUserId()
                            // save following count for other user
                            followCountDao.getFollowCountByIdNow(userId)?.followingCount?.let {
                                if (it >= 0) {
                                    followCountDao.updateFollowingCount(userId, it.minus(1))
                                }
                            }

                            // save follower count for my user
                            followCountDao.getFollowCountByIdNow(myUserId)?.followerCount?.let {
                                if (it >= 0) {
                                    followCountDao.updateFollowerCount(myUserId, it.minus(1))
                                }
                            }
                        }
                    )
            }
            .doOnError {
                // On an error other than ITEM_NOT_FOUND, the follower status is put back to
                // ACCEPTED, because the relationship existed before the call.
                if (AmityError.from(it) == AmityError.ITEM_NOT_FOUND) {
                    FollowLocalDataStore().updateFollower(userId, AmityFollowStatus.NONE)
                } else {
                    FollowLocalDataStore().updateFollower(userId, AmityFollowStatus.ACCEPTED)
                }
            }
    }

    /**
     * Mirrors requestFollow's accepted case in reverse: my followingCount and their followerCount
     * each drop by one.
     */
    fun unfollow(userId: String): Completable {
        return FollowRemoteDataStore().unfollow(userId)
            .flatMapCompletable {
                FollowQueryPersister().persist(it)
                    .andThen(
                        Completable.fromAction {
                            val followCountDao = FollowLocalDataStore()
                            // save following count for my user
                            val myUserId = AmityCoreClient.getUserId()
                            followCountDao.getFollowCountByIdNow(myUserId)?.followingCount?.let {
                                if (it >= 0) {
                                    followCountDao.updateFollowingCount(myUserId, it.minus(1))
                                }
                            }

                            // save follower count for other user
                            followCountDao.getFollowCountByIdNow(userId)?.followerCount?.let {
                                if (it >= 0) {
                                    followCountDao.updateFollowerCount(userId, it.minus(1))
                                }
                            }
                        }
                    )
            }
            .doOnError {
                // Unlike the follower-side methods, this resets the following status: NONE when
                // the item is not found, ACCEPTED otherwise.
                if (AmityError.from(it) == AmityError.ITEM_NOT_FOUND) {
                    FollowLocalDataStore().updateFollowing(userId, AmityFollowStatus.NONE)
                } else {
                    FollowLocalDataStore().updateFollowing(userId, AmityFollowStatus.ACCEPTED)
                }
            }
    }

    /**
     * The mediator loads pages from the server into the local store, and the paging source reads
     * them back. The factory is a lambda because Paging needs a new PagingSource after each
     * invalidation. Entities are mapped to AmityFollowRelationship, and toRx3 exposes the Paging
     * stream as a Flowable.
     */
    fun getFollowingsPagingData(
        userId: String,
        filter: AmityFollowStatusFilter
    ): Flowable<PagingData<AmityFollowRelationship>> {
        return DynamicQueryStreamPagerCreator(
            PagingConfig(
                pageSize = getDefaultPageSize(),
                enablePlaceholders = false
            ),
            mediator = FollowingMediator(userId, filter),
            pagingSourceFactory = { FollowLocalDataStore().getFollowingsPagingSource(userId, filter) },
            modelMapper = FollowRelationshipModelMapper()
        )
            .create()
            .toRx3()
    }

    /**
     * Same pipeline as getFollowingsPagingData, but with FollowerMediator and the followers paging
     * source.
     */
    fun getFollowersPagingData(
        userId: String,
        filter: AmityFollowStatusFilter
    ): Flowable<PagingData<AmityFollowRelationship>> {
        return DynamicQueryStreamPagerCreator(
            PagingConfig(
                pageSize = getDefaultPageSize(),
                enablePlaceholders = false
            ),
            mediator = FollowerMediator(userId, filter),
            pagingSourceFactory = { FollowLocalDataStore().getFollowersPagingSource(userId, filter) },
            modelMapper = FollowRelationshipModelMapper()
        )
            .create()
            .toRx3()
    }

    /**
     * Reads only from the local store, with no remote fetch. Each cached emission is mapped as it
     * arrives.
     */
    fun getLatestFollowing(
        userId: String,
        filter: AmityFollowStatusFilter
    ): Flowable<AmityFollowRelationship> {
        return FollowLocalDataStore().getLatestFollowing(userId, filter).map {
            FollowRelationshipModelMapper().map(it)
        }
    }

    /**
     * Follower counterpart of getLatestFollowing, also read only from the local cache.
     */
    fun getLatestFollower(
        userId: String,
        filter: AmityFollowStatusFilter
    ): Flowable<AmityFollowRelationship> {
        return FollowLocalDataStore().getLatestFollower(userId, filter).map {
            FollowRelationshipModelMapper().map(it)
        }
    }

    /**
     * Only the persisted response changes the cache here, with no count adjustments.
     */
    fun blockUser(userId: String): Completable {
        return FollowRemoteDataStore().blockUser(userId)
            .flatMapCompletable { FollowQueryPersister().persist(it) }
    }

    /**
     * As with blockUser, the cache changes only through the persisted response.
     */
    fun unblockUser(userId: String): Completable {
        return FollowRemoteDataStore().unblockUser(userId)
            .flatMapCompletable { FollowQueryPersister().persist(it) }
    }

    /**
     * Always lists the users blocked by the local user, whose id is read when this method is
     * called.
     */
    fun getBlockedUsersPagingData(): Flowable<PagingData<AmityFollowRelationship>> {
        val userId = AmityCoreClient.getUserId()
        return DynamicQueryStreamPagerCreator(
            PagingConfig(
                pageSize = getDefaultPageSize(),
                enablePlaceholders = false
            ),
            mediator = BlockedMediator(userId),
            pagingSourceFactory = { FollowLocalDataStore().getBlockedPagingSource(userId) },
            modelMapper = FollowRelationshipModelMapper()
        )
            .create()
            .toRx3()
    }

    /**
     * Used as the page size by all three paged lists in this class.
     */
    private fun getDefaultPageSize(): Int {
        return 20
    }
}
