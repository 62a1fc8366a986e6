/*
 * Sends a new comment to the repository and returns the created comment after running it through
 * CommentComposerUseCase, as a Single that either emits once or fails.
 */
package com.syvavia.ekosdk.internal.usecase.comment

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.social.data.comment.CommentRepository
import com.elvivik.socialcloud.sdk.social.domain.comment.CommentComposerUseCase
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

class CreateCommentUseCase {

    fun execute(
        referenceType: String,
        referenceId: String,
        parentId: String?,
        commentId: String?,
        data: JsonObject?,
        dataTypes: List<String>,
        attachments: JsonArray?,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>?
    ):Single<AmityComment> {
        // Every argument is forwarded as given, including the nullable parentId, commentId and
        // mentionees. A repository error reaches the subscriber without the map being run.
        return CommentRepository().createComment(
            referenceType,
            referenceId,
            parentId,
            commentId,
            data,
            dataTypes,
            attachments,
            metadata,
            mentionees
        ).map { CommentComposerUseCase().execute(it) }
    }
}
