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

    private companion object {
        private val mapExecutor = Executors.newSingleThreadExecutor()
    }

    fun execute(
        userId: String,
        sortOption: AmityUserFeedSortOption,
        isDeleted: Boolean?,
        postTypes: List<AmityPost.DataType>,
    ): Flowable<PagingData<AmityPost>> {

        // Each emitted page is mapped through PostComposerUseCase, so subscribers get composed
        // posts rather than raw repository ones. The mapping runs on a single-thread
        // executor shared by every emitted PagingData.
        return PostRepository().getUserPostPagingData(
            userId,
            sortOption,
            isDeleted,
            postTypes
        ).map { pagingData ->
            pagingData.map(mapExecutor) { post ->
                PostComposerUseCase().execute(post)
            }
        }
    }

}
