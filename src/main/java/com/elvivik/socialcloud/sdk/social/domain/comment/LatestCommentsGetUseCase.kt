/*
 * Fetches the latest comments for a reference type and id from the repository and returns each one
 * fully composed by CommentComposerUseCase, in repository order.
 */
package com.elvivik.socialcloud.sdk.social.domain.comment

import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.social.data.comment.CommentRepository

internal class LatestCommentsGetUseCase {

    fun execute(referenceType: String, referenceId: String): List<AmityComment> {
        return CommentRepository()
            .getLatestComments(referenceType, referenceId)
            .map {
                CommentComposerUseCase().execute(it)
            }
    }
}
