/*
 * Streams paged global feed posts from the repository. Each raw item is turned into an AmityPost
 * through PostComposerUseCase, and that composition runs off the caller's thread.
 */
package com.syvavia.ekosdk.internal.usecase.post

import androidx.paging.PagingData
import androidx.paging.map
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.elvivik.socialcloud.sdk.social.domain.post.PostComposerUseCase
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.Executors

class GetGlobalFeedPagingDataUseCase {

    private companion object {
        /**
         * Created once when the companion loads. Because it has exactly one thread, posts are
         * composed strictly one after another, in the order they are submitted.
         */
        private val composeExecutor = Executors.newSingleThreadExecutor()
    }

    fun execute(): Flowable<PagingData<AmityPost>> {
        // Every PagingData emission shares one single-thread executor for composing raw post
        // data into AmityPost objects.
        return PostRepository().getGlobalFeedPagingData()
            .map { pagingData ->
                pagingData.map(composeExecutor
                ) { postData ->
                    PostComposerUseCase().execute(postData)
                }
            }
    }
}
