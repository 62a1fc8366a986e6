/*
 * Reads and writes cached channel membership rows through the DAOs of UserDatabase. Saving runs on
 * subscription, while reading a member list and updating a membership run at once on the calling
 * thread. observeChannelMember and getLatestChannel return DAO streams. The two paging methods
 * give Paging a source from either the plain list DAO or the keyword search DAO, passing the
 * filters through unchanged.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.membership

import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.api.chat.member.query.AmityChannelMembershipSortOption
import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

internal class ChannelMembershipLocalDataStore {

    /**
     * Stores the members that came with a channel answer; channelIds names the channels of it.
     */
    fun saveChannelMembers(members: List<ChannelMembershipEntity>, channelIds: List<String> = emptyList()): Completable {
        // The rows are written as given when the Completable is subscribed, on the subscriber's
        // thread.
        return Completable.fromAction {
            UserDatabase.get().channelMembershipDao().save(members)
        }
    }

    fun observeChannelMember(channelId: String, userId: String): Flowable<ChannelMembershipEntity> {
        return UserDatabase.get().channelMembershipDao().getByChannelIdAndUserId(channelId, userId)
    }

    fun getChannelMembers(channelId: String): List<ChannelMembershipEntity> {
        return UserDatabase.get().channelMembershipDao().getByChannelIdNow(channelId)
    }

    /**
     * The membership is stored as its apiKey string, not the enum, on the single row matching this
     * channel and user.
     */
    fun updateMembership(channelId: String, userId: String, membership: AmityMembershipType) {
        UserDatabase.get().channelMembershipDao().updateMembership(channelId, userId, membership.apiKey)
    }

    /**
     * Each call returns a new PagingSource, as Paging needs a fresh one after invalidation.
     * sortOption applies here but not to the search source below.
     */
    fun getChannelMembershipPagingSource(
        channelId: String,
        memberships: List<AmityMembershipType>,
        isMuted: Boolean?,
        roles: AmityRoles,
        sortOption: AmityChannelMembershipSortOption
    ): PagingSource<Int, ChannelMembershipEntity> {
        return UserDatabase.get().channelMembershipPagingDao()
            .getChannelMembershipPagingSource(channelId, memberships, isMuted, roles, sortOption)
    }

    fun getChannelMemberSearchPagingSource(
        channelId: String,
        keyword: String,
        memberships: List<AmityMembershipType>,
        isMuted: Boolean?,
        roles: AmityRoles
    ): PagingSource<Int, ChannelMembershipEntity> {
        return UserDatabase.get().channelMemberSearchPagingDao()
            .getChannelMembershipPagingSource(channelId, keyword, memberships, isMuted, roles)
    }

    /**
     * The query key is the hash of the key creator's map, as for the other query streams.
     */
    fun getLatestChannel(
        channelId: String,
        memberships: List<AmityMembershipType>,
        isMuted: Boolean?,
        roles: AmityRoles,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<ChannelMembershipEntity> {
        // Membership types reach the DAO as their apiKey strings, and the time passed is read when
        // this method is called.
        return UserDatabase.get().channelMembershipDao().getLatestChannelMembership(
            channelId,
            memberships.map { it.apiKey },
            isMuted,
            roles,
            dynamicQueryStreamKeyCreator.toMap().hashCode(),
            nonce,
            DateTime.now()
        )
    }
}
