/*
 * Retrofit declarations for the follow endpoints: follower and following lists for any user or for
 * the current user, follow info, follow requests, accepts, declines and unfollows, and blocking.
 * Each call returns an RxJava Single that emits one parsed response body. List queries page
 * through limit and token, and Retrofit leaves out any @Query parameter whose value is null.
 */
package com.elvivik.socialcloud.sdk.core.data.follow

import com.syvavia.ekosdk.internal.api.dto.EkoFollowListDto
import com.syvavia.ekosdk.internal.api.dto.EkoFollowQueryDto

import io.reactivex.rxjava3.core.Single

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface FollowApi {

    @GET("api/v4/users/{userId}/followers")
    fun queryUserFollowers(
        @Path("userId") userId: String? = null,
        @Query("status") status: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("token") token: String? = null
    ): Single<EkoFollowQueryDto>

    @GET("api/v4/users/{userId}/following")
    fun queryUserFollowings(
        @Path("userId") userId: String? = null,
        @Query("status") status: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("token") token: String? = null
    ): Single<EkoFollowQueryDto>

    /**
     * Unlike the other endpoints, this one is on the v5 path.
     */
    @GET("api/v5/users/{userId}/followInfo")
    fun getUserFollowInfo(
        @Path("userId") userId: String? = null
    ): Single<EkoFollowListDto>

    @GET("api/v4/me/followers")
    fun queryMyFollowers(
        @Query("status") status: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("token") token: String? = null
    ): Single<EkoFollowQueryDto>

    @GET("api/v4/me/following")
    fun queryMyFollowings(
        @Query("status") status: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("token") token: String? = null
    ): Single<EkoFollowQueryDto>

    @GET("api/v4/me/followInfo")
    fun getMyFollowInfo(): Single<EkoFollowListDto>

    /**
     * The path segment sets the direction: POST on me/following asks to follow, and POST on
     * me/followers accepts a request. DELETE on those same two paths unfollows or declines.
     */
    @POST("api/v4/me/following/{userId}")
    fun requestFollow(
        @Path("userId") userId: String? = null,
    ): Single<EkoFollowListDto>

    @POST("api/v4/me/followers/{userId}")
    fun acceptFollow(
        @Path("userId") userId: String? = null,
    ): Single<EkoFollowListDto>

    @DELETE("api/v4/me/followers/{userId}")
    fun declineFollow(
        @Path("userId") userId: String? = null,
    ): Single<EkoFollowListDto>

    @DELETE("api/v4/me/following/{userId}")
    fun unfollow(
        @Path("userId") userId: String? = null,
    ): Single<EkoFollowListDto>

    /**
     * Block and unblock return EkoFollowQueryDto, the list-query shape, not the EkoFollowListDto
     * returned by the follow mutations.
     */
    @POST("api/v4/me/user-blocks/{userId}")
    fun blockUser(
        @Path("userId") userId: String? = null,
    ): Single<EkoFollowQueryDto>

    @DELETE("api/v4/me/user-blocks/{userId}")
    fun unblockUser(
        @Path("userId") userId: String? = null,
    ): Single<EkoFollowQueryDto>

    @GET("api/v4/me/user-blocks")
    fun queryBlockedUsers(
        @Query("limit") limit: Int? = null,
        @Query("token") token: String? = null
    ): Single<EkoFollowQueryDto>
}
