/*
 * Builds Room paging sources over the user_follow table for three lists tied to one user: blocked
 * users, followers and followings. Each method passes the table, the id key column, a key creator,
 * a descending sort column and a nonce to generateQueryStreamSQL from DynamicQueryStreamPagingDao.
 * The resulting SimpleSQLiteQuery goes to queryPagingData, whose body Room generates. Because that
 * query observes EkoUserFollowStatusEntity, any write to that entity's table invalidates the
 * returned PagingSource, so the list reloads.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter
import com.syvavia.ekosdk.internal.data.AmityNonce
import com.syvavia.ekosdk.internal.data.model.EkoUserFollowStatusEntity
import com.syvavia.ekosdk.internal.keycreator.BlockedKeyCreator
import com.syvavia.ekosdk.internal.keycreator.FollowerKeyCreator
import com.syvavia.ekosdk.internal.keycreator.FollowingKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

@Dao
interface AmityFollowPagingDao : DynamicQueryStreamPagingDao<EkoUserFollowStatusEntity> {

    /**
     * Blocked entries are sorted by updatedAt, newest first, while the other two lists sort by
     * createdAt; this list also takes no status filter.
     */
    fun getBlockedPagingSource(userId: String): PagingSource<Int, EkoUserFollowStatusEntity> {
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "user_follow",
                primaryKeyColumnName = "id",
                additionalPrimaryKeys = emptyMap<String, Any>(),
                dynamicQueryStreamKeyCreator = BlockedKeyCreator(userId),
                order = AmityPagingDao.Order.DESC,
                sortColumn = "updatedAt",
                nonce = AmityNonce.BLOCKED_LIST
            )
        )
    }

    /**
     * Follower and following sources differ only in key creator and nonce; the status filter
     * reaches FollowerKeyCreator together with userId rather than being passed to the SQL builder
     * directly.
     */
    fun getFollowerPagingSource(userId: String, followStatusFilter: AmityFollowStatusFilter): PagingSource<Int, EkoUserFollowStatusEntity> {
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "user_follow",
                primaryKeyColumnName = "id",
                additionalPrimaryKeys = emptyMap<String, Any>(),
                dynamicQueryStreamKeyCreator = FollowerKeyCreator(userId, followStatusFilter),
                order = AmityPagingDao.Order.DESC,
                sortColumn = "createdAt",
                nonce = AmityNonce.FOLLOWER_LIST
            )
        )
    }

    fun getFollowingPagingSource(userId: String, followStatusFilter: AmityFollowStatusFilter): PagingSource<Int, EkoUserFollowStatusEntity> {
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "user_follow",
                primaryKeyColumnName = "id",
                additionalPrimaryKeys = emptyMap<String, Any>(),
                dynamicQueryStreamKeyCreator = FollowingKeyCreator(userId, followStatusFilter),
                order = AmityPagingDao.Order.DESC,
                sortColumn = "createdAt",
                nonce = AmityNonce.FOLLOWING_LIST
            )
        )
    }

    /**
     * Room does not check raw SQL at compile time, so a wrong table or column name in the builders
     * above fails only when the query runs.
     */
    @RawQuery(observedEntities = [EkoUserFollowStatusEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, EkoUserFollowStatusEntity>

}
