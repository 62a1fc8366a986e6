/*
 * Chooses between a text comment and an attachment comment. It copies the reference type,
 * reference id, parent id and comment id into the matching creator's Builder through its internal
 * setters, then returns that builder for further options.
 */
package com.elvivik.socialcloud.sdk.api.social.comment.create

import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment

class AmityCommentCreationType(
  private val referenceType: String,
  private val referenceId: String,
  private val parentId: String? = null,
  private val commentId: String? = null
) {
  fun text(text: String) = AmityTextCommentCreator.Builder()
    .referenceType(referenceType)
    .referenceId(referenceId)
    .parentId(parentId)
    .commentId(commentId)
    .text(text)

  fun attachments(vararg attachments: AmityComment.Attachment) =
    AmityAttachmentCommentCreator.Builder()
      .referenceType(referenceType)
      .referenceId(referenceId)
      .parentId(parentId)
      .commentId(commentId)
      .attachments(*attachments)
}
