/*
 * Holds the fields shared by every comment creator. send() passes them in one CreateCommentUseCase
 * call, filling the data and attachments from the subclass hooks at the moment send() is called.
 */
package com.elvivik.socialcloud.sdk.api.social.comment.create

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.syvavia.ekosdk.internal.usecase.comment.CreateCommentUseCase
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

abstract class AmityCommentCreator(
  val referenceType: String,
  val referenceId: String,
  val parentId: String?,
  val commentId: String?,
  val metadata: JsonObject?,
  internal val mentionees: List<AmityMentioneeTarget>?,
  val dataTypes: List<String>
) {

  fun send(): Single<AmityComment> {
    return CreateCommentUseCase().execute(
        referenceType = referenceType,
        referenceId = referenceId,
        parentId = parentId,
        commentId = commentId,
        data = getData(),
        dataTypes = dataTypes,
        attachments = getAttachments(),
        metadata = metadata,
        mentionees = mentionees
      )
  }

  /**
   * Subclasses return null from either hook to leave that part out of the request.
   */
  abstract fun getData(): JsonObject?
  abstract fun getAttachments(): JsonArray?
}
