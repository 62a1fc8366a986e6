/*
 * Turns a cached story target record into its public model by reading the stored target type. A
 * community type yields a community target carrying every timestamp and the unseen flag, and any
 * other type, including one enumOf cannot match, becomes the unknown target with no data.
 */
package com.elvivik.socialcloud.sdk.social.data.storytarget

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.entity.social.story.StoryTargetEntity
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryTarget

class StoryTargetModelMapper : ModelMapper<StoryTargetEntity, AmityStoryTarget>() {
    override fun map(entity: StoryTargetEntity): AmityStoryTarget {
        // The record's uniqueId becomes the model's id, not its targetId.
        return when (AmityStory.TargetType.enumOf(entity.targetType)) {
            AmityStory.TargetType.COMMUNITY -> {
                AmityStoryTarget.COMMUNITY(
                    targetId = entity.targetId,
                    lastStoryExpiresAt = entity.lastStoryExpiresAt,
                    lastStorySeenExpiresAt = entity.lastStorySeenExpiresAt,
                    hasUnseen = entity.hasUnseen,
                    id = entity.uniqueId,
                    localSortingDate = entity.localSortingDate,
                    localLastStoryExpiresAt = entity.localLastStoryExpiresAt,
                    localLastStorySeenExpiresAt = entity.localLastStorySeenExpiresAt,
                    updatedAt = entity.updatedAt,
                )
            }

          else -> AmityStoryTarget.UNKNOWN
        }
    }
}
