/*
 * Each call returns a Single that emits the parsed response once. List parameters are sent as
 * repeated array-style query keys.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.message

import com.syvavia.ekosdk.internal.api.dto.ChannelMarkerQueryDto
import com.syvavia.ekosdk.internal.api.dto.MarkerSyncDto
import com.syvavia.ekosdk.internal.api.dto.MessageDeliveredUsersQueryDto
import com.syvavia.ekosdk.internal.api.dto.MessageMarkerQueryDto
import com.syvavia.ekosdk.internal.api.dto.MessageReadUsersQueryDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints of the marker service: read and delivered counts and unread positions.
 */
internal interface MessageMarkerApi {

    /**
     * When messageIds is left null, Retrofit leaves the contentIds[] parameter out of the request;
     * a list of two ids sends the key twice.
     */
    @GET("api/v1/markers/contents")
    fun queryMessageMarkers(
        @Query("contentIds[]") messageIds: List<String>? = null
    ): Single<MessageMarkerQueryDto>

    /**
     * encoded = true makes Retrofit send the limit and token as given, without URL-encoding them,
     * so the token must already be URL-safe.
     */
    @GET("api/v1/markers/contents/{contentId}/read-users")
    fun queryMessageReadUsers(
        @Path("contentId") messageId: String,
        @Query("memberships[]") memberships: List<String>? = null,
        @Query(value = "options[limit]", encoded = true) limit: Int? = null,
        @Query(value = "options[token]", encoded = true) token: String? = null
    ): Single<MessageReadUsersQueryDto>

    /**
     * Takes the same parameters as the read users request; a null memberships, limit or token is
     * each left out of the query.
     */
    @GET("api/v1/markers/contents/{contentId}/delivered-users")
    fun queryMessageDeliveredUsers(
        @Path("contentId") messageId: String,
        @Query("memberships[]") memberships: List<String>? = null,
        @Query(value = "options[limit]", encoded = true) limit: Int? = null,
        @Query(value = "options[token]", encoded = true) token: String? = null
    ): Single<MessageDeliveredUsersQueryDto>

    /**
     * Sub channel ids are sent under the messageFeedIds[] key.
     */
    @GET("api/v1/markers/message-feeds")
    fun querySubChannelMarkers(
        @Query("messageFeedIds[]") subChannelIds: List<String>
    ): Single<MarkerSyncDto>

    /**
     * Channel ids are sent under the entityIds[] key. ChannelMarkerRepository never calls this
     * with an empty list.
     */
    @GET("api/v1/markers/entities")
    fun queryChannelMarkers(
        @Query("entityIds[]") channelIds: List<String>
    ): Single<ChannelMarkerQueryDto>
}
