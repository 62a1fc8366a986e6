/*
 * Deletes a story through StoryRepository, passing the permanent flag through unchanged.
 */
package com.elvivik.socialcloud.sdk.social.domain.story.delete

import com.elvivik.socialcloud.sdk.social.data.story.StoryRepository
import io.reactivex.rxjava3.core.Completable

internal class DeleteStoryUseCase {

    fun execute(storyId: String, permanent: Boolean): Completable {
        return StoryRepository().deleteStory(storyId, permanent)
    }
}
