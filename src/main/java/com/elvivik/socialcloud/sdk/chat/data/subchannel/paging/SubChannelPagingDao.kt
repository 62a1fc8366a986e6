package com.elvivik.socialcloud.sdk.chat.data.subchannel.paging

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery

import co.elvivik.rxremotemediator.AmityPagingDao

import com.syvavia.ekosdk.internal.SubChannelEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

interface SubChannelPagingDao: DynamicQueryStreamPagingDao<SubChannelEntity> {

    /**
     * Pages sub-channels of one channel, newest lastActivity first, filtered by the same key
     * creator the mediator uses.
     */
    fun getSubChannelPagingSource(channelId: String, isDeleted: Boolean): PagingSource<Int, SubChannelEntity> {
        val sorting = AmityPagingDao.Order.DESC
        val keyCreator = SubChannelKeyCreator(channelId, isDeleted)
        // The limit 121 must match the mediator's page size so local pages line up with fetched
        // ones.
        val query = generateQueryStreamSQL(
            tableName = "sub_channel",
            primaryKeyColumnName = "subChannelId",
            dynamicQueryStreamKeyCreator = keyCreator,
            limit = 121,
            order = sorting,
            sortColumn = "lastActivity"

        )
        return queryPagingData(query)
    }

    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, SubChannelEntity>

}
