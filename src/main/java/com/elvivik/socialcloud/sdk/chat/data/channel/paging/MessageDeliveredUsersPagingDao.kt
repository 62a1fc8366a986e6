/*
 * Builds a Room-backed, paged list of users for a message's delivered-users view. The message id
 * and membership filters become a raw query over the user table, which queryPagingData runs
 * through Room.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.paging

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.elvivik.socialcloud.sdk.model.chat.message.MessageDeliveredMembershipFilter
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

@Dao
interface MessageDeliveredUsersPagingDao: DynamicQueryStreamPagingDao<UserEntity> {

    fun getMessageDeliveredUsersPagingSource(messageId : String, memberships : List<MessageDeliveredMembershipFilter>): PagingSource<Int, UserEntity> {
        // Rows are keyed on userId in ascending order. Nonce 126 differs from the 125 used by the
        // read-users DAO.
        val simpleQuery = generateQueryStreamSQL(
                tableName = "user",
                primaryKeyColumnName = "userId",
                dynamicQueryStreamKeyCreator = MessageDeliveredUsersKeyCreator(messageId, memberships),
                nonce = 126,
                order = AmityPagingDao.Order.ASC
        )

        return queryPagingData(simpleQuery)
    }

    /**
     * observedEntities makes Room invalidate the returned PagingSource whenever the user table
     * changes, so pages reload.
     */
    @RawQuery(observedEntities = [UserEntity::class])
    override fun queryPagingData(simpleSQLiteQuery: SimpleSQLiteQuery): PagingSource<Int, UserEntity>
}
