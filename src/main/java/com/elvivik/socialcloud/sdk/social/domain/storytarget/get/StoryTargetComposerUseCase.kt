/*
 * Composes a story target in place and returns it.
 */
package com.elvivik.socialcloud.sdk.social.domain.storytarget.get

import com.elvivik.socialcloud.sdk.core.domain.ComposerUseCase
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryTarget
import com.elvivik.socialcloud.sdk.social.domain.community.CommunityGetUseCase

/**
 * Fills the community a story target stands for.
 */
internal class StoryTargetComposerUseCase : ComposerUseCase() {

    fun execute(target: AmityStoryTarget): AmityStoryTarget {
        // Only community targets get a lookup. Any other target comes back untouched.
        if (target is AmityStoryTarget.COMMUNITY) {
            // The lookup uses the target's targetId as the community id.
            target.community = CommunityGetUseCase().execute(target.targetId)
        }
        return target
    }
}
