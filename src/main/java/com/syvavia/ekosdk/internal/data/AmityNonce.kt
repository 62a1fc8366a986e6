/*
 * Defines distinct Int codes, one per named list, feed or membership kind, as compile-time
 * constants inlined where they are used. The values run from 101 to 131, with 113 to 115 unused.
 */
package com.syvavia.ekosdk.internal.data

object AmityNonce {

    const val USER_FOLLOW = 101
    const val CHANNEL_MEMBERSHIP = 103
    const val COMMUNITY_MEMBERSHIP = 102
    const val GLOBAL_FEED = 104
    const val USER_FEED = 105
    const val GLOBAL_FEED_V5 = 106
    const val COMMUNITY_FEED = 107
    const val USER_LIST = 108
    const val COMMUNITY_LIST = 109
    const val COMMENT_LIST = 110
    const val REACTION_LIST = 111
    const val FOLLOWING_LIST = 112
    /**
     * CHANNEL_LIST and FOLLOWER_LIST are declared out of numeric order. Only the values matter, so
     * a new code must not reuse any value already listed.
     */
    const val CHANNEL_LIST = 117
    const val FOLLOWER_LIST = 116
    const val MESSAGE_LIST = 118
    const val CHANNEL_MEMBERSHIP_SEARCH = 119
    const val STREAM_LIST = 120
    const val SUB_CHANNEL_LIST = 121
    const val COMMUNITY_MEMBERSHIP_SEARCH = 122
    const val CATEGORY_LIST = 123
    const val BLOCKED_LIST = 124
    const val MESSAGE_READ_USERS = 125
    const val MESSAGE_DELIVERED_USERS = 126
    const val ANALYTICS_VIEWED_USERS = 127
    const val ACTIVE_STORIES = 128
    const val STORY_TARGET_LIST = 129
    const val STORY_LIST = 130
    const val STORY_TARGET_PAGE = 131
}
