/*
 * Room paging DAO that reads the stored global story targets for one seen filter, using SQL built
 * by the shared query-stream helper.
 */
package com.elvivik.socialcloud.sdk.social.data.storytarget.paging

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.api.social.storytarget.AmityGlobalStoryTargetsQueryOption
import com.elvivik.socialcloud.sdk.entity.social.story.StoryTargetEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

@Dao
internal interface StoryTargetPagingDao : DynamicQueryStreamPagingDao<StoryTargetEntity> {

    /**
     * Targets are listed in the order the server gave them, newest first.
     */
    fun getStoryTargetPagingSource(option: AmityGlobalStoryTargetsQueryOption): PagingSource<Int, StoryTargetEntity> {
        // The table, key creator and nonce 131 must agree with StoryTargetMediator so that this
        // SQL finds the rows the mediator recorded.
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "storyTarget",
                primaryKeyColumnName = "uniqueId",
                dynamicQueryStreamKeyCreator = StoryTargetKeyCreator(option),
                nonce = 131,
                order = AmityPagingDao.Order.ASC
            )
        )
    }

    /**
     * Listing StoryTargetEntity as observed makes Room invalidate the PagingSource whenever that
     * table changes, so new data reloads the page.
     */
    @RawQuery(observedEntities = [StoryTargetEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, StoryTargetEntity>
}
