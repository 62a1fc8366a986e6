package com.elvivik.socialcloud.sdk.model.chat.channel

import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

/**
 * What a channel creator collected; empty lists are sent as "not given".
 */
data class ChannelCreateOption(
    val displayName: String? = null,
    val avatarFileId: String? = null,
    val metadata: JsonObject? = null,
    val tags: AmityTags? = null,
    val isPublic: Boolean? = null,
    val userIds: List<String>? = null
)
