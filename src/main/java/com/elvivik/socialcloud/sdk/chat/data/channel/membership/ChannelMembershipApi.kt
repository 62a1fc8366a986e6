/*
 * Declares the REST calls for one channel's members, which Retrofit turns into requests. They
 * cover a paged GET query, adding and removing users, assigning and removing roles, banning and
 * unbanning, and muting either the channel or some of its users. The calls that change members
 * answer with a ChannelMembershipQueryDto, while the two mute calls complete with no value.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.membership

import com.syvavia.ekosdk.internal.api.dto.ChannelMembershipQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.ChannelAddRoleRequest
import com.syvavia.ekosdk.internal.api.socket.request.ChannelAddUsersRequest
import com.syvavia.ekosdk.internal.api.socket.request.ChannelBanUserRequest
import com.syvavia.ekosdk.internal.api.socket.request.ChannelRemoveRoleRequest
import com.syvavia.ekosdk.internal.api.socket.request.ChannelRemoveUsersRequest
import com.syvavia.ekosdk.internal.api.socket.request.ChannelSetMutedRequest
import com.syvavia.ekosdk.internal.api.socket.request.ChannelSetMutedUsersRequest
import com.syvavia.ekosdk.internal.api.socket.request.ChannelUnbanUserRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints for channel members. Every call returns a cold Single or Completable.
 */
internal interface ChannelMembershipApi {

    /**
     * Retrofit leaves out every null parameter; encoded = true keeps the brackets of the names.
     */
    @GET("api/v4/channels/{channelId}/users")
    fun queryChannelUsers(
        @Path("channelId") channelId: String,
        @Query("search") keyword: String? = null,
        @Query("roles[]") roles: List<String>? = null,
        @Query("memberships[]") memberships: List<String>? = null,
        @Query("sortBy") sortBy: String? = null,
        @Query(value = "options[limit]", encoded = true) limit: Int? = null,
        @Query(value = "options[token]", encoded = true) token: String? = null
    ): Single<ChannelMembershipQueryDto>

    /**
     * POSTs the request's users into the channel and answers with the same DTO type as the other
     * member writes.
     */
    @POST("api/v3/channels/{channelId}/users")
    fun addChannelUsers(
        @Path("channelId") channelId: String,
        @Body request: ChannelAddUsersRequest
    ): Single<ChannelMembershipQueryDto>

    @HTTP(method = "DELETE", path = "api/v3/channels/{channelId}/users", hasBody = true)
    fun deleteChannelUsers(
        @Path("channelId") channelId: String,
        @Body request: ChannelRemoveUsersRequest
    ): Single<ChannelMembershipQueryDto>

    /**
     * Role changes share the users/roles path: POST assigns roles, and the DELETE below removes
     * them, built the same way as deleteChannelUsers.
     */
    @POST("api/v3/channels/{channelId}/users/roles")
    fun assignChannelRole(
        @Path("channelId") channelId: String,
        @Body request: ChannelAddRoleRequest
    ): Single<ChannelMembershipQueryDto>

    @HTTP(method = "DELETE", path = "api/v3/channels/{channelId}/users/roles", hasBody = true)
    fun unassignChannelRole(
        @Path("channelId") channelId: String,
        @Body request: ChannelRemoveRoleRequest
    ): Single<ChannelMembershipQueryDto>

    /**
     * Ban and unban are separate PUT paths, each taking its own request type.
     */
    @PUT("api/v3/channels/{channelId}/users/ban")
    fun banChannelUsers(
        @Path("channelId") channelId: String,
        @Body request: ChannelBanUserRequest
    ): Single<ChannelMembershipQueryDto>

    @PUT("api/v3/channels/{channelId}/users/unban")
    fun unbanChannelUsers(
        @Path("channelId") channelId: String,
        @Body request: ChannelUnbanUserRequest
    ): Single<ChannelMembershipQueryDto>

    /**
     * Both mute calls are PUTs under a different path prefix from the rest. They return a
     * Completable, so Retrofit discards any response body.
     */
    @PUT("api/v2/channel/{channelId}/mute")
    fun muteChannel(
        @Path("channelId") channelId: String,
        @Body request: ChannelSetMutedRequest
    ): Completable

    /**
     * Mutes users within the channel rather than the channel itself, as the users/mute path shows.
     */
    @PUT("api/v2/channel/{channelId}/users/mute")
    fun muteChannelUser(
        @Path("channelId") channelId: String,
        @Body request: ChannelSetMutedUsersRequest
    ): Completable
}
