/*
 * Streams a target's active stories as paging data and composes each story as it is mapped.
 */
package com.elvivik.socialcloud.sdk.social.domain.story.query

import androidx.paging.PagingData
import androidx.paging.map
import com.elvivik.socialcloud.sdk.api.social.story.AmityStorySortOption
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.social.data.story.StoryRepository
import com.elvivik.socialcloud.sdk.social.domain.story.StoryComposerUseCase
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.Executors

/**
 * One top-level executor is shared by every instance, so stories from all calls are composed one
 * at a time on a single background thread.
 */
private val activeStoriesComposeExecutor = Executors.newSingleThreadExecutor()

internal class GetActiveStoriesUseCase {

    fun execute(
        targetType: AmityStory.TargetType,
        targetId: String,
        sortOption: AmityStorySortOption
    ): Flowable<PagingData<AmityStory>> {
        // Each new PagingData from the repository is mapped again.
        return StoryRepository().getActiveStories(targetType, targetId, sortOption)
            .map { pagingData ->
                pagingData.map(activeStoriesComposeExecutor) { StoryComposerUseCase().execute(it) }
            }
    }
}
