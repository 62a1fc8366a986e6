/*
 * Streams paged community feed posts filtered by sort option, feed type, deletion state and post
 * types. Each PagingData emission is mapped so that every raw item becomes an AmityPost through
 * PostComposerUseCase, with the composition run on one background thread.
 */
package com.syvavia.ekosdk.internal.usecase.post

import androidx.paging.PagingData
import androidx.paging.map
import com.elvivik.socialcloud.sdk.api.social.post.query.AmityCommunityFeedSortOption
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.elvivik.socialcloud.sdk.social.domain.post.PostComposerUseCase
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.Executors

class GetCommunityPostPagingDataUseCase {

    private companion object {
        /**
         * This executor lives in the companion object, so every instance of this use case and
         * every page it maps share this single thread. Items are therefore composed one at a time,
         * in submission order.
         */
        private val postComposerExecutor = Executors.newSingleThreadExecutor()
    }

    fun execute(
        communityId: String,
        sortOption: AmityCommunityFeedSortOption,
        isDeleted: Boolean?,
        feedType: AmityFeedType,
        postTypes: List<AmityPost.DataType>
    ): Flowable<PagingData<AmityPost>> {
        // The repository takes feedType before isDeleted, unlike this method's own parameter
        // order. A null isDeleted is passed through unchanged.
        return PostRepository().getCommunityPostPagingData(communityId, sortOption, feedType, isDeleted, postTypes)
            .map { pagingData ->
                pagingData.map(postComposerExecutor
                ) { postData ->
                    PostComposerUseCase().execute(postData)
                }
            }
    }
}
