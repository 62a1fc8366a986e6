/*
 * Streams the global story target feed for one seen filter as paging data and composes each
 * target.
 */
package com.elvivik.socialcloud.sdk.social.domain.storytarget.get

import androidx.paging.PagingData
import androidx.paging.map
import com.elvivik.socialcloud.sdk.api.social.storytarget.AmityGlobalStoryTargetsQueryOption
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryTarget
import com.elvivik.socialcloud.sdk.social.data.storytarget.StoryTargetRepository
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.Executors

internal class GetGlobalStoryTargetsUseCase {

    private companion object {
        /**
         * This single-thread executor lives in the companion and is shared by all instances. It is
         * separate from the stories executor, so target composing runs one at a time but never
         * waits behind story composing.
         */
        private val composerExecutor = Executors.newSingleThreadExecutor()
    }

    fun execute(option: AmityGlobalStoryTargetsQueryOption): Flowable<PagingData<AmityStoryTarget>> {
        return StoryTargetRepository().getGlobalFeed(option)
            .map { pagingData ->
                pagingData.map(composerExecutor) { StoryTargetComposerUseCase().execute(it) }
            }
    }
}
