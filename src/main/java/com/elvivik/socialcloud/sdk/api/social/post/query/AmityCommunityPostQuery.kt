/*
 * Builds a paged, reactive query over one community's posts that can be narrowed by post type. The
 * Builder starts with last-created sorting, no deleted filter, the published feed type and an
 * empty type list. Each query() call hands these values to a new paging use case. Because the
 * constructor is public, a query can also be created without the Builder.
 */
package com.elvivik.socialcloud.sdk.api.social.post.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.api.social.post.review.AmityReviewStatus
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.syvavia.ekosdk.internal.usecase.post.GetCommunityPostPagingDataUseCase
import io.reactivex.rxjava3.core.Flowable

class AmityCommunityPostQuery(
    private val communityId: String,
    private val sortOption: AmityCommunityFeedSortOption,
    private val isDeleted: Boolean?,
    private val feedType: AmityFeedType,
    private val postTypes: List<AmityPost.DataType>
) {

    /**
     * Each call creates a new use case and returns a new Flowable over the stored filters.
     */
    fun query(): Flowable<PagingData<AmityPost>> = GetCommunityPostPagingDataUseCase().execute(
        communityId,
        sortOption,
        isDeleted,
        feedType,
        postTypes
    )

    class Builder(private val communityId: String) {
        private var sortOption = AmityCommunityFeedSortOption.LAST_CREATED
        private var isDeleted: Boolean? = null
        private var feedType = AmityFeedType.PUBLISHED
        // This list is passed to the use case unchanged, and types() replaces it rather than
        // appending to it.
        private var postTypes: List<AmityPost.DataType> = listOf()

        fun sortBy(sortOption: AmityCommunityFeedSortOption) = apply {
            this.sortOption = sortOption
        }

        // null applies no deleted filter, false excludes deleted posts
        fun includeDeleted(includeDeleted: Boolean) = apply {
            this.isDeleted = if (includeDeleted) null else false
        }

        @Deprecated("Use reviewStatus() instead")
        fun feedType(feedType: AmityFeedType) = apply {
            this.feedType = feedType
        }

        fun reviewStatus(reviewStatus: AmityReviewStatus) = apply {
            // Writes the same field as feedType(), so when both are called, the later call
            // determines the feed type.
            this.feedType = AmityFeedType.enumOf(reviewStatus.apiKey)
        }

        fun types(
            postTypes: List<AmityPost.DataType>
        ) = apply {
            this.postTypes = postTypes
        }

        fun build() = AmityCommunityPostQuery(
            communityId,
            sortOption,
            isDeleted,
            feedType,
            postTypes
        )
    }

}
