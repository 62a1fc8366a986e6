package com.elvivik.socialcloud.sdk.chat.data.marker.readuser

/**
 * One page request of the users a message was delivered to.
 */
internal data class MessageDeliveredUsersRequest(
    val messageId: String,
    val memberships: List<String>? = null,
    val limit: Int? = null,
    val token: String? = null
)
