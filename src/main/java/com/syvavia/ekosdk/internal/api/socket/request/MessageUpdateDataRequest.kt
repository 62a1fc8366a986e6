package com.syvavia.ekosdk.internal.api.socket.request

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

/**
 * Request for updating a message's data, tags, metadata and mentioned users.
 * @property data JsonObject representing the data of a message.
 */

data class MessageUpdateDataRequest(
        val data: JsonObject? = null,
        val tags: AmityTags? = null,
        val metadata: JsonObject? = null,
        val mentionedUsers: List<AmityMentioneeTarget>? = null
)
