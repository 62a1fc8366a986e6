package com.elvivik.socialcloud.sdk.api.social.story

import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.social.domain.story.markclicked.MarkStoryAsClickedUseCase
import com.elvivik.socialcloud.sdk.social.domain.story.markseen.MarkStoryAsViewedUseCase

/**
 * Provides analytics methods for Amity story
 */
class AmityStoryAnalytics {
    /**
     * Bound once at construction, so every call on this instance reports on the same story, even
     * if a newer copy is fetched later.
     */
    private val story: AmityStory

    internal constructor(story: AmityStory) {
        this.story = story
    }

    /**
     * Mark story as seen
     *
     */
    fun markAsSeen() {
        // A fresh use case is created on each call, so no state is shared between calls.
        MarkStoryAsViewedUseCase().execute(story)
    }

    /**
     * Mark story link as clicked
     *
     * If story contains URL element, this API will mark that URL element as clicked.
     *
     */
    fun markLinkAsClicked() {
        MarkStoryAsClickedUseCase().execute(story)
    }

}
