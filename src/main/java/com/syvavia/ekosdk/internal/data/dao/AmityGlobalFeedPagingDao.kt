/*
 * Provides a Room paging source for the global feed that reads the post table keyed by postId, in
 * ascending order, with the GLOBAL_FEED nonce. The SQL comes from generateQueryStreamSQL in
 * QueryStreamPagingDao and is run by the Room-generated queryPagingData.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.data.AmityNonce
import com.syvavia.ekosdk.internal.keycreator.GlobalFeedKeyCreator
import com.syvavia.ekosdk.internal.paging.QueryStreamPagingDao

@Dao
interface AmityGlobalFeedPagingDao : QueryStreamPagingDao<PostEntity> {

    fun queryGlobalFeedPost(): PagingSource<Int, PostEntity> {
        return queryPagingData(
            generateQueryStreamSQL(
                "post",
                "postId",
                queryStreamKeyCreator = GlobalFeedKeyCreator(),
                nonce = AmityNonce.GLOBAL_FEED,
                order = AmityPagingDao.Order.ASC
            )
        )
    }

    /**
     * Observing PostEntity makes any write to the post table invalidate the PagingSource returned
     * here.
     */
    @RawQuery(observedEntities = [PostEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, PostEntity>

}
