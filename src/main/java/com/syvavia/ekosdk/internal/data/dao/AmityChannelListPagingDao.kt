/*
 * Looks up stored channels by id through a raw Room query. getChannels builds the SQL and its
 * bound arguments, and getChannelByIdsImpl runs it as a Flowable that emits again whenever the
 * channel table is written.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import com.syvavia.ekosdk.internal.EkoChannelEntity
import com.syvavia.ekosdk.internal.paging.QueryStreamPagingDao
import io.reactivex.rxjava3.core.Flowable

/**
 * Reads channels by id, for channel lists the SDK keeps itself.
 */
@Dao
interface AmityChannelListPagingDao : QueryStreamPagingDao<EkoChannelEntity> {

    /**
     * The channels with these ids, again whenever one of them changes.
     */
    fun getChannels(channelIds: List<String>): Flowable<List<EkoChannelEntity>> {
        // One ? per id, so two ids give "?, ?", and the ids are bound as arguments. An empty list
        // gives IN (), which SQLite accepts and which matches no row.
        val placeholders = channelIds.joinToString(", ") { "?" }
        return getChannelByIdsImpl(
            SimpleSQLiteQuery("SELECT * FROM channel WHERE channelId IN ($placeholders)", channelIds.toTypedArray())
        )
    }

    @RawQuery(observedEntities = [EkoChannelEntity::class])
    fun getChannelByIdsImpl(query: SimpleSQLiteQuery): Flowable<List<EkoChannelEntity>>

    @RawQuery(observedEntities = [EkoChannelEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, EkoChannelEntity>
}
