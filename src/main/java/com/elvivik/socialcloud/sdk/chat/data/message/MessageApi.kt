package com.elvivik.socialcloud.sdk.chat.data.message

import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.CreateMessageRequest
import com.syvavia.ekosdk.internal.api.socket.request.MessageUpdateDataRequest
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
 * Retrofit endpoints for messages of sub channels. Every call returns a cold Single.
 */
internal interface MessageApi {

    @POST("api/v5/messages")
    fun createMessage(
        @Body request: CreateMessageRequest
    ): Single<MessageQueryDto>

    @PUT("api/v5/messages/{messageId}")
    fun updateMessage(
        @Path("messageId") messageId: String,
        @Body request: MessageUpdateDataRequest
    ): Single<MessageQueryDto>

    @DELETE("api/v5/messages/{messageId}")
    fun deleteMessage(
        @Path("messageId") messageId: String
    ): Single<MessageQueryDto>

    @GET("api/v5/messages/{messageId}")
    fun getMessage(
        @Path("messageId") messageId: String
    ): Single<MessageQueryDto>

    /**
     * Retrofit leaves out every null parameter; encoded = true keeps the brackets of the names.
     */
    @GET("api/v5/messages")
    fun queryMessages(
        @Query("messageFeedId") subChannelId: String,
        @Query("filterByParentId") filterByParentId: Boolean? = null,
        @Query("parentId") parentId: String? = null,
        @Query("isDeleted") isDeleted: Boolean? = null,
        @Query("tags[]") includingTags: List<String>? = null,
        @Query("excludeTags[]") excludingTags: List<String>? = null,
        @Query("dataType") dataType: String? = null,
        @Query(value = "options[around]", encoded = true) aroundMessageId: String? = null,
        @Query(value = "options[limit]", encoded = true) limit: Int? = null,
        @Query(value = "options[sortBy]", encoded = true) sortBy: String? = null,
        @Query(value = "options[token]", encoded = true) token: String? = null
    ): Single<MessageQueryDto>

    @POST("api/v5/messages/{messageId}/flag")
    fun flagMessage(
        @Path("messageId") messageId: String
    ): Single<MessageQueryDto>

    @DELETE("api/v5/messages/{messageId}/unflag")
    fun unflagMessage(
        @Path("messageId") messageId: String
    ): Single<MessageQueryDto>

    @GET("api/v5/messages/{messageId}/isflagbyme")
    fun isFlaggedByMe(
        @Path("messageId") messageId: String
    ): Single<JsonObject>
}
