/*
 * Builds a raw paged SQL query over the community table from the same key creator the mediator
 * uses and runs it through queryPagingData. getCommunityPagingSource turns the sort option into a
 * sort column and order. observedEntities lets Room invalidate the returned PagingSource when
 * community rows change.
 */
package com.elvivik.socialcloud.sdk.social.data.community.paging

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery

import co.elvivik.rxremotemediator.AmityPagingDao

import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunitySortOption
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter
import com.syvavia.ekosdk.internal.entity.CommunityEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

@Dao
internal interface CommunityPagingDao : DynamicQueryStreamPagingDao<CommunityEntity> {

    fun getCommunityPagingSource(
        keyword: String,
        categoryId: String,
        filter: AmityCommunityFilter,
        sortOption: AmityCommunitySortOption,
        isDeleted: Boolean?
    ): PagingSource<Int, CommunityEntity> {
        // DISPLAY_NAME gives a null column with ASC, LAST_CREATED gives createdAt with DESC, and
        // any other option gives createdAt with ASC.
        val sortKeyColumn =
            if (sortOption == AmityCommunitySortOption.DISPLAY_NAME) null else "createdAt"
        val sortOrder =
            if (sortOption == AmityCommunitySortOption.LAST_CREATED) AmityPagingDao.Order.DESC else AmityPagingDao.Order.ASC
        return CommunityKeyCreator(
            keyword,
            categoryId,
            filter,
            sortOption,
            isDeleted
        ).let { keyCreator ->
            generateQueryStreamSQL(
                tableName = "community",
                primaryKeyColumnName = "communityId",
                dynamicQueryStreamKeyCreator = keyCreator,
                nonce = 109,
                order = sortOrder,
                sortColumn = sortKeyColumn
            )
        }.let { query -> queryPagingData(query) }
    }

    @RawQuery(observedEntities = [CommunityEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, CommunityEntity>
}
