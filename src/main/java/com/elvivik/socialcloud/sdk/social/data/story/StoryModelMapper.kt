/*
 * Converts a stored story row into the public story model, reading the enums from their stored
 * keys and building typed data from the data type.
 */
package com.elvivik.socialcloud.sdk.social.data.story

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.entity.social.story.StoryEntity
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryImageDisplayMode
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryItem

/**
 * Builds the public AmityStory from its row; files, creator and target are filled by the
 * composer. The image display mode comes from the story data, FIT when it is not given.
 */
internal class StoryModelMapper : ModelMapper<StoryEntity, AmityStory>() {

    override fun map(entity: StoryEntity): AmityStory {
        // The type is parsed once and then used both for the field and for choosing the data
        // variant.
        val dataType = AmityStory.DataType.enumOf(entity.dataType)
        return AmityStory(
            storyId = entity.storyId,
            uniqueId = entity.uniqueId,
            targetType = AmityStory.TargetType.enumOf(entity.targetType),
            targetId = entity.targetId,
            dataType = dataType,
            data = when (dataType) {
                AmityStory.DataType.IMAGE -> AmityStory.Data.IMAGE(
                    entity.storyId,
                    entity.data,
                    entity.data?.get("imageDisplayMode")?.takeIf { it.isJsonPrimitive }?.asString
                        ?.let { mode -> AmityStoryImageDisplayMode.values().firstOrNull { it.apiKey == mode } }
                        ?: AmityStoryImageDisplayMode.FIT
                )
                // Video data gets the story id and the raw data with no further parsing.
                AmityStory.DataType.VIDEO -> AmityStory.Data.VIDEO(entity.storyId, entity.data)
                AmityStory.DataType.UNKNOWN -> AmityStory.Data.UNKNOWN
            },
            rawData = entity.data,
            storyItems = entity.items?.mapNotNull { it.takeIf { item -> item.isJsonObject }?.asJsonObject }
                ?.map { AmityStoryItem.from(it) } ?: emptyList(),
            rawStoryItems = entity.items,
            metadata = entity.metadata,
            state = AmityStory.State.enumOf(entity.syncState),
            reactions = entity.reactions,
            reactionCount = entity.reactionCount,
            commentCount = entity.commentCount,
            flagCount = entity.flagCount,
            isDeleted = entity.isDeleted,
            expiresAt = entity.storyExpiresAt,
            createdAt = entity.createdAt,
            updatedAt = entity.updatedAt,
            path = entity.path,
            impression = entity.impression,
            reach = entity.reach,
            creatorId = entity.creatorId
        )
    }
}
