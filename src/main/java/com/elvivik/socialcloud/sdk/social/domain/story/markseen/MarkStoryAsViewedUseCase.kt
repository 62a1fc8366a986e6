/*
 * Records a story view in analytics and updates the local seen marker of the story's target.
 */
package com.elvivik.socialcloud.sdk.social.domain.story.markseen

import com.elvivik.socialcloud.sdk.core.data.analytics.AnalyticsService
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.social.data.storytarget.StoryTargetRepository
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Counts a view of a synced story, and the story's target is seen up to this story.
 */
internal class MarkStoryAsViewedUseCase {

    fun execute(story: AmityStory) {
        if (story.state != AmityStory.State.SYNCED) return
        AnalyticsService().markStoryAsViewed(story.storyId)
        // Runs on the io scheduler and is not awaited. Errors are dropped and the disposable is
        // discarded, so execute returns before the local update and never reports its failure.
        StoryTargetRepository().updateStoryTargetLocalLastStorySeenExpiresAt(story.targetType, story.targetId, story.expiresAt)
            .subscribeOn(Schedulers.io())
            .onErrorComplete()
            .subscribe()
    }
}
