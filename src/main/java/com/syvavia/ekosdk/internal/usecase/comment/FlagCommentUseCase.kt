/*
 * Forwards a flag request for one comment id to the repository and returns its Completable.
 */
package com.syvavia.ekosdk.internal.usecase.comment

import com.elvivik.socialcloud.sdk.social.data.comment.CommentRepository
import io.reactivex.rxjava3.core.Completable

class FlagCommentUseCase {
    fun execute(commentId: String): Completable {
        return CommentRepository().flagComment(commentId)
    }
}
