/*
 * Maps feed kinds to their API strings; enumOf returns null when nothing matches.
 */
package com.elvivik.socialcloud.sdk.model.core.content

enum class AmityContentFeedType(val apiKey: String) {
    STORY("story"),
    CLIP("clip"),
    MESSAGE("message"),
    POST("post");

    companion object {
        /**
         * Holds the field name, not a value; enumOf compares against each constant's own apiKey.
         */
        val apiKey = "feedType"
        fun enumOf(value: String): AmityContentFeedType? {
            return values().firstOrNull { it.apiKey == value }
        }
    }
}
