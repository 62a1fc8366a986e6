/*
 * Turns a set of community search options into a Flowable of paged communities by passing them to
 * CommunityQueryUseCase. The private constructor means instances come only from Builder.build().
 * The Builder holds the options, with keyword and category unset and the defaults ALL for filter
 * and DISPLAY_NAME for sort. Each query() call creates a new use case from the stored values.
 */
package com.elvivik.socialcloud.sdk.api.social.community.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter
import com.elvivik.socialcloud.sdk.social.domain.community.CommunityQueryUseCase
import io.reactivex.rxjava3.core.Flowable

class AmityCommunityQuery private constructor(
    private val keyword: String,
    private val categoryId: String,
    private val filter: AmityCommunityFilter,
    private val sortBy: AmityCommunitySortOption,
    private val isDeleted: Boolean?
) {
    fun query(): Flowable<PagingData<AmityCommunity>> = CommunityQueryUseCase().execute(
        keyword,
        categoryId,
        filter,
        sortBy,
        isDeleted
    )

    class Builder {

        private var keyword: String? = null
        private var categoryId: String? = null
        private var filter: AmityCommunityFilter = AmityCommunityFilter.ALL
        private var sortBy: AmityCommunitySortOption = AmityCommunitySortOption.DISPLAY_NAME
        private var isDeleted: Boolean? = null

        fun withKeyword(keyword: String): Builder {
            this.keyword = keyword
            return this
        }

        fun categoryId(categoryId: String): Builder {
            this.categoryId = categoryId
            return this
        }

        fun filter(filter: AmityCommunityFilter): Builder {
            this.filter = filter
            return this
        }

        fun includeDeleted(includeDeleted: Boolean): Builder {
            // True stores null and false stores false, so including deleted communities is sent as
            // no value at all. Until this method is called, isDeleted stays null, which is the
            // same as passing true.
            this.isDeleted = if (includeDeleted) null else false
            return this
        }

        fun sortBy(sortBy: AmityCommunitySortOption): Builder {
            this.sortBy = sortBy
            return this
        }

        // A keyword or category that was never set is sent as an empty string, not null.
        fun build(): AmityCommunityQuery = AmityCommunityQuery(
            keyword = keyword ?: "",
            categoryId = categoryId ?: "",
            filter = filter,
            sortBy = sortBy,
            isDeleted = isDeleted
        )
    }
}
