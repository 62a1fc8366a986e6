/*
 * Builds the query key and the SQL filter for one target's live stories; the filter placeholders
 * are bound in order by filterArgs.
 */
package com.elvivik.socialcloud.sdk.social.data.story

import com.elvivik.socialcloud.sdk.api.social.story.AmityStorySortOption
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

/**
 * Keys the active stories of one target.
 */
internal class StoryKeyCreator(
    private val targetType: AmityStory.TargetType,
    private val targetId: String,
    private val sortOption: AmityStorySortOption
) : DynamicQueryStreamKeyCreator {

    /**
     * The sort option is part of the key but not of the filter, so each sort order gets its own
     * key while matching the same rows.
     */
    override fun toMap(): Map<String, Any> {
        return mapOf(
            "targetType" to targetType.apiKey,
            "targetId" to targetId,
            "sortOption" to sortOption.apiKey
        )
    }

    /**
     * Deleted stories never match, even if they are still stored.
     */
    override val filterQuery: String
        get() = "story.targetType = ? and story.targetId = ? and story.isDeleted = 0"

    override val filterArgs: List<Any>
        get() = listOf(targetType.apiKey, targetId)
}
