/*
 * Flattens a page of stories into the current user's reaction rows, one per entry in each story's
 * own-reaction list, each built by ReactionRepository under the story reference type.
 */
package com.elvivik.socialcloud.sdk.social.data.story.reaction

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionRepository
import com.elvivik.socialcloud.sdk.dto.social.story.StoryDto
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity

/**
 * The current user's own reactions of each story, as reaction rows.
 */
internal class StoryReactionEntityMapper : EntityMapper<StoryDto, EkoReactionEntity>() {

    override fun map(list: List<StoryDto>): List<EkoReactionEntity> {
        // A story whose reaction list is null adds no rows, so an empty page or reaction-free
        // stories give an empty result.
        return list.flatMap { story ->
            story.myReactions?.map {
                ReactionRepository().createMyReaction(AmityReactionReferenceType.STORY, story.storyId ?: "", it)
            } ?: emptyList()
        }
    }
}
