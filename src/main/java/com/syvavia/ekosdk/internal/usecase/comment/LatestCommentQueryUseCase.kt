/*
 * Fetches the latest comment for a reference from the comment repository and runs it through the
 * comment composer before the Single emits it.
 */
package com.syvavia.ekosdk.internal.usecase.comment

import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.social.data.comment.CommentRepository
import com.elvivik.socialcloud.sdk.social.domain.comment.CommentComposerUseCase

import io.reactivex.rxjava3.core.Single

class LatestCommentQueryUseCase {

    fun execute(referenceId: String, referenceType: String, isFilterByParentId: Boolean): Single<AmityComment> {
        // A new repository and composer are built on each call, and the composer runs once inside
        // map.
        return CommentRepository()
            .getLatestComment(referenceId, referenceType, isFilterByParentId)
            .map { CommentComposerUseCase().execute(it) }
    }
}
