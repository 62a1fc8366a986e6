/*
 * Pages community categories. The builder picks a sort order, build freezes it together with the
 * deletion flag, and query passes both to the category paging use case.
 */
package com.elvivik.socialcloud.sdk.api.social.category.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.social.category.AmityCommunityCategory
import com.elvivik.socialcloud.sdk.social.domain.category.query.QueryCommunityCategoryListPagingDataUseCase
import io.reactivex.rxjava3.core.Flowable

class AmityCommunityCategoryQuery private constructor(
    private val sortOption: AmityCommunityCategorySortOption,
    private val isDeleted: Boolean?
) {

    fun query(): Flowable<PagingData<AmityCommunityCategory>> {
        // Each call builds a new paging stream from the stored options.
        return QueryCommunityCategoryListPagingDataUseCase().execute(sortOption, isDeleted)
    }

    class Builder internal constructor() {
        /**
         * Sorted by name unless sortBy is called.
         */
        private var sortOption: AmityCommunityCategorySortOption = AmityCommunityCategorySortOption.NAME
        private val isDeleted: Boolean? = null

        fun sortBy(sortOption: AmityCommunityCategorySortOption) = apply { this.sortOption = sortOption }

        fun build() = AmityCommunityCategoryQuery(sortOption, isDeleted)
    }
}
