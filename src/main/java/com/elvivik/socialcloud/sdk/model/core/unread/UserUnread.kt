package com.elvivik.socialcloud.sdk.model.core.unread

/**
 * The current user's unread total over all channels, and whether any of it mentions them.
 */
data class UserUnread(
    val unreadCount: Int,
    val isMentioned: Boolean
)
