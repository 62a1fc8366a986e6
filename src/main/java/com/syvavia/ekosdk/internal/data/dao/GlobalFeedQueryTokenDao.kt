/*
 * Declares storage for global feed paging tokens: a token insert that returns a Completable, a raw
 * SQL lookup, and a fixed table name.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.sqlite.db.SimpleSQLiteQuery
import com.syvavia.ekosdk.internal.data.model.GlobalFeedQueryTokenEntity
import io.reactivex.Completable
import io.reactivex.Maybe

internal abstract class GlobalFeedQueryTokenDao : AmityPagingTokenDao<GlobalFeedQueryTokenEntity> {

    abstract override fun insertToken(token: GlobalFeedQueryTokenEntity): Completable

    /**
     * As a Maybe, the result emits at most one token or completes empty.
     */
    abstract override fun queryToken(query: SimpleSQLiteQuery): Maybe<GlobalFeedQueryTokenEntity>

    override fun tableName() = "global_feed_query_token"
}
