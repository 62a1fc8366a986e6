/*
 * Declares the Retrofit endpoints for comments: create, edit, delete, flag and unflag a comment,
 * check whether the current user flagged it, and fetch comments by id or through a filtered, paged
 * query. Each call returns an RxJava Single. The request is made only when the Single is
 * subscribed, and it emits one parsed response or an error. Most calls answer with an
 * EkoCommentAndUserListDto, while deletion yields an EkoDeletionDto and the flag check yields raw
 * JSON.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.syvavia.ekosdk.internal.api.dto.EkoCommentAndUserListDto
import com.syvavia.ekosdk.internal.api.dto.EkoDeletionDto
import com.syvavia.ekosdk.internal.api.socket.request.CommentCreateRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommentUpdateRequest
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface CommentApi {

    @POST("api/v3/comments")
    fun createComment(
        @Body commentCreateRequest: CommentCreateRequest
    ): Single<EkoCommentAndUserListDto>

    @PUT("api/v3/comments/{commentId}")
    fun updateComment(
        @Path("commentId") commentId: String,
        @Body commentUpdateRequest: CommentUpdateRequest
    ): Single<EkoCommentAndUserListDto>

    /**
     * Deletion goes to a v4 path, unlike the v3 paths used by the other calls here. Because the
     * parameter is a non-null Boolean, permanent is sent on every call, for example
     * ?permanent=true.
     */
    @DELETE("api/v4/comments/{commentId}")
    fun deleteComment(
        @Path("commentId") commentId: String,
        @Query("permanent") permanent: Boolean
    ): Single<EkoDeletionDto>

    @POST("api/v3/comments/{commentId}/flag")
    fun flagComment(
        @Path("commentId") commentId: String
    ): Single<EkoCommentAndUserListDto>

    @DELETE("api/v3/comments/{commentId}/unflag")
    fun unflagComment(
        @Path("commentId") commentId: String
    ): Single<EkoCommentAndUserListDto>

    /**
     * The answer is left as an untyped JsonObject, so callers must read the flag field out of it
     * themselves.
     */
    @GET("api/v3/comments/{commentId}/isflagbyme")
    fun isFlaggedByMe(
        @Path("commentId") commentId: String
    ): Single<JsonObject>

    /**
     * Retrofit repeats the key once for each list element, so ids a and b become
     * commentIds[]=a&commentIds[]=b.
     */
    @GET("api/v3/comments/list")
    fun getCommentByIds(
        @Query("commentIds[]") comments: List<String>
    ): Single<EkoCommentAndUserListDto>
    /**
     * Every filter defaults to null, and Retrofit drops null query values, so a caller sends only
     * the filters it sets. encoded = true stops Retrofit from percent-encoding the bracketed names
     * and their values again.
     */
    @GET("api/v3/comments")
    fun queryComments(
        @Query("referenceId") referenceId: String? = null,
        @Query("referenceType") referenceType: String? = null,
        @Query("filterByParentId") filterByParentId: Boolean? = null,
        @Query("parentId") parentId: String? = null,
        @Query("isDeleted") isDeleted: Boolean? = null,
        @Query("sortBy") sortBy: String? = null,
        @Query(value = "options[limit]", encoded = true) limit: Int? = null,
        @Query(value = "options[skip]", encoded = true) skip: Int? = null,
        @Query(value = "options[first]", encoded = true) first: Int? = null,
        @Query(value = "options[last]", encoded = true) last: Int? = null,
        @Query(value = "options[type]", encoded = true) type: String? = null,
        @Query(value = "options[token]", encoded = true) token: String? = null,
        @Query(value = "dataTypes[matchType]", encoded = true) matchType: String? = null,
        @Query(value = "dataTypes[values][]", encoded = true) dataTypes: List<String>? = null,
    ): Single<EkoCommentAndUserListDto>
}
