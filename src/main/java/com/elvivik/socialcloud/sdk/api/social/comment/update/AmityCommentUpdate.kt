/*
 * Base for comment edits. Subclasses supply the data and attachment JSON, and apply() sends those
 * together with the stored comment id, metadata and mentionees to the edit use case. It returns a
 * Single that emits the updated comment.
 */
package com.elvivik.socialcloud.sdk.api.social.comment.update

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.syvavia.ekosdk.internal.usecase.comment.EditCommentUseCase
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

abstract class AmityCommentUpdate(
    private val commentId: String,
    private val metadata: JsonObject?,
    private val mentionees: List<AmityMentioneeTarget>?
) {
    internal abstract fun getData(): JsonObject?
    internal abstract fun getAttachments(): JsonArray?

    /**
     * Performs update operation on the [AmityComment] and return a [Single] that emits
     * the new instance of [AmityComment]
     */
    fun apply(): Single<AmityComment> {
        // getData and getAttachments run again on every apply call.
        return EditCommentUseCase()
            .execute(commentId, getData(), getAttachments(), metadata, mentionees)
    }
}
