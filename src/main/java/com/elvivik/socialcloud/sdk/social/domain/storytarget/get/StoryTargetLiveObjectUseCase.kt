/*
 * Plugs story targets into the shared live object flow. It takes entities and models from
 * StoryTargetRepository and composes each model with StoryTargetComposerUseCase.
 */
package com.elvivik.socialcloud.sdk.social.domain.storytarget.get

import com.elvivik.socialcloud.sdk.common.AmityObjectRepository
import com.elvivik.socialcloud.sdk.entity.social.story.StoryTargetEntity
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryTarget
import com.elvivik.socialcloud.sdk.social.data.storytarget.StoryTargetRepository
import com.syvavia.ekosdk.internal.TombstoneModelType
import com.syvavia.ekosdk.internal.usecase.LiveObjectUseCase

internal class StoryTargetLiveObjectUseCase : LiveObjectUseCase<StoryTargetEntity, AmityStoryTarget>() {

    override fun createRepository(): AmityObjectRepository<StoryTargetEntity, AmityStoryTarget> = StoryTargetRepository()

    /**
     * Only community targets change here.
     */
    override fun composeModel(model: AmityStoryTarget): AmityStoryTarget = StoryTargetComposerUseCase().execute(model)

    /**
     * Uses the STORY_TARGET tombstone type, which is distinct from the STORY type used for
     * stories.
     */
    override fun tombstoneModelType(): TombstoneModelType = TombstoneModelType.STORY_TARGET
}
