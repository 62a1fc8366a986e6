/*
 * Pairs each story target filter with its string key, using the same keys as the global target
 * filter enum.
 */
package com.elvivik.socialcloud.sdk.api.social.storytarget

enum class AmityStoryTargetQueryOption(val apiKey: String) {
    UNSEEN("unseen"),
    SEEN("seen"),
    ALL("all"),
    SMART("smart");

    companion object {
        /**
         * Unmatched keys yield SMART.
         */
        fun enumOf(apiKey: String): AmityStoryTargetQueryOption {
            return when (apiKey) {
                UNSEEN.apiKey -> UNSEEN
                SEEN.apiKey -> SEEN
                ALL.apiKey -> ALL
                else -> SMART
            }
        }
    }

}
