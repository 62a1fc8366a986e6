/*
 * Turns a global story target query option into the key map and the SQL filter that pick its rows
 * from the local storyTarget table.
 */
package com.elvivik.socialcloud.sdk.social.data.storytarget.paging

import com.elvivik.socialcloud.sdk.api.social.storytarget.AmityGlobalStoryTargetsQueryOption
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

/**
 * Keys the global story target list by its seen filter; SMART lists every target.
 */
internal class StoryTargetKeyCreator(
    private val option: AmityGlobalStoryTargetsQueryOption
) : DynamicQueryStreamKeyCreator {

    override fun toMap(): Map<String, Any> = mapOf("seenState" to option.apiKey)

    /**
     * UNSEEN and SEEN test the hasUnseen flag. Any other option matches every row that has a
     * uniqueId.
     */
    override val filterQuery: String
        get() = when (option) {
            AmityGlobalStoryTargetsQueryOption.UNSEEN -> "storyTarget.hasUnseen = 1"
            AmityGlobalStoryTargetsQueryOption.SEEN -> "storyTarget.hasUnseen = 0"
            else -> "storyTarget.uniqueId is not null"
        }
}
