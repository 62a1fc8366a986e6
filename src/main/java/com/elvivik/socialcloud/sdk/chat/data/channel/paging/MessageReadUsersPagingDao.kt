/*
 * Builds a Room-backed, paged list of users for a message's read-users view.
 * MessageReadUsersKeyCreator carries the message id and filters into the generated query over the
 * user table.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.paging

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.elvivik.socialcloud.sdk.model.chat.message.MessageReadMembershipFilter
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

@Dao
interface MessageReadUsersPagingDao: DynamicQueryStreamPagingDao<UserEntity> {

    fun getMessageReadUsersPagingSource(messageId : String, memberships : List<MessageReadMembershipFilter>): PagingSource<Int, UserEntity> {
        // Rows are keyed on userId and sorted ascending. Nonce 125 keeps this stream distinct from
        // the delivered-users stream's 126.
        val simpleQuery = generateQueryStreamSQL(
                tableName = "user",
                primaryKeyColumnName = "userId",
                dynamicQueryStreamKeyCreator = MessageReadUsersKeyCreator(messageId, memberships),
                nonce = 125,
                order = AmityPagingDao.Order.ASC)

        return queryPagingData(simpleQuery)
    }

    /**
     * Room implements this raw query and invalidates the PagingSource on any user table change.
     */
    @RawQuery(observedEntities = [UserEntity::class])
    override fun queryPagingData(simpleSQLiteQuery: SimpleSQLiteQuery): PagingSource<Int, UserEntity>
}
