/*
 * Pairs each community filter choice with its string value and looks a choice up by that string.
 */
package com.elvivik.socialcloud.sdk.model.social.community

enum class AmityCommunityFilter(val value: String) {
    ALL("all"),
    MEMBER("member"),
    NOT_MEMBER("notMember");

    companion object {
        fun enumOf(value: String): AmityCommunityFilter {
            AmityCommunityFilter.values().forEach {
                if (it.value == value) return it
            }

            // Any string that matches no value exactly, including a difference only in case,
            // resolves to ALL instead of failing.
            return AmityCommunityFilter.ALL
        }
    }
}
