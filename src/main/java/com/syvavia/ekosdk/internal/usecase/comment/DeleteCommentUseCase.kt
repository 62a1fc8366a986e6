/*
 * Forwards a delete request for one comment, with the hardDelete flag unchanged, as a Completable
 * from the repository.
 */
package com.syvavia.ekosdk.internal.usecase.comment

import com.elvivik.socialcloud.sdk.social.data.comment.CommentRepository
import io.reactivex.rxjava3.core.Completable

class DeleteCommentUseCase  {
    fun execute(commentId: String, hardDelete: Boolean): Completable {
        return CommentRepository().deleteComment(commentId, hardDelete)
    }
}
