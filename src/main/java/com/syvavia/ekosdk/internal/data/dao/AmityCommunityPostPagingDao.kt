/*
 * Turns a community feed's filters into a Room paging source over the stored post table. The
 * filters become a CommunityPostKeyCreator, which goes to the inherited generateQueryStreamSQL
 * with the COMMUNITY_FEED nonce and ascending order. queryPagingData runs the SQL it returns, and
 * Room reloads it when post rows change.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.data.AmityNonce
import com.syvavia.ekosdk.internal.keycreator.CommunityPostKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

/**
 * Pages the posts of a community feed query (query 107, as CommunityPostMediator stores them).
 */
@Dao
interface AmityCommunityPostPagingDao : DynamicQueryStreamPagingDao<PostEntity> {

    /**
     * sortBy only shapes the key, not the SQL order, which stays ascending for every sort. Unlike
     * the comment query, no sortColumn is passed, so generateQueryStreamSQL's own default applies.
     */
    fun getCommunityPostPagingSource(
        communityId: String,
        feedType: AmityFeedType,
        isDeleted: Boolean?,
        sortBy: String,
        postTypes: List<AmityPost.DataType>
    ): PagingSource<Int, PostEntity> {
        // Posts keep the server's order of the feed.
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "post",
                primaryKeyColumnName = "postId",
                dynamicQueryStreamKeyCreator = CommunityPostKeyCreator(communityId, sortBy, isDeleted, feedType, postTypes),
                nonce = AmityNonce.COMMUNITY_FEED,
                order = AmityPagingDao.Order.ASC
            )
        )
    }

    @RawQuery(observedEntities = [PostEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, PostEntity>
}
