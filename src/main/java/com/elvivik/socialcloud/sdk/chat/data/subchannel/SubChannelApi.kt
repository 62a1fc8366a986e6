package com.elvivik.socialcloud.sdk.chat.data.subchannel

import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto
import com.syvavia.ekosdk.internal.api.dto.SubChannelQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.SubChannelCreateRequest
import com.syvavia.ekosdk.internal.api.socket.request.SubChannelUpdateRequest

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * SubChannel API interface for Thread/SubChannel operations
 *
 * API paths:
 * - GET /api/v5/message-feeds/{subChannelId} - Get a thread
 * - GET /api/v5/message-feeds/channel/{channelId} - List threads for a channel
 * - DELETE /api/v5/message-feeds/{subChannelId} - Delete a thread
 */
internal interface SubChannelApi {

    /**
     * Get a thread by ID
     *
     * API: GET api/v5/message-feeds/{subChannelId}
     */
    @GET("api/v5/message-feeds/{subChannelId}")
    fun getSubChannel(
        @Path("subChannelId") subChannelId: String
    ): Single<SubChannelListDto>

    /**
     * Query threads for a channel with pagination
     *
     * API: GET api/v5/message-feeds/channel/{channelId}
     */
    @GET("api/v5/message-feeds/channel/{channelId}")
    fun querySubChannels(
        @Path("channelId") channelId: String,
        @Query("isDeleted") isDeleted: Boolean? = false,
        @Query("excludeDefaultMessageFeed") excludeDefaultMessageFeed: Boolean? = null,
        @Query(value = "options[limit]", encoded = true) limit: Int? = null,
        @Query(value = "options[token]", encoded = true) token: String? = null
    ): Single<SubChannelQueryDto>

    /**
     * Delete a thread
     *
     * API: DELETE api/v5/message-feeds/{subChannelId}
     * - permanent defaults to false
     */
    @DELETE("api/v5/message-feeds/{subChannelId}")
    fun deleteSubChannel(
        @Path("subChannelId") subChannelId: String,
        @Query("permanent") permanent: Boolean? = false
    ): Single<SubChannelListDto>

    /**
     * Create a new thread under a channel
     *
     * API: POST api/v5/message-feeds
     */
    @POST("api/v5/message-feeds")
    fun createSubChannel(
        @Body request: SubChannelCreateRequest
    ): Single<SubChannelListDto>

    /**
     * Update a thread's metadata
     *
     * API: PUT api/v5/message-feeds/{subChannelId}
     */
    @PUT("api/v5/message-feeds/{subChannelId}")
    fun updateSubChannel(
        @Path("subChannelId") subChannelId: String,
        @Body request: SubChannelUpdateRequest
    ): Single<SubChannelListDto>
}
