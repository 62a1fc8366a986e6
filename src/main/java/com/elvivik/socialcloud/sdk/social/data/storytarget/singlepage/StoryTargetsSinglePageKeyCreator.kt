/*
 * Builds the query-stream key for one page of story targets from the target type and id pairs. The
 * DAO and the mediator each construct it from their targets.
 */
package com.elvivik.socialcloud.sdk.social.data.storytarget.singlepage

import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

class StoryTargetsSinglePageKeyCreator(private val targets: List<Pair<AmityStory.TargetType, String>>) : DynamicQueryStreamKeyCreator {
    /**
     * The key map holds only the targets list, so two creators with equal target lists produce
     * equal maps.
     */
    override fun toMap(): Map<String, Any> {
        return mapOf<String, Any>(
                "targets" to targets
        )
    }

    override val filterQuery: String get() {
        return ""
    }
}
