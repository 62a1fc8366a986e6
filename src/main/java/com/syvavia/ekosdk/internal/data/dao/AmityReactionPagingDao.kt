/*
 * Exposes reaction entities as a Room PagingSource whose SQL comes from the shared dynamic query
 * stream helper. getReactionPagingSource fixes the table, key column, nonce and a descending
 * createdAt order. Only the reference type, reference id and optional reaction name vary from call
 * to call, and they reach the helper through ReactionKeyCreator.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.data.AmityNonce
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity
import com.syvavia.ekosdk.internal.keycreator.ReactionKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

@Dao
internal interface AmityReactionPagingDao : DynamicQueryStreamPagingDao<EkoReactionEntity> {

    /**
     * Listing EkoReactionEntity as observed makes Room invalidate the returned PagingSource
     * whenever those rows are written. That invalidation triggers a reload of the paged list.
     */
    @RawQuery(observedEntities = [EkoReactionEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, EkoReactionEntity>


    /**
     * The nullable reactionName is passed unchanged to ReactionKeyCreator.
     */
    fun getReactionPagingSource(
            referenceType: AmityReactionReferenceType,
            referenceId: String,
            reactionName: String?
    ) = queryPagingData(
            generateQueryStreamSQL(
                    tableName = "reaction",
                    primaryKeyColumnName = "reactionId",
                    dynamicQueryStreamKeyCreator = ReactionKeyCreator(
                            referenceType,
                            referenceId,
                            reactionName
                    ),
                    nonce = AmityNonce.REACTION_LIST,
                    order = AmityPagingDao.Order.DESC,
                    sortColumn = "createdAt"
            )
    )

}
