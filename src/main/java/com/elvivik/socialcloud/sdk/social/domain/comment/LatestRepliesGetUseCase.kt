/*
 * Fetches the latest replies under one parent comment within a reference and returns each one
 * composed by CommentComposerUseCase, which then loads that reply's own replies.
 */
package com.elvivik.socialcloud.sdk.social.domain.comment

import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.social.data.comment.CommentRepository

internal class LatestRepliesGetUseCase {

    fun execute(referenceType: String, referenceId: String, parentId: String): List<AmityComment> {
        return CommentRepository()
            .getLatestReplies(referenceType, referenceId, parentId)
            .map {
                CommentComposerUseCase().execute(it)
            }
    }
}
