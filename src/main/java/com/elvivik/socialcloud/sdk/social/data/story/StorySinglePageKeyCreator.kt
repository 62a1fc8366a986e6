/*
 * Builds the key and the filter for the stories of several targets at once, with targets paired in
 * filterArgs in the same order as the placeholders.
 */
package com.elvivik.socialcloud.sdk.social.data.story

import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

/**
 * Keys the stories of a set of targets, read as one page.
 */
internal class StorySinglePageKeyCreator(
    private val targets: List<Pair<AmityStory.TargetType, String>>
) : DynamicQueryStreamKeyCreator {

    override fun toMap(): Map<String, Any> {
        // Sorting the "type/id" strings means the same targets given in a different order produce
        // the same key.
        return mapOf("targets" to targets.map { "${it.first.apiKey}/${it.second}" }.sorted())
    }

    /**
     * With no targets the filter is just "0", which matches no row. For two targets it reads "((…)
     * or (…)) and story.isDeleted = 0", bound by four arguments.
     */
    override val filterQuery: String
        get() = if (targets.isEmpty()) "0" else targets.joinToString(" or ", "(", ")") {
            "(story.targetType = ? and story.targetId = ?)"
        } + " and story.isDeleted = 0"

    override val filterArgs: List<Any>
        get() = targets.flatMap { listOf(it.first.apiKey, it.second) }
}
