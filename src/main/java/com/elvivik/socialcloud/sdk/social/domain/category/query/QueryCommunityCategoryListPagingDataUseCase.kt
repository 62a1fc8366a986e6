/*
 * Wraps the repository's paged category stream so that every category in each emitted page goes
 * through CategoryComposerUseCase, and runs that composition on one shared background thread
 * instead of the thread that emits.
 */
package com.elvivik.socialcloud.sdk.social.domain.category.query

import androidx.paging.PagingData
import androidx.paging.map

import com.elvivik.socialcloud.sdk.api.social.category.query.AmityCommunityCategorySortOption
import com.elvivik.socialcloud.sdk.model.social.category.AmityCommunityCategory
import com.elvivik.socialcloud.sdk.social.data.category.CategoryRepository
import com.elvivik.socialcloud.sdk.social.domain.category.CategoryComposerUseCase

import io.reactivex.rxjava3.core.Flowable

import java.util.concurrent.Executors

internal class QueryCommunityCategoryListPagingDataUseCase {

    private companion object {
        /**
         * This executor has a single thread and every instance shares it through the companion, so
         * items from all streams are composed one at a time, in submission order.
         */
        private val composerExecutor = Executors.newSingleThreadExecutor()
    }

    fun execute(
        sortOption: AmityCommunityCategorySortOption,
        isDeleted: Boolean?,
    ): Flowable<PagingData<AmityCommunityCategory>> =
        CategoryRepository().getAllCategoriesPagingData(sortOption, isDeleted)
            .map { pagingData: PagingData<AmityCommunityCategory> ->
                pagingData.map(composerExecutor,
                    { category: AmityCommunityCategory ->
                        CategoryComposerUseCase().execute(category)
                    }
                )
            }
}
