/*
 * Maps each review status to its API string; enumOf returns PUBLISHED for any string that matches
 * no apiKey instead of failing.
 */
package com.elvivik.socialcloud.sdk.api.social.post.review

enum class AmityReviewStatus(val apiKey: String) {

    PUBLISHED("published"),
    UNDER_REVIEW("reviewing"),
    DECLINED("declined");

    companion object {
        fun enumOf(value: String): AmityReviewStatus =
            values().firstOrNull { it.apiKey == value }
                ?: PUBLISHED
    }
}
