/*
 * Room DAO that gives a PagingSource over cached community_category rows for one query.
 * getCategoryPagingSource turns the sort option into an order and sort column, then uses a
 * CategoryKeyCreator built like the mediator's to generate raw SQL, which queryPagingData runs.
 */
package com.elvivik.socialcloud.sdk.social.data.category.paging

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery

import co.elvivik.rxremotemediator.AmityPagingDao

import com.elvivik.socialcloud.sdk.api.social.category.query.AmityCommunityCategorySortOption
import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

@Dao
interface CategoryPagingDao : DynamicQueryStreamPagingDao<CommunityCategoryEntity> {

    fun getCategoryPagingSource(
        sortOption: AmityCommunityCategorySortOption,
        isDeleted: Boolean?
    ): PagingSource<Int, CommunityCategoryEntity> {

        // LAST_CREATED sorts descending and every other option sorts ascending.
        val sortAsc = if (sortOption == AmityCommunityCategorySortOption.LAST_CREATED) AmityPagingDao.Order.DESC else AmityPagingDao.Order.ASC

        // NAME passes no sort column, and every other option sorts on createdAt.
        val sortColumn = if (sortOption == AmityCommunityCategorySortOption.NAME) null else "createdAt"


        // Built from the same arguments as CategoryMediator's key creator, so the SQL filter and
        // key match the rows the mediator saved.
        val keyCreator = CategoryKeyCreator(sortOption,isDeleted)

        return queryPagingData(generateQueryStreamSQL(tableName = "community_category",
            primaryKeyColumnName = "categoryId",
            dynamicQueryStreamKeyCreator = keyCreator,
            nonce = 123, order = sortAsc, sortColumn = sortColumn))
    }

    /**
     * Listing CommunityCategoryEntity tells Room to invalidate the PagingSource whenever that
     * table changes.
     */
    @RawQuery(observedEntities = [CommunityCategoryEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, CommunityCategoryEntity>
}
