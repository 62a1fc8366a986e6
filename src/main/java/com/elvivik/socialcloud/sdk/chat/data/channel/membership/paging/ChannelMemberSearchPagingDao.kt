/*
 * Gives the paging library a Room source of stored members that match a channel member keyword
 * search, built as raw SQL from the same filters the search mediator uses.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

@Dao
internal interface ChannelMemberSearchPagingDao : DynamicQueryStreamPagingDao<ChannelMembershipEntity> {

    /**
     * The table, the key creator arguments and the nonce match ChannelMemberSearchMediator, so
     * both describe the same query. Rows come back in ascending order, and no sort column is
     * given.
     */
    fun getChannelMembershipPagingSource(
        channelId: String,
        keyword: String,
        memberships: List<AmityMembershipType>,
        isMuted: Boolean?,
        roles: AmityRoles
    ): PagingSource<Int, ChannelMembershipEntity> {
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "channel_membership",
                primaryKeyColumnName = "id",
                dynamicQueryStreamKeyCreator = ChannelMembershipKeyCreator(channelId, memberships, isMuted, roles, null, keyword),
                nonce = 113,
                order = AmityPagingDao.Order.ASC,
                sortColumn = null
            )
        )
    }

    /**
     * Listing ChannelMembershipEntity as observed makes Room invalidate the paging source and
     * rerun the query whenever that table changes.
     */
    @RawQuery(observedEntities = [ChannelMembershipEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, ChannelMembershipEntity>
}
