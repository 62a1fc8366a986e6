/*
 * Wraps follow, follower and following queries and blocking as RxJava Singles over FollowApi. Each
 * method first gets a FollowApi instance from AmityHttpClient, which is itself a Single, and
 * flatMaps it into exactly one endpoint call. The endpoint call runs only after that client Single
 * emits, and an error from either step ends the returned Single with that error. The class holds
 * no state, so its methods can be called in any order.
 */
package com.elvivik.socialcloud.sdk.core.data.follow

import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoFollowListDto
import com.syvavia.ekosdk.internal.api.dto.EkoFollowQueryDto
import io.reactivex.rxjava3.core.Single

internal class FollowRemoteDataStore {

    /**
     * Follow actions and follow-info lookups give EkoFollowListDto, while list queries and block
     * actions give EkoFollowQueryDto.
     */
    fun requestFollow(userId: String): Single<EkoFollowListDto> {
        return AmityHttpClient.get(FollowApi::class)
            .flatMap { it.requestFollow(userId) }
    }

    fun unfollow(userId: String): Single<EkoFollowListDto> {
        return AmityHttpClient.get(FollowApi::class)
            .flatMap { it.unfollow(userId) }
    }

    fun acceptFollow(userId: String): Single<EkoFollowListDto> {
        return AmityHttpClient.get(FollowApi::class)
            .flatMap { it.acceptFollow(userId) }
    }

    fun declineFollow(userId: String): Single<EkoFollowListDto> {
        return AmityHttpClient.get(FollowApi::class)
            .flatMap { it.declineFollow(userId) }
    }

    fun getMyFollowInfo(): Single<EkoFollowListDto> {
        return AmityHttpClient.get(FollowApi::class)
            .flatMap { it.getMyFollowInfo() }
    }

    fun getUserFollowInfo(userId: String): Single<EkoFollowListDto> {
        return AmityHttpClient.get(FollowApi::class)
            .flatMap { it.getUserFollowInfo(userId) }
    }

    /**
     * The filter goes to the API as its apiKey value, not as the enum itself. The limit and token
     * default to null and are forwarded unchanged.
     */
    fun getMyFollowers(
        filter: AmityFollowStatusFilter,
        limit: Int? = null,
        token: String? = null,
    ): Single<EkoFollowQueryDto> {
        return AmityHttpClient.get(FollowApi::class)
            .flatMap { it.queryMyFollowers(filter.apiKey, limit, token) }
    }

    /**
     * This does the same as getMyFollowers, but the userId passed first selects whose followers
     * are queried.
     */
    fun getUserFollowers(
        userId: String,
        filter: AmityFollowStatusFilter,
        limit: Int? = null,
        token: String? = null,
    ): Single<EkoFollowQueryDto> {
        return AmityHttpClient.get(FollowApi::class)
            .flatMap { it.queryUserFollowers(userId, filter.apiKey, limit, token) }
    }

    fun getMyFollowings(
        filter: AmityFollowStatusFilter,
        limit: Int? = null,
        token: String? = null,
    ): Single<EkoFollowQueryDto> {
        return AmityHttpClient.get(FollowApi::class)
            .flatMap { it.queryMyFollowings(filter.apiKey, limit, token) }
    }

    fun getUserFollowings(
        userId: String,
        filter: AmityFollowStatusFilter,
        limit: Int? = null,
        token: String? = null,
    ): Single<EkoFollowQueryDto> {
        return AmityHttpClient.get(FollowApi::class)
            .flatMap { it.queryUserFollowings(userId, filter.apiKey, limit, token) }
    }

    /**
     * Blocking and unblocking return EkoFollowQueryDto, unlike the follow actions above, which
     * return EkoFollowListDto.
     */
    fun blockUser(userId: String): Single<EkoFollowQueryDto> {
        return AmityHttpClient.get(FollowApi::class)
            .flatMap { it.blockUser(userId) }
    }

    fun unblockUser(userId: String): Single<EkoFollowQueryDto> {
        return AmityHttpClient.get(FollowApi::class)
            .flatMap { it.unblockUser(userId) }
    }

    /**
     * This takes no user or status filter, only the optional limit and token, both forwarded
     * unchanged.
     */
    fun getBlockedUsers(limit: Int? = null, token: String? = null): Single<EkoFollowQueryDto> {
        return AmityHttpClient.get(FollowApi::class)
            .flatMap { it.queryBlockedUsers(limit, token) }
    }
}
