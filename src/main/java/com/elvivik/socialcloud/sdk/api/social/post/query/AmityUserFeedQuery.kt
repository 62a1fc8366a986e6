/*
 * Builds a paged, reactive query over one user's posts. The Builder holds the sort order, which
 * defaults to last created, and the deleted filter, which defaults to null. build() fixes these
 * values in an immutable query, and each query() call passes them to a new paging use case.
 */
package com.elvivik.socialcloud.sdk.api.social.post.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.syvavia.ekosdk.internal.usecase.post.GetUserPostPagingDataUseCase
import io.reactivex.rxjava3.core.Flowable

class AmityUserFeedQuery private constructor(
    private val userId: String,
    private val sortOption: AmityUserFeedSortOption,
    private val isDeleted: Boolean?
) {

    fun query(): Flowable<PagingData<AmityPost>> {
        // The post-type list is always empty here, so results cannot be narrowed by post type.
        return GetUserPostPagingDataUseCase().execute(userId, sortOption, isDeleted, listOf())
    }

    class Builder(private val userId: String) {
        private var sortOption: AmityUserFeedSortOption = AmityUserFeedSortOption.LAST_CREATED
        private var isDeleted: Boolean? = null

        fun sortBy(sortOption: AmityUserFeedSortOption) = apply { this.sortOption = sortOption }

        // null applies no deleted filter, false excludes deleted posts
        fun includeDeleted(includeDeleted: Boolean) =
            apply { this.isDeleted = if (includeDeleted) null else false }

        fun build(): AmityUserFeedQuery = AmityUserFeedQuery(userId, sortOption, isDeleted)
    }
}
