/*
 * Groups the optional fields for creating a message, including its typed data, tags and mentioned
 * users.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

/**
 * All ten properties are nullable with null defaults; data and metadata are Gson JsonObject trees,
 * while tags and mentionedUsers use the AmityTags and AmityMentioneeTarget types.
 */
data class CreateMessageRequest(
        val messageId: String? = null,
        val referenceId: String? = null,
        val messageFeedId: String? = null,
        val parentId: String? = null,
        val fileId: String? = null,
        val dataType: String? = null,
        val data: JsonObject? = null,
        val tags: AmityTags? = null,
        val metadata: JsonObject? = null,
        val mentionedUsers: List<AmityMentioneeTarget>? = null,
)
