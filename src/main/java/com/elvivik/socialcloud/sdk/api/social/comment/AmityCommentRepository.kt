/*
 * Comment entry point. Creating and listing start from target objects, single reads and deletes
 * return Rx streams from new use cases, and edits return a builder.
 */
package com.elvivik.socialcloud.sdk.api.social.comment

import com.elvivik.socialcloud.sdk.api.social.comment.create.AmityCommentCreationTarget
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentQuery
import com.elvivik.socialcloud.sdk.api.social.comment.update.AmityAttachmentCommentUpdate
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.syvavia.ekosdk.internal.usecase.comment.DeleteCommentUseCase
import com.syvavia.ekosdk.internal.usecase.comment.ObserveSingleCommentUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class AmityCommentRepository internal constructor() {

    /**
     * Returns a new creation target on each call.
     */
    fun createComment(): AmityCommentCreationTarget = AmityCommentCreationTarget()

    fun getComments(): AmityCommentQuery.Target = AmityCommentQuery.Target()

    fun getComment(commentId: String): Flowable<AmityComment> = ObserveSingleCommentUseCase().execute(commentId)

    /**
     * editComment and updateComment return the same builder type for the given comment.
     */
    fun editComment(commentId: String): AmityAttachmentCommentUpdate.Builder = AmityAttachmentCommentUpdate.Builder(commentId)

    fun updateComment(commentId: String): AmityAttachmentCommentUpdate.Builder = AmityAttachmentCommentUpdate.Builder(commentId)

    /**
     * Soft and hard delete share one use case; passing true for the boolean selects hard deletion.
     */
    fun softDeleteComment(commentId: String): Completable = DeleteCommentUseCase().execute(commentId, false)

    fun hardDeleteComment(commentId: String): Completable = DeleteCommentUseCase().execute(commentId, true)
}
