/*
 * Streams stories for a list of target type and id pairs and composes every story of each emitted
 * list.
 */
package com.elvivik.socialcloud.sdk.social.domain.story.query

import com.elvivik.socialcloud.sdk.api.social.story.AmityStorySortOption
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.social.data.story.StoryRepository
import com.elvivik.socialcloud.sdk.social.domain.story.StoryComposerUseCase
import io.reactivex.rxjava3.core.Flowable

internal class GetStoriesByTargetsUseCase {

    fun execute(
        targets: List<Pair<AmityStory.TargetType, String>>,
        sortOption: AmityStorySortOption
    ): Flowable<List<AmityStory>> {
        // Composing runs on the thread that emits the list and redoes the whole list on every
        // emission.
        return StoryRepository().getStoriesByTargets(targets, sortOption)
            .map { stories -> stories.map { StoryComposerUseCase().execute(it) } }
    }
}
