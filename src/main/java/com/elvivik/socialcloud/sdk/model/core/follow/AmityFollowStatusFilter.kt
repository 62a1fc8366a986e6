package com.elvivik.socialcloud.sdk.model.core.follow

/**
 * statuses holds the follow status apiKeys that each filter covers; ALL covers accepted and
 * pending, never blocked or none.
 */
enum class AmityFollowStatusFilter(val apiKey: String, val statuses: List<String>) {
    /**
     * Filters users with either "pending" or "accepted" status.
     */
    ALL("all", listOf(AmityFollowStatus.ACCEPTED.apiKey, AmityFollowStatus.PENDING.apiKey)),

    /**
     * Filters users with "accepted" status.
     */
    ACCEPTED("accepted", listOf(AmityFollowStatus.ACCEPTED.apiKey)),

    /**
     * Filters users with "pending" status.
     */
    PENDING("pending", listOf(AmityFollowStatus.PENDING.apiKey));

    companion object {
        /**
         * Null or an unknown key falls back to ALL, the widest filter, instead of throwing.
         */
        fun enumOf(value: String?): AmityFollowStatusFilter {
            return values().firstOrNull { it.apiKey == value } ?: ALL
        }
    }
}
