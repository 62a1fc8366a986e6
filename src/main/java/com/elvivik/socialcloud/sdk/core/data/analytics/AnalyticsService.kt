/*
 * Marks a post or story as viewed, or a story as clicked, by passing its id to the matching
 * capturer of the core client's analytics engine.
 */
package com.elvivik.socialcloud.sdk.core.data.analytics

import com.elvivik.socialcloud.sdk.core.CoreClient
import com.elvivik.socialcloud.sdk.core.engine.analytics.capturer.ClickStoryEventCapturer
import com.elvivik.socialcloud.sdk.core.engine.analytics.capturer.ViewPostEventCapturer
import com.elvivik.socialcloud.sdk.core.engine.analytics.capturer.ViewStoryEventCapturer

internal class AnalyticsService {

    /**
     * If the engine is null or has no capturer for the class, the ?. chain skips the call and
     * nothing is recorded; the story methods below work the same way.
     */
    fun markPostAsViewed(postId: String) {
        CoreClient.getAnalyticsEngine()?.getCapturerInstance(ViewPostEventCapturer::class)
            ?.captureEvent(postId)
    }

    fun markStoryAsViewed(storyId: String) {
        CoreClient.getAnalyticsEngine()?.getCapturerInstance(ViewStoryEventCapturer::class)
            ?.captureEvent(storyId)
    }

    fun markStoryAsClicked(storyId: String) {
        CoreClient.getAnalyticsEngine()?.getCapturerInstance(ClickStoryEventCapturer::class)
            ?.captureEvent(storyId)
    }
}
