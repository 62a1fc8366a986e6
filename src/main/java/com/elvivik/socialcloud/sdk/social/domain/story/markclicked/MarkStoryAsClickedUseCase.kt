/*
 * Reports a click on a story to analytics.
 */
package com.elvivik.socialcloud.sdk.social.domain.story.markclicked

import com.elvivik.socialcloud.sdk.core.data.analytics.AnalyticsService
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory

internal class MarkStoryAsClickedUseCase {

    fun execute(story: AmityStory) {
        // Stories not yet synced are skipped, so nothing is sent for them.
        if (story.state != AmityStory.State.SYNCED) return
        AnalyticsService().markStoryAsClicked(story.storyId)
    }
}
