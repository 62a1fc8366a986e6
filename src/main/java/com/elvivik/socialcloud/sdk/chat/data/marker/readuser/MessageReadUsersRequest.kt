package com.elvivik.socialcloud.sdk.chat.data.marker.readuser

/**
 * One page request of the users who read a message.
 */
internal data class MessageReadUsersRequest(
    val messageId: String,
    val memberships: List<String>? = null,
    val limit: Int? = null,
    val token: String? = null
)
