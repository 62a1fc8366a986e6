/*
 * Turns server story records into database rows, one per record and in the same order. Every
 * missing field gets a default so the row can be stored, and every row comes out in the synced
 * state.
 */
package com.elvivik.socialcloud.sdk.social.data.story

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.elvivik.socialcloud.sdk.dto.social.story.StoryDto
import com.elvivik.socialcloud.sdk.entity.social.story.StoryEntity
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory

/**
 * A story from the server is synced; its uniqueId is the referenceId the device made it with,
 * or the story id for stories made elsewhere.
 */
internal class StoryEntityMapper : EntityMapper<StoryDto, StoryEntity>() {

    override fun map(list: List<StoryDto>): List<StoryEntity> {
        return list.map { map(it) }
    }

    private fun map(dto: StoryDto): StoryEntity {
        return StoryEntity().apply {
            // A missing storyId keeps the entity's own default rather than writing null.
            storyId = dto.storyId ?: storyId
            // When neither id is present, the entity's default uniqueId is kept.
            uniqueId = dto.referenceId ?: dto.storyId ?: uniqueId
            path = dto.path ?: ""
            dataType = dto.dataType ?: AmityStory.DataType.UNKNOWN.apiKey
            data = dto.data
            metadata = dto.metadata
            items = dto.items
            reactions = dto.reactions ?: AmityReactionMap()
            reactionCount = dto.reactionsCount ?: 0
            commentCount = dto.commentsCount ?: 0
            flagCount = dto.flagCount ?: 0
            // The expiry and both timestamps are passed through as they are, so they may stay
            // null.
            storyExpiresAt = dto.expiresAt
            isDeleted = dto.isDeleted ?: false
            targetType = dto.targetType ?: AmityStory.TargetType.UNKNOWN.apiKey
            targetId = dto.targetId ?: ""
            impression = dto.impression ?: 0
            reach = dto.reach ?: 0
            creatorId = dto.creatorId ?: ""
            // A row built from a server answer is always SYNCED, whatever state a local copy of
            // the story had.
            syncState = AmityStory.State.SYNCED.apiKey
            createdAt = dto.createdAt
            updatedAt = dto.updatedAt
        }
    }
}
