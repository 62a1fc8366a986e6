/*
 * Pairs each community sort order with its API key string; enumOf reverses the mapping and returns
 * LAST_CREATED for a null or unmatched key.
 */
package com.elvivik.socialcloud.sdk.api.social.community.query

enum class AmityCommunitySortOption(val apiKey: String) {
    DISPLAY_NAME(apiKey = "displayName"),
    FIRST_CREATED(apiKey = "firstCreated"),
    LAST_CREATED(apiKey = "lastCreated");

    companion object {
        fun enumOf(apiKey: String?): AmityCommunitySortOption =
            values().find { apiKey == it.apiKey } ?: LAST_CREATED
    }
}
