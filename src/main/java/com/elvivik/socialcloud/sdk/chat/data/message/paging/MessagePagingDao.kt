/*
 * Builds a Room PagingSource over the ekomessage table for the same filters that MessageMediator
 * fetches. It takes the key creator and nonce from that mediator's key space and produces a raw
 * SQL query. That query lists messages by sync state first, then channelSegment, then createdAt,
 * in the requested direction.
 */
package com.elvivik.socialcloud.sdk.chat.data.message.paging

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao.Order
import co.elvivik.rxremotemediator.AmityPagingDao.Sorting

import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.EkoMessageEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

@Dao
internal interface MessagePagingDao : DynamicQueryStreamPagingDao<EkoMessageEntity> {

    /**
     * observedEntities makes Room invalidate the returned PagingSource whenever ekomessage
     * changes, so new or updated rows trigger a reload.
     */
    @RawQuery(observedEntities = [EkoMessageEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, EkoMessageEntity>

    fun getMessagePagingSource(
        subChannelId: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        isDeleted: Boolean?,
        sortOption: AmityMessageQuerySortOption,
        dataType: String?,
        aroundMessageId: String?,
        uniqueId: String? = null
    ): PagingSource<Int, EkoMessageEntity> {
        // LAST_CREATED pages newest first (DESC); every other sort option pages oldest first
        // (ASC).
        val order = if (sortOption == AmityMessageQuerySortOption.LAST_CREATED) Order.DESC else Order.ASC

        val additionalSortingColumn = mutableListOf<Sorting>()
        // The syncState values are given as an ordered list from FAILED to SYNCED, and this sort
        // runs before the two column sorts.
        additionalSortingColumn.add(
            Sorting.Enum(
                "ekomessage",
                "syncState",
                listOf(
                    AmityMessage.State.FAILED,
                    AmityMessage.State.CREATED,
                    AmityMessage.State.UPLOADING,
                    AmityMessage.State.SYNCING,
                    AmityMessage.State.SYNCED
                ).map { it.stateName })
        )
        // Rows in the same channelSegment are ordered by createdAt, and both columns follow the
        // same direction as the main order.
        additionalSortingColumn.add(Sorting.Column("ekomessage", "channelSegment", order))
        additionalSortingColumn.add(Sorting.Column("ekomessage", "createdAt", order))

        // The primary key is uniqueId, the same id MessageMediator stores as a paging id. The
        // The nonce must stay equal to the mediator's value so both sides use the same key space.
        val sqlQuery = generateQueryStreamSQL(
            tableName = "ekomessage",
            primaryKeyColumnName = "uniqueId",
            dynamicQueryStreamKeyCreator = MessageKeyCreator(
                subChannelId = subChannelId,
                isFilterByParentId = isFilterByParentId,
                parentId = parentId,
                includingTags = includingTags,
                excludingTags = excludingTags,
                isDeleted = isDeleted,
                sortOption = sortOption,
                queryType = dataType,
                aroundMessageId = aroundMessageId,
                uniqueId = uniqueId,
            ),
            nonce = 118,
            order = order,
            sortColumns = additionalSortingColumn,
        )

        return queryPagingData(sqlQuery)
    }

}
