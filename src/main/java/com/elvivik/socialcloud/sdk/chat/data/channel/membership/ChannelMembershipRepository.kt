/*
 * Coordinates channel membership work between a remote data store and a local store. Add, remove,
 * role, ban and unban calls go to the remote store first, then pass the returned
 * ChannelMembershipQueryDto to persistChannelMemberships. Reads come only from the local store,
 * and each entity goes through ChannelMembershipModelMapper. The two paging methods pair a
 * mediator, which fetches pages remotely, with a local paging source, so the lists are served from
 * local data while the mediator fills it. The mute and unmute calls return the remote call alone
 * and persist nothing here.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.membership

import androidx.annotation.VisibleForTesting
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import co.elvivik.rxbridge.toRx3

import com.elvivik.socialcloud.sdk.api.chat.member.query.AmityChannelMembershipSortOption
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging.ChannelMemberSearchMediator
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging.ChannelMembershipMediator
import com.elvivik.socialcloud.sdk.model.chat.member.AmityChannelMember
import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.syvavia.ekosdk.EkoObjectRepository
import com.syvavia.ekosdk.internal.api.dto.ChannelMembershipQueryDto
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

import org.joda.time.Duration

internal class ChannelMembershipRepository : EkoObjectRepository() {

    /**
     * Only the local store is read here; each entity it emits is mapped to the public model, and
     * nothing is fetched remotely.
     */
    fun observeChannelMember(channelId: String, userId: String): Flowable<AmityChannelMember> {
        return ChannelMembershipLocalDataStore().observeChannelMember(channelId, userId)
            .map { ChannelMembershipModelMapper().map(it) }
    }

    fun addChannelMembers(
        channelId: String,
        userIds: List<String>
    ): Completable {
        // flatMapCompletable completes only after the DTO returned by the server has been
        // persisted. If the remote call fails, persistence is skipped and the error reaches the
        // caller.
        return ChannelMembershipRemoteDataStore().addChannelMembers(channelId, userIds)
            .flatMapCompletable { persistChannelMemberships(it) }
    }

    fun removeChannelMembers(
        channelId: String,
        userIds: List<String>
    ): Completable {
        return ChannelMembershipRemoteDataStore().removeChannelMembers(channelId, userIds)
            .flatMapCompletable { persistChannelMemberships(it) }
    }

    fun getChannelMembershipPagingData(
        channelId: String,
        memberships: List<AmityMembershipType>,
        isMuted: Boolean?,
        roles: AmityRoles,
        sortOption: AmityChannelMembershipSortOption
    ): Flowable<PagingData<AmityChannelMember>> {

        // Page size is 15, from getDefaultPageSize. The factory lambda builds a new local paging
        // source on each call, as Paging requires after every invalidation. The mediator and the
        // source get the same filters, so a filter added to one must be added to the other.
        return DynamicQueryStreamPagerCreator(
            PagingConfig(
                pageSize = getDefaultPageSize(),
                enablePlaceholders = true
            ),
            mediator = ChannelMembershipMediator(channelId, memberships, isMuted, roles, sortOption),
            pagingSourceFactory = {
                ChannelMembershipLocalDataStore().getChannelMembershipPagingSource(
                    channelId,
                    memberships,
                    isMuted,
                    roles,
                    sortOption
                )
            },
            modelMapper = ChannelMembershipModelMapper()
        ).create().toRx3()

    }

    fun searchChannelMembershipPagingData(
        channelId: String,
        memberships: List<AmityMembershipType>,
        isMuted: Boolean?,
        roles: AmityRoles,
        keyword: String
    ): Flowable<PagingData<AmityChannelMember>> {

        // This mirrors the listing pager with a keyword instead of a sort option. The result order
        // is whatever the local search paging source applies.
        return DynamicQueryStreamPagerCreator(
            PagingConfig(
                pageSize = getDefaultPageSize(),
                enablePlaceholders = true
            ),
            mediator = ChannelMemberSearchMediator(channelId, keyword, memberships, isMuted, roles),
            pagingSourceFactory = {
                ChannelMembershipLocalDataStore().getChannelMemberSearchPagingSource(
                    channelId,
                    keyword,
                    memberships,
                    isMuted,
                    roles
                )
            },
            modelMapper = ChannelMembershipModelMapper()
        ).create().toRx3()

    }

    fun assignChannelRole(
        channelId: String,
        role: String,
        userIds: List<String>
    ): Completable {

        // The role change is persisted from the server response, so local role filters reflect it
        // once this completes.
        return ChannelMembershipRemoteDataStore().assignChannelRole(channelId, role, userIds)
            .flatMapCompletable { persistChannelMemberships(it) }
    }

    fun unassignChannelRole(
        channelId: String,
        role: String,
        userIds: List<String>
    ): Completable {

        return ChannelMembershipRemoteDataStore().unassignChannelRole(channelId, role, userIds)
            .flatMapCompletable { persistChannelMemberships(it) }
    }

    fun banChannelUsers(
        channelId: String,
        userIds: List<String>
    ): Completable {
        // This goes through the same remote-then-persist chain as the other membership changes.
        return ChannelMembershipRemoteDataStore().banChannelMembers(channelId, userIds)
            .flatMapCompletable { persistChannelMemberships(it) }
    }

    fun unbanChannelUsers(
        channelId: String,
        userIds: List<String>
    ): Completable {
        return ChannelMembershipRemoteDataStore().unbanChannelMembers(channelId, userIds)
            .flatMapCompletable { persistChannelMemberships(it) }
    }

    fun muteChannelUsers(
        channelId: String,
        timeout: Duration,
        userIds: List<String>
    ): Completable {
        // The local store is not updated here; the Completable is the remote call alone.
        return ChannelMembershipRemoteDataStore().muteChannelMembers(channelId, timeout, userIds)
    }

    fun unmuteChannelUsers(
        channelId: String,
        userIds: List<String>
    ): Completable {
        // Unmuting is sent as a mute whose timeout is Duration.ZERO.
        val timeout = Duration.ZERO
        return muteChannelUsers(channelId, timeout, userIds)
    }

    fun muteChannel(
        channelId: String,
        timeout: Duration
    ): Completable {
        return ChannelMembershipRemoteDataStore().muteChannel(channelId, timeout)
    }

    fun unmuteChannel(
        channelId: String
    ): Completable {
        // The whole channel is unmuted by muting it with a zero timeout, as with
        // unmuteChannelUsers.
        val timeout = Duration.ZERO
        return muteChannel(channelId, timeout)
    }

    fun handleMembershipBanned(channelId: String, userId: String): Completable {
        // This runs synchronously on subscription. The membership is set to BANNED before
        // notifyChanges, so channel observers re-read the new state. The user's messages in this
        // channel are then soft-deleted.
        return Completable.fromAction {
            // Update local store
            ChannelMembershipLocalDataStore().updateMembership(channelId, userId, AmityMembershipType.BANNED)
            UserDatabase.get().channelDao().notifyChanges(channelId)

            // Delete all messages this user did in the channel
            UserDatabase.get().messageDao().softDeleteFromChannelByUserId(channelId, userId)
        }
    }

    fun getLatestChannel(
        channelId: String,
        roles: AmityRoles,
        memberships: List<AmityMembershipType>,
        isMuted: Boolean?,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<AmityChannelMember> {
        // The local store takes roles after isMuted, not in this method's parameter order. The key
        // creator and nonce are passed through unchanged.
        return ChannelMembershipLocalDataStore().getLatestChannel(channelId, memberships, isMuted, roles, dynamicQueryStreamKeyCreator, nonce)
            .map { ChannelMembershipModelMapper().map(it)}
    }

    fun getChannelMembers(
        channelId: String
    ): Single<List<AmityChannelMember>> {
        // fromCallable defers the database read until subscription, and it maps every entity in
        // the list.
        return Single.fromCallable {
            ChannelMembershipLocalDataStore().getChannelMembers(channelId)
                .map { ChannelMembershipModelMapper().map(it) }
        }
    }

    /**
     * persistChannelMemberships is internal rather than private so tests can call or stub it. It
     * is the single persistence step for every remote mutation above.
     */
    @VisibleForTesting
    internal fun persistChannelMemberships(dto: ChannelMembershipQueryDto): Completable {
        return ChannelMembershipQueryPersister().persist(dto)
    }

    /**
     * Both pagers use this page size.
     */
    private fun getDefaultPageSize() = 15
}
