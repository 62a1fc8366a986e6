/*
 * Pairs each global story target filter with its string key and parses keys back into filters.
 */
package com.elvivik.socialcloud.sdk.api.social.storytarget

enum class AmityGlobalStoryTargetsQueryOption(val apiKey: String) {
    UNSEEN("unseen"),
    SEEN("seen"),
    ALL("all"),
    SMART("smart");

    companion object {
        fun enumOf(apiKey: String): AmityGlobalStoryTargetsQueryOption {
            // Any key other than those of UNSEEN, SEEN or ALL yields SMART.
            return when (apiKey) {
                UNSEEN.apiKey -> UNSEEN
                SEEN.apiKey -> SEEN
                ALL.apiKey -> ALL
                else -> SMART
            }
        }
    }

}
