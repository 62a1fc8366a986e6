/*
 * Declares the Retrofit endpoints of the user service under api/v3/users. Every call except
 * isFlaggedByMe answers with a user list DTO, so single-user reads, updates and flags all come
 * back in the shape UserQueryPersister stores.
 */
package com.elvivik.socialcloud.sdk.core.data.user

import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import com.syvavia.ekosdk.internal.api.socket.request.UserUpdateRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApi {

    @GET("api/v3/users/{userId}")
    fun getUser(@Path("userId") userId: String): Single<EkoUserListDto>

    /**
     * Each id becomes its own userIds[] query parameter; for example, ids a and b give
     * userIds[]=a&userIds[]=b.
     */
    @GET("api/v3/users/list")
    fun getUsers(@Query("userIds[]") userIds: List<String>): Single<EkoUserListDto>

    /**
     * A null argument leaves its parameter out of the query. limit and token are sent as
     * options[limit] and options[token].
     */
    @GET("api/v3/users")
    fun queryUsers(
        @Query("keyword") keyword: String?,
        @Query("sortBy") sortBy: String?,
        @Query("options[limit]") limit: Int?,
        @Query("options[token]") token: String?
    ): Single<EkoUserListDto>

    @PUT("api/v3/users")
    fun updateUser(@Body request: UserUpdateRequest): Single<EkoUserListDto>

    @POST("api/v3/users/{userId}/flag")
    fun flagUser(@Path("userId") userId: String): Single<EkoUserListDto>

    @DELETE("api/v3/users/{userId}/unflag")
    fun unflagUser(@Path("userId") userId: String): Single<EkoUserListDto>

    /**
     * Answers with a raw JSON object, and UserRepository reads its result field.
     */
    @GET("api/v3/users/{userId}/isflagbyme")
    fun isFlaggedByMe(@Path("userId") userId: String): Single<JsonObject>
}
