/*
 * Unflags a comment by id, returning the repository's Completable unchanged so callers see its
 * completion or error directly.
 */
package com.syvavia.ekosdk.internal.usecase.comment

import com.elvivik.socialcloud.sdk.social.data.comment.CommentRepository

import io.reactivex.rxjava3.core.Completable

class UnFlagCommentUseCase {

    fun execute(commentId: String): Completable {
        return CommentRepository()
            .unflagComment(commentId)
    }
}
