/*
 * Pairs each story sort order with its string key and turns a key back into a sort order.
 */
package com.elvivik.socialcloud.sdk.api.social.story

enum class AmityStorySortOption(val apiKey: String) {
    FIRST_CREATED("firstCreated"),
    LAST_CREATED("lastCreated");

    companion object {
        /**
         * Unknown keys fall back to FIRST_CREATED.
         */
        fun enumOf(apiKey: String): AmityStorySortOption {
            return when (apiKey) {
                FIRST_CREATED.apiKey -> FIRST_CREATED
                LAST_CREATED.apiKey -> LAST_CREATED
                else -> FIRST_CREATED
            }
        }
    }
}
