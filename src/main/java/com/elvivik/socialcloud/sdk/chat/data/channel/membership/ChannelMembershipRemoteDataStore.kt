/*
 * Turns channel membership operations into remote calls and returns them as RxJava types: queries,
 * adding and removing members, role changes and bans each emit a ChannelMembershipQueryDto, while
 * the two mute calls only complete or fail. Each method first obtains the ChannelMembershipApi
 * from AmityHttpClient.get and chains its request with flatMap or flatMapCompletable. No state is
 * shared between calls, so they can be made in any order.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.membership

import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.syvavia.ekosdk.internal.api.AmityHttpClient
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
import org.joda.time.Duration

internal class ChannelMembershipRemoteDataStore {

    /**
     * Keyword and sortBy pass through unchanged, and paging comes from options.limit and
     * options.token. With roles = emptyList() and memberships = null, both filters reach the API
     * as null.
     */
    fun queryChannelMembers(
        channelId: String, //required
        keyword: String? = null,
        roles: List<String>? = null,
        memberships: List<String>? = null,
        sortBy: String? = null,
        options: QueryOptionsRequestParams
    ): Single<ChannelMembershipQueryDto> {
        // If obtaining the API emits an error, flatMap never runs the request lambda, and that
        // error becomes the result of the returned Single.
        return AmityHttpClient.get(ChannelMembershipApi::class)
            .flatMap {
                // empty filters are sent as absent
                it.queryChannelUsers(
                    channelId,
                    keyword,
                    if (roles.isNullOrEmpty()) null else roles,
                    if (memberships.isNullOrEmpty()) null else memberships,
                    sortBy,
                    options.limit,
                    options.token
                )
            }
    }

    /**
     * The channel id goes both into the call and into the request body, next to the user ids.
     */
    fun addChannelMembers(
        channelId: String,
        userIds: List<String>
    ): Single<ChannelMembershipQueryDto> {
        return AmityHttpClient.get(ChannelMembershipApi::class)
            .flatMap { it.addChannelUsers(channelId, ChannelAddUsersRequest(channelId, userIds)) }
    }

    /**
     * Removal mirrors addition: the same channel id and user ids, wrapped in a remove request.
     */
    fun removeChannelMembers(
        channelId: String,
        userIds: List<String>
    ): Single<ChannelMembershipQueryDto> {
        return AmityHttpClient.get(ChannelMembershipApi::class)
            .flatMap {
                it.deleteChannelUsers(
                    channelId,
                    ChannelRemoveUsersRequest(channelId, userIds)
                )
            }
    }

    /**
     * The single role is applied to every listed user in one request.
     */
    fun assignChannelRole(
        channelId: String,
        role: String,
        userIds: List<String>
    ): Single<ChannelMembershipQueryDto> {
        val request = ChannelAddRoleRequest(channelId, role, userIds)
        return AmityHttpClient.get(ChannelMembershipApi::class)
            .flatMap { it.assignChannelRole(channelId, request) }
    }

    /**
     * Takes the same arguments as assignChannelRole, but builds a remove-role request.
     */
    fun unassignChannelRole(
        channelId: String,
        role: String,
        userIds: List<String>
    ): Single<ChannelMembershipQueryDto> {
        val request = ChannelRemoveRoleRequest(channelId, role, userIds)
        return AmityHttpClient.get(ChannelMembershipApi::class)
            .flatMap { it.unassignChannelRole(channelId, request) }
    }

    fun banChannelMembers(
        channelId: String,
        userIds: List<String>
    ): Single<ChannelMembershipQueryDto> {
        // This request holds only the user ids, so the channel is given only as the call argument.
        val request = ChannelBanUserRequest(userIds)
        return AmityHttpClient.get(ChannelMembershipApi::class)
            .flatMap { it.banChannelUsers(channelId, request) }
    }

    fun unbanChannelMembers(
        channelId: String,
        userIds: List<String>
    ): Single<ChannelMembershipQueryDto> {
        // Unlike the ban request, this one carries the channel id as well.
        val request = ChannelUnbanUserRequest(channelId, userIds)
        return AmityHttpClient.get(ChannelMembershipApi::class)
            .flatMap { it.unbanChannelUsers(channelId, request) }
    }

    fun muteChannel(
        channelId: String,
        timeout: Duration
    ): Completable {
        // The Duration is sent as milliseconds, so Duration.standardMinutes(5) becomes 300000. The
        // Completable emits no value and only signals completion or an error.
        val request = ChannelSetMutedRequest(channelId, timeout.millis)
        return AmityHttpClient.get(ChannelMembershipApi::class)
            .flatMapCompletable { it.muteChannel(channelId, request) }
    }

    fun muteChannelMembers(
        channelId: String,
        timeout: Duration,
        userIds: List<String>
    ): Completable {
        // Sends one timeout in milliseconds for all listed users, together with the channel id.
        val request = ChannelSetMutedUsersRequest(channelId, timeout.millis, userIds)
        return AmityHttpClient.get(ChannelMembershipApi::class)
            .flatMapCompletable { it.muteChannelUser(channelId, request) }
    }
}
