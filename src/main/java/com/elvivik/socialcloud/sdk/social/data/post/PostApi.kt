/*
 * Declares the HTTP endpoints for posts, flags, moderation and feeds, and Retrofit builds requests
 * from their paths and query names. Reads and writes of posts return the same post query payload,
 * which holds the posts together with the users, files and other objects they point at. Deletion
 * returns a deletion payload instead, and the flag check returns raw JSON.
 */
package com.elvivik.socialcloud.sdk.social.data.post

import com.syvavia.ekosdk.internal.api.dto.EkoDeletionDto
import com.syvavia.ekosdk.internal.api.dto.EkoPostQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.CreatePostV4Request
import com.syvavia.ekosdk.internal.api.socket.request.PostUpdateRequest
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints for posts and feeds. Every call returns a cold Single.
 */
interface PostApi {

    @POST("api/v4/posts")
    fun createPost(
        @Body createPostRequest: CreatePostV4Request
    ): Single<EkoPostQueryDto>

    @GET("api/v3/posts/{postId}")
    fun getPost(
        @Path("postId") postId: String
    ): Single<EkoPostQueryDto>

    /**
     * Retrofit adds the postIds[] key once for each id in the list, so three ids give three
     * repeated parameters.
     */
    @GET("api/v3/posts/list")
    fun getPostByIds(
        @Query("postIds[]") postIds: List<String>
    ): Single<EkoPostQueryDto>

    @PUT("api/v4/posts/{postId}")
    fun updatePost(
        @Path("postId") postId: String,
        @Body postUpdateRequest: PostUpdateRequest
    ): Single<EkoPostQueryDto>

    /**
     * The permanent flag is always sent, as permanent=true or permanent=false.
     */
    @DELETE("api/v4/posts/{postId}")
    fun deletePost(
        @Path("postId") postId: String,
        @Query("permanent") permanent: Boolean
    ): Single<EkoDeletionDto>

    @POST("api/v3/posts/{postId}/flag")
    fun flagPost(
        @Path("postId") postId: String
    ): Single<EkoPostQueryDto>

    @DELETE("api/v3/posts/{postId}/unflag")
    fun unflagPost(
        @Path("postId") postId: String
    ): Single<EkoPostQueryDto>

    /**
     * The answer stays a raw JsonObject, so the caller has to read the flag state from it.
     */
    @GET("api/v3/posts/{postId}/isflagbyme")
    fun isFlaggedByMe(
        @Path("postId") postId: String
    ): Single<JsonObject>

    /**
     * Approve and decline are both POST calls with no body; only the path differs.
     */
    @POST("api/v3/posts/{postId}/approve")
    fun approvePost(
        @Path("postId") postId: String
    ): Single<EkoPostQueryDto>

    @POST("api/v3/posts/{postId}/decline")
    fun declinePost(
        @Path("postId") postId: String
    ): Single<EkoPostQueryDto>

    /**
     * Retrofit leaves out every null parameter; encoded = true keeps the brackets of
     * options[limit] and the like.
     */
    @GET("api/v4/posts")
    fun queryPosts(
        @Query("targetType") targetType: String,
        @Query("targetId") targetId: String,
        @Query("sortBy") sortBy: String? = null,
        @Query("isDeleted") deleted: Boolean? = null,
        @Query("feedType[]") feedTypes: List<String>? = null,
        @Query("dataTypes[]") dataTypes: List<String>? = null,
        @Query("matchingOnlyParentPost") includeDeleteByPsOnly: Boolean? = null,
        @Query(value = "options[limit]", encoded = true) limit: Int? = null,
        @Query(value = "options[token]", encoded = true) token: String? = null
    ): Single<EkoPostQueryDto>

    /**
     * Both global feed calls take the same paging options and differ only in the API version in
     * the path. With both options null, the request carries no options at all.
     */
    @GET("api/v4/me/global-feeds")
    fun globalFeedV4(
        @Query(value = "options[limit]", encoded = true) limit: Int? = null,
        @Query(value = "options[token]", encoded = true) token: String? = null
    ): Single<EkoPostQueryDto>

    @GET("api/v5/me/global-feeds")
    fun globalFeedV5(
        @Query(value = "options[limit]", encoded = true) limit: Int? = null,
        @Query(value = "options[token]", encoded = true) token: String? = null
    ): Single<EkoPostQueryDto>
}
