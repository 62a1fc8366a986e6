/*
 * Reads the stored viewed users back as a PagingSource, using SQL generated over the "user" table
 * and keyed by userId, in ascending order. The key creator and nonce 127 match what
 * ViewedUsersMediator writes, so this source pages through the rows that mediator fills.
 */
package com.elvivik.socialcloud.sdk.core.data.analytics.paging

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery

import co.elvivik.rxremotemediator.AmityPagingDao

import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.elvivik.socialcloud.sdk.model.core.analytics.AmityViewedType
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

interface ViewedUsersPagingDao : DynamicQueryStreamPagingDao<UserEntity> {

    fun getViewedUsersPagingSource(
        viewableItemType: AmityViewedType,
        viewableItemId: String
    ): PagingSource<Int, UserEntity> {
        val order = AmityPagingDao.Order.ASC
        val viewedUsersKeyCreator = ViewedUsersKeyCreator(viewableItemType, viewableItemId)
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "user",
                primaryKeyColumnName = "userId",
                dynamicQueryStreamKeyCreator = viewedUsersKeyCreator,
                nonce = 127,
                order = order
            )
        )
    }

    /**
     * Left abstract, so the DAO implementation runs the generated query and returns the
     * PagingSource.
     */
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, UserEntity>

}
