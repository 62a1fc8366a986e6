/*
 * Serves categories to SDK callers from the local cache and fills that cache from the server.
 * Single-category reads go through the hooks the base repository declares: fetchAndSave fills the
 * cache, queryFromCache and observeFromCache read it, and mapper turns entities into models. List
 * reads either page through a pager, whose mediator stores server pages while a cache-backed
 * paging source reads them back, or follow the newest category that matches a query key.
 */
package com.elvivik.socialcloud.sdk.social.data.category

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.api.social.category.query.AmityCommunityCategorySortOption
import com.elvivik.socialcloud.sdk.common.AmityObjectRepository
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.social.category.AmityCommunityCategory
import com.elvivik.socialcloud.sdk.social.data.category.paging.CategoryMediator
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

internal class CategoryRepository : AmityObjectRepository<CommunityCategoryEntity, AmityCommunityCategory>() {

    /**
     * There is no single-category endpoint; the category list is fetched and stored, and the
     * category is then read back from the cache.
     */
    override fun fetchAndSave(objectId: String): Completable {
        // Requests the list with no sort, no deleted filter and default paging options. The whole
        // response, files included, is then saved through the same persister the list query uses.
        return CategoryRemoteDataStore()
            .queryCategories(null, null, QueryOptionsRequestParams())
            .flatMapCompletable { CategoryQueryPersister().persist(it) }
    }

    /**
     * Synchronous; returns null when the category is not cached.
     */
    override fun queryFromCache(objectId: String): CommunityCategoryEntity? {
        return CategoryLocalDataStore().getCategory(objectId)
    }

    /**
     * Returns a new mapper on each call; CategoryModelMapper keeps no state.
     */
    override fun mapper(): ModelMapper<CommunityCategoryEntity, AmityCommunityCategory> {
        return CategoryModelMapper()
    }

    override fun observeFromCache(objectId: String): Flowable<CommunityCategoryEntity> {
        return CategoryLocalDataStore().observeCategory(objectId)
    }

    fun getCategories(categoryIds: List<String>): List<AmityCommunityCategory> {
        // Returns early on an empty id list, so no database query is made.
        if (categoryIds.isEmpty()) return emptyList()
        return CategoryLocalDataStore().getCategories(categoryIds).map { CategoryModelMapper().map(it) }
    }

    fun getAllCategoriesPagingData(
        sortOption: AmityCommunityCategorySortOption,
        isDeleted: Boolean?
    ): Flowable<PagingData<AmityCommunityCategory>> {
        // Pages hold 15 items, with placeholders enabled. The mediator fetches server pages into
        // the cache. pagingSourceFactory builds a new cache-backed source with the same sort
        // option and deleted filter each time the pager asks for one.
        return DynamicQueryStreamPagerCreator(
            config = PagingConfig(
                pageSize = 15,
                enablePlaceholders = true
            ),
            mediator = CategoryMediator(sortOption, isDeleted),
            pagingSourceFactory = {
                CategoryLocalDataStore().getCategoryPagingSource(sortOption, isDeleted)
            },
            modelMapper = CategoryModelMapper()
        ).create().toRx3()
    }

    fun getLatestCategory(
        isDeleted: Boolean?,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<AmityCommunityCategory> {
        // The filter, key creator and nonce are passed to the local store unchanged, and each
        // emitted entity is mapped to a new model.
        return CategoryLocalDataStore().getLatestCategory(isDeleted, dynamicQueryStreamKeyCreator, nonce)
            .map { CategoryModelMapper().map(it) }
    }
}
