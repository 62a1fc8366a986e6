package com.syvavia.ekosdk.internal.usecase.post

import androidx.paging.PagingData
import androidx.paging.map
import com.elvivik.socialcloud.sdk.api.social.post.query.AmityUserFeedSortOption
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.elvivik.socialcloud.sdk.social.domain.post.PostComposerUseCase
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.Executors

/**
 * Wraps the user feed paging source from PostRepository and composes every post it yields.
 */
internal class GetUserPostPagingDataUseCase {

    fun execute(
        userId: String,
        sortOption: AmityUserFeedSortOption,
        isDeleted: Boolean?,
        postTypes: List<AmityPost.DataType>,
    ): Flowable<PagingData<AmityPost>> {

        // Each emitted page is mapped through PostComposerUseCase, so subscribers get composed
        // posts rather than raw repository ones. The mapping runs on a fresh single-thread
        // executor created per emitted PagingData.
        return PostRepository().getUserPostPagingData(
            userId,
            sortOption,
            isDeleted,
            postTypes
        ).map { pagingData ->
            pagingData.map(Executors.newSingleThreadExecutor()) { post ->
                PostComposerUseCase().execute(post)
            }
        }
    }

}
