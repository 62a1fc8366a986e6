/*
 * Turns a comment query's filters into a Room paging source over the stored comment table. The
 * filters become a CommentKeyCreator, which goes to the inherited generateQueryStreamSQL together
 * with the COMMENT_LIST nonce, the chosen order and the createdAt sort column. queryPagingData
 * runs the SQL it returns, and Room reloads the page whenever comment rows change.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentDataTypeFilter
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentSortOption
import com.syvavia.ekosdk.internal.data.AmityNonce
import com.syvavia.ekosdk.internal.entity.CommentEntity
import com.syvavia.ekosdk.internal.keycreator.CommentKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

/**
 * Pages the comments a comment query stored (query 110, as CommentMediator stores them).
 */
@Dao
interface AmityCommentPagingDao : DynamicQueryStreamPagingDao<CommentEntity> {

    fun getCommentPagingSource(
        referenceId: String,
        referenceType: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        isDeleted: Boolean?,
        sortOption: AmityCommentSortOption,
        dataTypeFilter: AmityCommentDataTypeFilter?
    ): PagingSource<Int, CommentEntity> {
        // Only first-created is oldest first.
        val order = if (sortOption == AmityCommentSortOption.FIRST_CREATED) AmityPagingDao.Order.ASC else AmityPagingDao.Order.DESC
        // When isFilterByParentId is false, the parentId argument is dropped and null goes to
        // CommentKeyCreator, so a non-null parentId then has no effect. sortOption and the other
        // filters go into the key unchanged.
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "comment",
                primaryKeyColumnName = "commentId",
                dynamicQueryStreamKeyCreator = CommentKeyCreator(
                    referenceId, referenceType, if (isFilterByParentId) parentId else null, isDeleted, sortOption, dataTypeFilter
                ),
                nonce = AmityNonce.COMMENT_LIST,
                order = order,
                sortColumn = "createdAt"
            )
        )
    }

    @RawQuery(observedEntities = [CommentEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, CommentEntity>
}
