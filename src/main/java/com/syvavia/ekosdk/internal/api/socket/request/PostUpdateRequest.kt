/*
 * Post update payload of an optional post id, content and metadata JSON, mentionees and
 * attachments, each null by default.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.post.AmityPostAttachment
import com.google.gson.JsonObject

data class PostUpdateRequest(
  val postId: String? = null,
  val data: JsonObject? = null,
  val metadata: JsonObject? = null,
  val mentionees: List<AmityMentioneeTarget>? = null,
  val attachments: List<AmityPostAttachment>? = null
)
