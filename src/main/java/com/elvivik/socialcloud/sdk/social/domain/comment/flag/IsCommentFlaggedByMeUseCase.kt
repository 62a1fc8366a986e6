/*
 * Asks FlagRepository whether the current user has flagged the comment with the given id.
 */
package com.elvivik.socialcloud.sdk.social.domain.comment.flag

import com.elvivik.socialcloud.sdk.core.data.flag.FlagRepository

internal class IsCommentFlaggedByMeUseCase {

    fun execute(commentId: String): Boolean {
        return FlagRepository().isCommentFlaggedByMe(commentId)
    }
}
