/*
 * Streams the comments for a set of IDs and passes every emitted comment through the comment
 * composer.
 */
package com.elvivik.socialcloud.sdk.social.domain.comment.getbyids

import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.social.data.comment.CommentRepository
import com.elvivik.socialcloud.sdk.social.domain.comment.CommentComposerUseCase
import io.reactivex.rxjava3.core.Flowable

class CommentGetByIdsUseCase {

    fun execute(commentIds: Set<String>): Flowable<List<AmityComment>> {
        // onEach returns the same list and discards the composer's result, so only changes the
        // composer makes to each comment object reach subscribers.
        return CommentRepository().getCommentByIds(commentIds.toList())
            .map { list ->
                list.onEach { comment ->
                    CommentComposerUseCase()
                        .execute(comment)
                }
            }
    }
}
