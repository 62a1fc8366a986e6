/*
 * Holds the optional fields for creating a channel as one immutable value.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import com.google.gson.JsonObject

/**
 * Every property defaults to null, so callers name only the fields they set, for example type and
 * userIds.
 */
data class CreateChannelRequest(
        val type: String? = null,
        val displayName: String? = null,
        val tags: List<String>? = null,
        val avatarFileId: String? = null,
        val metadata: JsonObject? = null,
        val isPublic: Boolean? = null,
        val userIds: List<String>? = null
)
