/*
 * Builds a comment creator that carries optional text and image attachments. The Builder collects
 * the target reference, text, attachments, metadata, mentions and data-type keys, and build()
 * hands them to the private constructor. When send() in the base class runs, it calls getData and
 * getAttachments here to form the text object and the attachment array.
 */
package com.elvivik.socialcloud.sdk.api.social.comment.create

import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class AmityAttachmentCommentCreator private constructor(
  referenceType: String,
  referenceId: String,
  parentId: String?,
  commentId: String?,
  private val text: String?,
  private val attachments: List<AmityComment.Attachment>?,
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
   * Returns null when text is null or empty, so a comment made only of attachments sends no text
   * object.
   */
  override fun getData(): JsonObject? {
    return if (!text.isNullOrEmpty()) JsonObject().apply {
      addProperty("text", text)
    } else null
  }

  /**
   * Produces one JSON object per IMAGE attachment, holding its type key and fileId. An attachment
   * of any other kind adds nothing, and a null or empty list gives null rather than an empty
   * array.
   */
  override fun getAttachments(): JsonArray? {
    return if (!attachments.isNullOrEmpty()) {
      val attachmentArray = JsonArray()
      attachments.forEach { attachment ->
        JsonObject().apply {
          when (attachment) {
            is AmityComment.Attachment.IMAGE -> {
              addProperty("type", attachment.dataType.apiKey)
              addProperty("fileId", attachment.fileId)
              attachmentArray.add(this)
            }
          }
        }
      }
      attachmentArray
    } else null
  }

  class Builder {

    private var referenceType: String = ""
    private var referenceId: String = ""
    private var parentId: String? = null
    private var commentId: String? = null
    private var text: String? = null
    private var attachments: List<AmityComment.Attachment>? = null
    private var metadata: JsonObject? = null
    private var mentionees: List<AmityMentioneeTarget>? = null
    /**
     * A set, so adding the image key once per picture still leaves a single entry. For text plus
     * three images it holds the text key and the image key once each, in the order they were
     * added.
     */
    private val dataTypes = mutableSetOf<String>()

    internal fun referenceType(referenceType: String) = apply { this.referenceType = referenceType }

    internal fun referenceId(referenceId: String) = apply { this.referenceId = referenceId }

    internal fun parentId(parentId: String?) = apply { this.parentId = parentId }

    internal fun commentId(commentId: String?) = apply { this.commentId = commentId }

    fun metadata(metadata: JsonObject) = apply { this.metadata = metadata }

    fun mentionUsers(userIds: List<String>) = apply {
      mentionees =
              listOf(AmityMentioneeTarget(AmityMentionType.USER.apiKey, userIds))
    }

    fun text(text: String) = apply {
      this.text = text
      // Empty text is still stored but records no TEXT key, and getData then returns null for it.
      if (text.isNotEmpty()) dataTypes.add(AmityComment.DataType.TEXT.apiKey)
    }

    internal fun attachments(
      vararg commentAttachments: AmityComment.Attachment
    ) = apply {
      // Each call replaces the list, but keys that earlier calls added to dataTypes stay.
      this.attachments = commentAttachments.toList()
      this.attachments?.map {
        when (it) {
          is AmityComment.Attachment.IMAGE -> dataTypes.add(it.dataType.apiKey)
        }
      }
    }

    fun build() = AmityAttachmentCommentCreator(
      referenceType = referenceType,
      referenceId = referenceId,
      text = text,
      parentId = parentId,
      commentId = commentId,
      attachments = attachments,
      metadata = metadata,
      mentionees = mentionees,
      dataTypes = dataTypes.toList()
    )
  }
}
