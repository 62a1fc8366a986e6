/*
 * Turns a user feed's filters into a Room paging source over the stored post table. A
 * UserPostKeyCreator built from them goes to the inherited generateQueryStreamSQL with the
 * USER_FEED nonce and ascending order, and queryPagingData runs the SQL it returns, reloading when
 * post rows change.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.data.AmityNonce
import com.syvavia.ekosdk.internal.keycreator.UserPostKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

/**
 * Pages the posts of a user feed query (query 105, as UserPostMediator stores them).
 */
@Dao
interface AmityUserPostPagingDao : DynamicQueryStreamPagingDao<PostEntity> {

    fun getUserFeedPagingSource(
        userId: String,
        includeDeleted: Boolean?,
        sortBy: String,
        postTypes: List<AmityPost.DataType>
    ): PagingSource<Int, PostEntity> {
        // As with community feeds, sortBy goes only into the key: the order is ascending for every
        // sort, and no sortColumn is passed.
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "post",
                primaryKeyColumnName = "postId",
                dynamicQueryStreamKeyCreator = UserPostKeyCreator(userId, sortBy, includeDeleted, postTypes),
                nonce = AmityNonce.USER_FEED,
                order = AmityPagingDao.Order.ASC
            )
        )
    }

    @RawQuery(observedEntities = [PostEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, PostEntity>
}
