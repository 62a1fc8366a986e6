/*
 * Builds a paged, reactive query over one community's posts. The Builder starts with last-created
 * sorting, no deleted filter and the published feed type, and build() fixes these values in an
 * immutable query. Each query() call passes them to a new paging use case.
 */
package com.elvivik.socialcloud.sdk.api.social.post.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.api.social.post.review.AmityReviewStatus
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.syvavia.ekosdk.internal.usecase.post.GetCommunityPostPagingDataUseCase
import io.reactivex.rxjava3.core.Flowable

class AmityCommunityFeedQuery private constructor(
    private val communityId: String,
    private val sortOption: AmityCommunityFeedSortOption,
    private val isDeleted: Boolean?,
    private val feedType: AmityFeedType
) {

    fun query(): Flowable<PagingData<AmityPost>> {
        // The post-type list is always empty here, so this query cannot narrow results by post
        // type.
        return GetCommunityPostPagingDataUseCase().execute(
            communityId, sortOption, isDeleted, feedType, listOf()
        )
    }

    class Builder(private val communityId: String) {
        private var sortOption = AmityCommunityFeedSortOption.LAST_CREATED
        private var isDeleted: Boolean? = null
        private var feedType = AmityFeedType.PUBLISHED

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
            // Maps the review status to a feed type through its apiKey. Both this method and
            // feedType() write the same field, so whichever is called last takes effect.
            this.feedType = AmityFeedType.enumOf(reviewStatus.apiKey)
        }

        fun build() = AmityCommunityFeedQuery(
            communityId,
            sortOption,
            isDeleted,
            feedType
        )
    }
}
