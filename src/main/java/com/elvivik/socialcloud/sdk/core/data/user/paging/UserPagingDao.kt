/*
 * Turns a user search into a Room PagingSource. It builds SQL over the user table through
 * generateQueryStreamSQL, keyed by the same UserKeyCreator and UserMediator.NONCE the mediator
 * stores with, and runs it as a raw query in ascending order.
 */
package com.elvivik.socialcloud.sdk.core.data.user.paging

import androidx.paging.PagingSource
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.api.core.user.search.AmityUserSortOption
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

/**
 * Pages the users a user query stored, in the query's order.
 */
internal interface UserPagingDao : DynamicQueryStreamPagingDao<UserEntity> {

    fun getUserPagingSource(keyword: String?, sortBy: AmityUserSortOption): PagingSource<Int, UserEntity> {
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "user",
                primaryKeyColumnName = "userId",
                dynamicQueryStreamKeyCreator = UserKeyCreator(keyword, sortBy),
                nonce = UserMediator.NONCE,
                order = AmityPagingDao.Order.ASC
            )
        )
    }

    /**
     * observedEntities makes Room invalidate the PagingSource whenever the user table changes, so
     * newly saved pages appear.
     */
    @RawQuery(observedEntities = [UserEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, UserEntity>
}
