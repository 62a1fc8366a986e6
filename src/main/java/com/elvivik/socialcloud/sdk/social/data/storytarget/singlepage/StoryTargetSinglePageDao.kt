/*
 * Reads story target rows for a given list of target type and id pairs from the storyTarget table
 * as a live Room stream. getStoryTargetByTargets builds the SQL with generateQueryStreamSQL from a
 * key creator over those targets, then runs it through the raw-query method below. The
 * queryPagingData override exposes the same table as a PagingSource.
 */
package com.elvivik.socialcloud.sdk.social.data.storytarget.singlepage

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery

import co.elvivik.rxremotemediator.AmityPagingDao

import com.elvivik.socialcloud.sdk.entity.social.story.StoryTargetEntity
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.syvavia.ekosdk.internal.paging.QueryStreamPagingDao

import io.reactivex.rxjava3.core.Flowable

@Dao
interface StoryTargetSinglePageDao: QueryStreamPagingDao<StoryTargetEntity> {
    fun getStoryTargetByTargets(targets: List<Pair<AmityStory.TargetType, String>>): Flowable<List<StoryTargetEntity>> {
        val keyCreator = StoryTargetsSinglePageKeyCreator(targets)
        // Rows are ordered ascending by uniqueId. Nonce 129 is the same value
        // StoryTargetsSinglePageMediator passes, and that mediator builds its key creator from the
        // same kind of targets list.
        val storyTargetsSinglePageQuery = generateQueryStreamSQL(
            tableName = "storyTarget",
            primaryKeyColumnName = "uniqueId",
            queryStreamKeyCreator = keyCreator,
            nonce = 129,
            order = AmityPagingDao.Order.ASC
        )
        return getStoryTargetByTargetsImpl(storyTargetsSinglePageQuery)
    }

    /**
     * observedEntities makes Room re-run the query and emit a new list whenever the
     * StoryTargetEntity table changes.
     */
    @RawQuery(observedEntities = [StoryTargetEntity::class])
    fun getStoryTargetByTargetsImpl(query: SimpleSQLiteQuery): Flowable<List<StoryTargetEntity>>

    @RawQuery(observedEntities = [StoryTargetEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, StoryTargetEntity>
}
