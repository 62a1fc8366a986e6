/*
 * Room DAO that reads story rows for a set of targets through raw SQL built by the shared
 * query-stream helper. getStoryTargetByTargets builds that SQL for the story table from
 * StorySinglePageKeyCreator, in ascending order. It then runs the SQL through
 * getStoriesByTargetsImpl, which Room re-emits whenever StoryEntity rows change.
 */
package com.elvivik.socialcloud.sdk.social.data.story

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery

import co.elvivik.rxremotemediator.AmityPagingDao

import com.elvivik.socialcloud.sdk.entity.social.story.StoryEntity
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.syvavia.ekosdk.internal.paging.QueryStreamPagingDao

import io.reactivex.rxjava3.core.Flowable

@Dao
interface StorySinglePageDao : QueryStreamPagingDao<StoryEntity> {

    @RawQuery(observedEntities = [StoryEntity::class])
    fun getStoriesByTargetsImpl(query: SimpleSQLiteQuery): Flowable<List<StoryEntity>>

    fun getStoryTargetByTargets(targets : List<Pair<AmityStory.TargetType, String>>) : Flowable<List<StoryEntity>> {
        return getStoriesByTargetsImpl(
            query = this.generateQueryStreamSQL(
                tableName = "story",
                primaryKeyColumnName = "uniqueId",
                queryStreamKeyCreator = StorySinglePageKeyCreator(targets),
                nonce = 130,
                order = AmityPagingDao.Order.ASC
            )
        )
    }

    /**
     * Paged variant for raw queries, where listing StoryEntity as observed lets Room invalidate
     * the PagingSource when story rows change.
     */
    @RawQuery(observedEntities = [StoryEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, StoryEntity>
}
