/*
 * Carries the fields for starting a conversation with a list of user IDs.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import com.google.gson.JsonObject

/**
 * avatarFileId has no default and must be passed, even as null, while isDistinct is true unless
 * set to false.
 */
data class CreateConversationWithUserIdsRequest(
        val displayName: String? = null,
        val avatarFileId: String?,
        val userIds: List<String>? = null,
        val tags: List<String>? = null,
        val metadata: JsonObject? = null,
        val isDistinct: Boolean = true
)
