/*
 * Builds a paged view of the locally stored stories for one target. The default method turns a
 * target and a sort option into generated SQL and passes it to the abstract query method, whose
 * paging source implementers supply.
 */
package com.elvivik.socialcloud.sdk.social.data.story

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery

import co.elvivik.rxremotemediator.AmityPagingDao

import com.elvivik.socialcloud.sdk.api.social.story.AmityStorySortOption
import com.elvivik.socialcloud.sdk.entity.social.story.StoryEntity
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

interface StoryPagingDao : DynamicQueryStreamPagingDao<StoryEntity> {

    /**
     * Receives the SQL built by getStoriesPagingSource and returns a source that pages StoryEntity
     * rows keyed by Int.
     */
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, StoryEntity>

    fun getStoriesPagingSource(
        targetType: AmityStory.TargetType,
        targetId: String,
        sortOption: AmityStorySortOption
    ): PagingSource<Int, StoryEntity> {
        // Only LAST_CREATED gives DESC, so newest stories come first; every other sort option
        // gives ASC. The same order goes to the query and to the createdAt column, while the
        // syncState grouping keeps its fixed order either way.
        val order = if (AmityStorySortOption.LAST_CREATED == sortOption) AmityPagingDao.Order.DESC else AmityPagingDao.Order.ASC
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "story",
                primaryKeyColumnName = "uniqueId",
                dynamicQueryStreamKeyCreator = StoryKeyCreator(
                    targetType,
                    targetId,
                    sortOption
                ),
                nonce = 128,
                order = order,
                // failed stories first, then syncing, then synced; each group ordered by creation time
                sortColumns = listOf(
                    AmityPagingDao.Sorting.Enum(
                        table = "story",
                        column = "syncState",
                        order = listOf(
                            AmityStory.State.FAILED,
                            AmityStory.State.SYNCING,
                            AmityStory.State.SYNCED
                        ).map { it.apiKey }),
                    AmityPagingDao.Sorting.Column(table = "story", column = "createdAt", order = order)
                )
            )
        )
    }
}
