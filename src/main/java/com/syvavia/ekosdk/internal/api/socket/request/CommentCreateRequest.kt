/*
 * Comment-creation input with ids, parent, Gson JSON content and mentionees, all nullable.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The first six fields are var and can be set after construction; metadata and mentionees are
 * fixed once built.
 */
internal data class CommentCreateRequest(
    var commentId: String? = null,
    var referenceType: String? = null,
    var referenceId: String? = null,
    var parentId: String? = null,
    var data: JsonObject? = null,
    var attachments: JsonArray? = null,
    val metadata: JsonObject? = null,
    val mentionees: List<AmityMentioneeTarget>? = null,
)
