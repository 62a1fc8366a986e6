/*
 * Immutable channel update payload; channelId and avatarFileId have no defaults, so every caller
 * must pass both, avatarFileId possibly as null.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

internal data class ChannelUpdateRequest(
    val channelId: String,
    val displayName: String? = null,
    val tags: AmityTags? = null,
    val metadata: JsonObject? = null,
    val avatarFileId: String?,
)
