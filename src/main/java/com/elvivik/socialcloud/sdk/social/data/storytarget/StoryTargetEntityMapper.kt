/*
 * Converts server story-target records into storyTarget rows, deriving the row key from type and
 * id and computing hasUnseen from the two expiry times.
 */
package com.elvivik.socialcloud.sdk.social.data.storytarget

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.elvivik.socialcloud.sdk.dto.social.story.StoryTargetDto
import com.elvivik.socialcloud.sdk.entity.social.story.StoryTargetEntity
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryTarget
import org.joda.time.DateTime

/**
 * A target is unseen while its newest story expires later than the newest one the user saw.
 */
internal class StoryTargetEntityMapper : EntityMapper<StoryTargetDto, StoryTargetEntity>() {

    override fun map(list: List<StoryTargetDto>): List<StoryTargetEntity> {
        return list.map { dto ->
            StoryTargetEntity().apply {
                // A missing type is stored as "unknown", and that value also goes into the
                // uniqueId.
                targetType = dto.targetType ?: "unknown"
                targetId = dto.targetPublicId ?: dto.targetId ?: targetId
                uniqueId = AmityStoryTarget.generateUniqueId(targetType, targetId)
                lastStoryExpiresAt = dto.lastStoryExpiresAt
                lastStorySeenExpiresAt = dto.lastStorySeenExpiresAt
                targetUpdatedAt = dto.targetUpdatedAt ?: DateTime.now()
                // For example, a last story expiring at 12:00 with the last seen expiring at 11:00
                // gives true, while equal times or a null lastStoryExpiresAt give false.
                hasUnseen = dto.lastStoryExpiresAt != null &&
                        (dto.lastStorySeenExpiresAt == null || dto.lastStoryExpiresAt.isAfter(dto.lastStorySeenExpiresAt))
                // Takes the raw server value, unlike targetUpdatedAt, so it stays null when the
                // server sends none.
                localSortingDate = dto.targetUpdatedAt
            }
        }
    }
}
