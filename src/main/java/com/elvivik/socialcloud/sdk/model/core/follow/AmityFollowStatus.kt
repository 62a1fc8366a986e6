/*
 * Follow status values, each tied to its API string.
 */
package com.elvivik.socialcloud.sdk.model.core.follow

enum class AmityFollowStatus(val apiKey: String) {
    PENDING("pending"),
    ACCEPTED("accepted"),
    BLOCKED("blocked"),
    NONE("none");

    companion object {
        fun enumOf(value: String?): AmityFollowStatus {
            // Matching is exact and case-sensitive, so null, "Pending" or any unknown string
            // yields NONE.
            return values().firstOrNull { it.apiKey == value } ?: NONE
        }
    }
}
