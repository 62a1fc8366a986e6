/*
 * Gives the paging library a Room source of stored channel members for the filtered, sorted member
 * list. The raw SQL is built from the filters that ChannelMembershipMediator uses.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.api.chat.member.query.AmityChannelMembershipSortOption
import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

@Dao
internal interface ChannelMembershipPagingDao : DynamicQueryStreamPagingDao<ChannelMembershipEntity> {

    fun getChannelMembershipPagingSource(
        channelId: String,
        memberships: List<AmityMembershipType>,
        isMuted: Boolean?,
        roles: AmityRoles,
        sortOption: AmityChannelMembershipSortOption
    ): PagingSource<Int, ChannelMembershipEntity> {
        // Only FIRST_CREATED sorts by createdAt ascending; any other option sorts descending, so
        // the newest members come first.
        val order = if (sortOption == AmityChannelMembershipSortOption.FIRST_CREATED) AmityPagingDao.Order.ASC else AmityPagingDao.Order.DESC
        // The key creator arguments and the nonce match ChannelMembershipMediator, so both
        // describe the same query.
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "channel_membership",
                primaryKeyColumnName = "id",
                dynamicQueryStreamKeyCreator = ChannelMembershipKeyCreator(channelId, memberships, isMuted, roles, sortOption),
                nonce = 112,
                order = order,
                sortColumn = "createdAt"
            )
        )
    }

    /**
     * Room invalidates the paging source and reruns the query whenever ChannelMembershipEntity
     * rows change.
     */
    @RawQuery(observedEntities = [ChannelMembershipEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, ChannelMembershipEntity>
}
