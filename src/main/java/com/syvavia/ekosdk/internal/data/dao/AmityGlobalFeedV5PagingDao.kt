/*
 * Provides a Room paging source for the global feed over the post table, keyed by postId and
 * ordered ascending. It uses the same key creator as AmityGlobalFeedPagingDao and differs only in
 * the GLOBAL_FEED_V5 nonce.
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
interface AmityGlobalFeedV5PagingDao : QueryStreamPagingDao<PostEntity> {

    fun queryGlobalFeedPost(): PagingSource<Int, PostEntity> {
        return queryPagingData(
            generateQueryStreamSQL(
                "post",
                "postId",
                queryStreamKeyCreator = GlobalFeedKeyCreator(),
                nonce = AmityNonce.GLOBAL_FEED_V5,
                order = AmityPagingDao.Order.ASC
            )
        )
    }

    /**
     * Room generates this body; observing PostEntity means post writes trigger a reload of the
     * feed.
     */
    @RawQuery(observedEntities = [PostEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, PostEntity>

}
