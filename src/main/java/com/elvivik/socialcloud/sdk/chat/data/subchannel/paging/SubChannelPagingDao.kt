/*
 * Provides a paging source of one channel's sub-channels, newest lastActivity first. The inherited
 * query-stream helper builds the SQL from the sub_channel table, its subChannelId key and the key
 * creator's filter. The SQL is then handed to queryPagingData, which an implementing DAO supplies.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel.paging

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery

import co.elvivik.rxremotemediator.AmityPagingDao

import com.syvavia.ekosdk.internal.SubChannelEntity
import com.syvavia.ekosdk.internal.data.AmityNonce
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

interface SubChannelPagingDao: DynamicQueryStreamPagingDao<SubChannelEntity> {

    /**
     * A new key creator is built per call, so each channel id and deleted-flag pair gets its own
     * filter and query.
     */
    fun getSubChannelPagingSource(channelId: String, isDeleted: Boolean): PagingSource<Int, SubChannelEntity> {
        val sorting = AmityPagingDao.Order.DESC
        val keyCreator = SubChannelKeyCreator(channelId, isDeleted)
        // The nonce 121 matches the mediator, so local pages line up with the fetched query
        // stream.
        val query = generateQueryStreamSQL(
            tableName = "sub_channel",
            primaryKeyColumnName = "subChannelId",
            dynamicQueryStreamKeyCreator = keyCreator,
            nonce = AmityNonce.SUB_CHANNEL_LIST,
            order = sorting,
            sortColumn = "lastActivity"

        )
        return queryPagingData(query)
    }

    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, SubChannelEntity>

}
