/*
 * Builds a creator for a comment made only of text. Its builder collects the reference fields,
 * text, metadata and mentions, and send() in the base class sends the text object from getData
 * with no attachments.
 */
package com.elvivik.socialcloud.sdk.api.social.comment.create

import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class AmityTextCommentCreator private constructor(
  referenceType: String,
  referenceId: String,
  parentId: String?,
  commentId: String?,
  private val text: String,
  dataTypes: List<String>,
  metadata: JsonObject?,
  mentionees: List<AmityMentioneeTarget>?
) : AmityCommentCreator(
  referenceType,
  referenceId,
  parentId,
  commentId,
  metadata,
  mentionees,
  dataTypes
) {
  /**
   * Always wraps the text under "text", even when it is empty, unlike the attachment creator,
   * which returns null in that case.
   */
  override fun getData(): JsonObject {
    return JsonObject().apply {
      addProperty("text", text)
    }
  }

  override fun getAttachments(): JsonArray? {
    return null
  }

  class Builder {
    private var referenceType: String = ""
    private var referenceId: String = ""
    private var parentId: String? = null
    private var commentId: String? = null
    private var text: String = ""
    private var metadata: JsonObject? = null
    private var mentionees: List<AmityMentioneeTarget>? = null
    /**
     * Gets the TEXT key only when non-empty text is given. With empty text the creator is built
     * with no data types.
     */
    private val dataTypes = mutableListOf<String>()

    internal fun referenceType(referenceType: String) = apply { this.referenceType = referenceType }

    internal fun referenceId(referenceId: String) = apply { this.referenceId = referenceId }

    internal fun parentId(parentId: String?) = apply { this.parentId = parentId }

    internal fun text(text: String) =
        apply {
          // An empty argument is ignored, leaving any earlier text or the empty default in place.
          if (text.isNotEmpty()) {
            this.text = text
            dataTypes.add(AmityComment.DataType.TEXT.apiKey)
          }
        }

    internal fun commentId(commentId: String?) = apply { this.commentId = commentId }

    fun metadata(metadata: JsonObject) = apply { this.metadata = metadata }

    /**
     * Replaces any earlier mentions with one USER target that lists all the given ids.
     */
    fun mentionUsers(userIds: List<String>) = apply {
      mentionees =
              listOf(AmityMentioneeTarget(AmityMentionType.USER.apiKey, userIds))
    }

    fun build() = AmityTextCommentCreator(
      referenceType = referenceType,
      referenceId = referenceId,
      text = text,
      parentId = parentId,
      commentId = commentId,
      metadata = metadata,
      mentionees = mentionees,
      dataTypes = dataTypes
    )
  }
}
