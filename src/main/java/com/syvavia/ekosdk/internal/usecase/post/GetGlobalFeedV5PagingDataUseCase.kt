/*
 * Streams pages from the repository's custom post ranking source. Each raw item is composed into
 * an AmityPost by PostComposerUseCase on a dedicated background thread.
 */
package com.syvavia.ekosdk.internal.usecase.post

import androidx.paging.PagingData
import androidx.paging.map
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.elvivik.socialcloud.sdk.social.domain.post.PostComposerUseCase
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.Executors

class GetGlobalFeedV5PagingDataUseCase {

    private companion object {
        /**
         * This executor belongs to this class's own companion object. V5 composition therefore
         * never queues behind work from the other feed use cases' executors.
         */
        private val composeExecutor = Executors.newSingleThreadExecutor()
    }

    fun execute(): Flowable<PagingData<AmityPost>> {
        // Pages come from the custom ranking source; each emission composes posts on a shared
        // single-thread executor.
        return PostRepository().getCustomPostRankingPagingData()
            .map { pagingData ->
                pagingData.map(composeExecutor
                ) { postData ->
                    PostComposerUseCase().execute(postData)
                }
            }
    }
}
