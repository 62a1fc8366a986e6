/*
 * Streams one comment by id from the comment repository and composes each emitted comment before
 * subscribers see it, creating a new composer for every emission.
 */
package com.syvavia.ekosdk.internal.usecase.comment

import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.social.data.comment.CommentRepository
import com.elvivik.socialcloud.sdk.social.domain.comment.CommentComposerUseCase

import io.reactivex.rxjava3.core.Flowable

class ObserveSingleCommentUseCase {

    fun execute(commentId: String): Flowable<AmityComment> {
        return CommentRepository()
            .observeComment(commentId)
            .map { CommentComposerUseCase().execute(it) }
    }
}
