/*
 * Sends changed content, attachments, metadata and mentionees for one comment to the repository
 * and returns the edited comment after CommentComposerUseCase has run on it.
 */
package com.syvavia.ekosdk.internal.usecase.comment

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.social.data.comment.CommentRepository
import com.elvivik.socialcloud.sdk.social.domain.comment.CommentComposerUseCase
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

class EditCommentUseCase {

    fun execute(
        commentId: String,
        data: JsonObject?,
        attachments: JsonArray?,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>?
    ): Single<AmityComment> {
        // Nullable arguments are forwarded as given. The composer runs only when the repository
        // Single succeeds, and errors pass straight through.
        return CommentRepository().editComment(
            commentId,
            data,
            attachments,
            metadata,
            mentionees
        )
            .map { CommentComposerUseCase().execute(it) }
    }

}
