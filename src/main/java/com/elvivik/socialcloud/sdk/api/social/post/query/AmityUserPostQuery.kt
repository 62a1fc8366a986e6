/*
 * Builds a paged, reactive query over one user's posts that can be narrowed by post type. The
 * Builder defaults to last-created sorting, no deleted filter and an empty type list. query()
 * forwards these values to a new user-post paging use case on every call, and the public
 * constructor lets callers skip the Builder.
 */
package com.elvivik.socialcloud.sdk.api.social.post.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.syvavia.ekosdk.internal.usecase.post.GetUserPostPagingDataUseCase
import io.reactivex.rxjava3.core.Flowable

class AmityUserPostQuery(
    private val userId: String,
    private val sortOption: AmityUserFeedSortOption,
    private val isDeleted: Boolean?,
    private val postTypes: List<AmityPost.DataType>
) {

    fun query(): Flowable<PagingData<AmityPost>> {
        return GetUserPostPagingDataUseCase().execute(userId, sortOption, isDeleted, postTypes)
    }

    class Builder(private val userId: String) {
        private var sortOption = AmityUserFeedSortOption.LAST_CREATED
        private var isDeleted: Boolean? = null
        /**
         * This list is forwarded to the use case unchanged, and types() replaces it rather than
         * appending to it.
         */
        private var postTypes: List<AmityPost.DataType> = listOf()

        fun sortBy(sortOption: AmityUserFeedSortOption) = apply {
            this.sortOption = sortOption
        }

        // null applies no deleted filter, false excludes deleted posts
        fun includeDeleted(includeDeleted: Boolean) = apply {
            this.isDeleted = if (includeDeleted) null else false
        }

        fun types(
            postTypes: List<AmityPost.DataType>
        ) = apply {
            this.postTypes = postTypes
        }

        fun build(): AmityUserPostQuery {
            return AmityUserPostQuery(
                userId,
                sortOption,
                isDeleted,
                postTypes
            )
        }
    }
}
