/*
 * Carries the fields of one comment update; commentId, data and attachments can be reassigned
 * after construction, metadata and mentionees cannot, and all default to null.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.google.gson.JsonArray
import com.google.gson.JsonObject

data class CommentUpdateRequest(
        var commentId: String? = null,
        var data: JsonObject? = null,
        var attachments: JsonArray? = null,
        val metadata: JsonObject? = null,
        val mentionees: List<AmityMentioneeTarget>? = null
)
