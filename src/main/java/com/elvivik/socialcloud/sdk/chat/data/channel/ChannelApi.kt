/*
 * Declares the Retrofit endpoints for creating, joining, leaving, reading, listing and updating
 * channels, plus creating a conversation from user ids. Every call returns an Rx Single that emits
 * a ChannelQueryDto, so all responses are read through one DTO type. Channel ids are placed into
 * the path, and request objects are sent as the body.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel

import com.syvavia.ekosdk.internal.api.dto.ChannelQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.ChannelUpdateRequest
import com.syvavia.ekosdk.internal.api.socket.request.CreateChannelRequest
import com.syvavia.ekosdk.internal.api.socket.request.CreateConversationWithUserIdsRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ChannelApi {

    @POST("api/v3/channels")
    fun createChannel(@Body createChannelRequestMap: CreateChannelRequest): Single<ChannelQueryDto>

    @POST("api/v3/channels/{channelId}/join")
    fun joinChannel(@Path("channelId") channelId: String): Single<ChannelQueryDto>

    /**
     * Leaving uses DELETE on the leave path, while joining uses POST.
     */
    @DELETE("api/v3/channels/{channelId}/leave")
    fun leaveChannel(@Path("channelId") channelId: String): Single<ChannelQueryDto>

    /**
     * Retrofit omits null arguments from the URL, so every filter is optional. A list repeats its
     * key once per element: types of a and b sends types[] twice.
     */
    @GET("api/v3/channels")
    fun queryChannels(
        @Query("tags[]") tags: List<String>? = null,
        @Query("excludeTags[]") excludeTags: List<String>? = null,
        @Query("types[]") types: List<String>? = null,
        @Query("filter") filter: String? = null,
        @Query("sortBy") sortBy: String? = null,
        @Query("isDeleted") isDeleted: Boolean? = null,
        @Query(value = "options[limit]", encoded = true) limit: Int? = null,
        @Query(value = "options[token]", encoded = true) token: String? = null
    ): Single<ChannelQueryDto>

    @GET("api/v3/channels/{channelId}")
    fun getChannel(@Path("channelId") channelId: String): Single<ChannelQueryDto>

    @PUT("api/v3/channels/{channelId}")
    fun updateChannel(
        @Path("channelId") channelId: String,
        @Body channel: ChannelUpdateRequest
    ): Single<ChannelQueryDto>

    /**
     * Fetches several channels in one request. An empty list adds no channelIds[] parameter at
     * all.
     */
    @GET("api/v3/channels/list")
    fun getChannels(@Query("channelIds[]") channelIds: List<String>): Single<ChannelQueryDto>

    @POST("api/v3/channels/conversation")
    fun createConversationChannel(
        @Body createConversationWithUserIdsRequest: CreateConversationWithUserIdsRequest
    ): Single<ChannelQueryDto>
}
