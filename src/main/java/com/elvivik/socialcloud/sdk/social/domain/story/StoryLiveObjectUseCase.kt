/*
 * Plugs stories into the shared live object flow. The base class gets entities and models from
 * StoryRepository and uses StoryComposerUseCase to compose each model.
 */
package com.elvivik.socialcloud.sdk.social.domain.story

import com.elvivik.socialcloud.sdk.common.AmityObjectRepository
import com.elvivik.socialcloud.sdk.entity.social.story.StoryEntity
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.social.data.story.StoryRepository
import com.syvavia.ekosdk.internal.TombstoneModelType
import com.syvavia.ekosdk.internal.usecase.LiveObjectUseCase

internal class StoryLiveObjectUseCase : LiveObjectUseCase<StoryEntity, AmityStory>() {

    override fun createRepository(): AmityObjectRepository<StoryEntity, AmityStory> = StoryRepository()

    override fun composeModel(model: AmityStory): AmityStory = StoryComposerUseCase().execute(model)

    /**
     * Marks this flow with the STORY tombstone type.
     */
    override fun tombstoneModelType(): TombstoneModelType = TombstoneModelType.STORY
}
