/*
 * Gives Room a channel PagingSource for a given channel query by generating the query-stream SQL
 * from a ChannelKeyCreator. The table, id column, nonce and order are fixed. Implementers supply
 * only queryPagingData.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.paging

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.EkoChannelEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

interface ChannelPagingDao : DynamicQueryStreamPagingDao<EkoChannelEntity> {
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, EkoChannelEntity>

    /**
     * Uses the same key creator arguments and nonce as ChannelMediator, so the generated SQL
     * refers to the same query stream.
     */
    fun getChannelPagingSource(
        types: Set<AmityChannel.Type>,
        filter: AmityChannelFilter,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        isDeleted: Boolean?,
    ): PagingSource<Int, EkoChannelEntity> {
        val tableName = "channel"
        val idColumn = "channelId"
        // Rows are ordered by lastActivity in descending order, which puts the most recently
        // active channel first.
        val primaryKeyOrder = AmityPagingDao.Order.DESC
        val sortColumn = "lastActivity"
        val dynamicQueryStreamKeyCreator = ChannelKeyCreator(
            types,
            filter,
            includingTags,
            excludingTags,
            isDeleted
        )
        val sqlQuery = generateQueryStreamSQL(
            tableName = tableName,
            primaryKeyColumnName = idColumn,
            dynamicQueryStreamKeyCreator = dynamicQueryStreamKeyCreator,
            nonce = 117,
            order = primaryKeyOrder,
            sortColumn = sortColumn
        )

        // The raw SimpleSQLiteQuery is handed to the implementer's queryPagingData.
        return queryPagingData(sqlQuery = sqlQuery)
    }
}
