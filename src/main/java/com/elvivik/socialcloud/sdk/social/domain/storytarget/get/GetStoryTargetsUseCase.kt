/*
 * Streams story targets for the given type and id pairs and composes each one on every emitted
 * list, on the emitting thread.
 */
package com.elvivik.socialcloud.sdk.social.domain.storytarget.get

import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryTarget
import com.elvivik.socialcloud.sdk.social.data.storytarget.StoryTargetRepository
import io.reactivex.rxjava3.core.Flowable

internal class GetStoryTargetsUseCase {

    fun execute(targets: List<Pair<AmityStory.TargetType, String>>): Flowable<List<AmityStoryTarget>> {
        return StoryTargetRepository().getStoryTargets(targets)
            .map { list -> list.map { StoryTargetComposerUseCase().execute(it) } }
    }
}
