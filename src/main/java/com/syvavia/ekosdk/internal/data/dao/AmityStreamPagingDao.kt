/*
 * Supplies a Room PagingSource of stream entities filtered by a list of statuses, with SQL
 * produced by the shared dynamic query stream helper.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.syvavia.ekosdk.internal.data.AmityNonce
import com.syvavia.ekosdk.internal.entity.EkoStreamEntity
import com.syvavia.ekosdk.internal.keycreator.StreamKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

@Dao
internal interface AmityStreamPagingDao : DynamicQueryStreamPagingDao<EkoStreamEntity> {

    /**
     * Observing EkoStreamEntity lets Room invalidate and reload the source when stream rows
     * change.
     */
    @RawQuery(observedEntities = [EkoStreamEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, EkoStreamEntity>

    /**
     * No sortColumn is passed, so the order is ascending on whatever default column
     * generateQueryStreamSQL uses.
     */
    fun queryStreamList(
        statuses: List<String>
    ) = queryPagingData(
        generateQueryStreamSQL(
            tableName = "ekostream",
            primaryKeyColumnName = "streamId",
            dynamicQueryStreamKeyCreator = StreamKeyCreator(statuses),
            nonce = AmityNonce.STREAM_LIST,
            order = AmityPagingDao.Order.ASC
        )
    )
}
