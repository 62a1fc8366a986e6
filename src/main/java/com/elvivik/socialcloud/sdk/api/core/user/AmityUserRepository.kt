package com.elvivik.socialcloud.sdk.api.core.user

import androidx.paging.PagingData

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.ExperimentalAmityApi
import com.elvivik.socialcloud.sdk.api.core.follow.AmityRelationShip
import com.elvivik.socialcloud.sdk.api.core.user.flag.AmityUserFlagger
import com.elvivik.socialcloud.sdk.api.core.user.query.AmityUserQuery
import com.elvivik.socialcloud.sdk.api.core.user.search.AmityUserSearch
import com.elvivik.socialcloud.sdk.core.domain.user.IsUserFlaggedByMeUseCase
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetByIdsUseCase
import com.elvivik.socialcloud.sdk.model.core.analytics.AmityViewedType
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.usecase.user.FlagUserUseCase
import com.syvavia.ekosdk.internal.usecase.user.GetBlockedUsersPagingDataUseCase
import com.syvavia.ekosdk.internal.usecase.user.GetViewedUsersPagingDataUseCase
import com.syvavia.ekosdk.internal.usecase.user.UnFlagUserUseCase
import com.syvavia.ekosdk.internal.usecase.user.UserLiveObjectUseCase

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * Every method builds a new use case or builder per call, so an instance holds no state and can be
 * created freely.
 */
class AmityUserRepository {

    /**
     * Return a [AmityUserQuery.Builder] for querying the users on the Amity server.
     *
     * @return A [AmityUserQuery.Builder] for querying the users on the Amity server.
     */
    fun getUsers() = AmityUserQuery.Builder()

    /**
     * The keyword is set through an internal builder method, so callers can only get a keyword
     * search through this entry point.
     */
    fun searchUsers(keyword: String) = AmityUserSearch.Builder().keyword(keyword)

    /**
     * Kept as a plain alias; behaviour is identical to searchUsers, including the default
     * display-name sort.
     */
    @Deprecated("Use searchUsers(keyword: String) instead")
    fun searchUserByDisplayName(keyword: String) = searchUsers(keyword)

    fun getUser(userId: String): Flowable<AmityUser> = UserLiveObjectUseCase().execute(userId)

    /**
     * The user ID is read when this is called, not when the Flowable is subscribed, so a later
     * login change is not picked up by an existing stream.
     */
    fun getCurrentUser(): Flowable<AmityUser> = getUser(AmityCoreClient.getUserId())

    fun getUserByIds(userIds: Set<String>): Flowable<List<AmityUser>> =
        UserGetByIdsUseCase().execute(userIds)

    /**
     * Flag/Report a [AmityUser].
     *
     * @param userId The user ID to flag.
     *
     * @return Completable indicating the success of the flagging.
     */
    fun flagUser(userId: String): Completable = FlagUserUseCase().execute(userId)

    /**
     * Unflag/UnReport a [AmityUser].
     *
     * @param userId The user ID to unflag.
     *
     * @return Completable indicating the success of the unflagging.
     */
    fun unflagUser(userId: String): Completable = UnFlagUserUseCase().execute(userId)

    /**
     * Retrieves a Flowable containing a PagingData of AmityUser objects representing the users that are blocked by the current user.
     *
     * @return A Flowable containing PagingData of blocked users.
     */
    fun getBlockedUsers(): Flowable<PagingData<AmityUser>> =
        GetBlockedUsersPagingDataUseCase().execute()

    /**
     * Get a [AmityUserFlagger] for reporting and unreporting the [AmityUser] with [userId]
     * Please use [AmityCoreClient.newUserRepository()] instead to get the `flagUser()` or `unflagUser()`
     */
    @Deprecated(
        message = "Use AmityCoreClient.newUserRepository() instead",
    )
    /**
     * Each call makes a new flagger holding only the ID; its flag and unflag go back through a
     * fresh repository's flagUser and unflagUser.
     */
    fun report(userId: String) = AmityUserFlagger(userId)

    /**
     * Get a [AmityRelationShip] for managing the user relationship
     */
    fun relationship() = AmityRelationShip()

    /**
     * Check if a user is flagged by the current user.
     *
     * @param userId The user ID to check if flagged.
     *
     * @return A Single emitting a boolean indicating whether the user is flagged by the current user.
     */
    @ExperimentalAmityApi
    fun isUserFlaggedByMe(userId: String): Single<Boolean> {
        // The use case runs synchronously, so fromCallable defers it to subscription time and lets
        // its exception surface as an error of the Single.
        return Single.fromCallable { IsUserFlaggedByMeUseCase().execute(userId) }
    }

    /**
     * Always asks for POST reach, so postId is passed as the viewed ID of a post.
     */
    @Deprecated("Use getReachUsers() instead")
    fun getViewedUsers(postId: String) =
        getReachedUsers(AmityViewedType.POST, postId)

    fun getReachedUsers(viewedType: AmityViewedType, viewedId: String) =
        GetViewedUsersPagingDataUseCase().execute(viewedType, viewedId)

}
