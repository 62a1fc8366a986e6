/*
 * Gathers the fields for creating a post on a target, with its data, attachments and mentioned
 * users.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.post.AmityPostAttachment
import com.google.gson.JsonObject

/**
 * Each of the seven properties is nullable and defaults to null; data is a Gson JsonObject tree
 * kept alongside a dataType string.
 */
data class CreatePostV4Request(
        val targetType: String? = null,
        val targetId: String? = null,
        val data: JsonObject? = null,
        val dataType: String? = null,
        val attachments: List<AmityPostAttachment>? = null,
        val metadata: JsonObject? = null,
        val mentionees: List<AmityMentioneeTarget>? = null
)
