/*
 * Creates a post linked to a poll by its id and emits the stored post, read back after creation.
 * The poll id and text form the body, no attachments are passed, and the type is POLL. If reading
 * the new post yields null, the Single errors with ITEM_NOT_FOUND.
 */
package com.elvivik.socialcloud.sdk.social.domain.post.create

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.elvivik.socialcloud.sdk.social.domain.post.PostGetUseCase
import com.syvavia.ekosdk.internal.usecase.post.PostCreateUseCase
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

class PollPostCreateUseCase : PostCreateUseCase {

    fun execute(
        targetType: String,
        targetId: String,
        pollId: String,
        text: String,
        metadata: JsonObject?,
        mentionUserIds: List<String>?
    ): Single<AmityPost> {
        return PostRepository().createPostV4(
            targetType,
            targetId,
            composeData(pollId, text),
            null,
            AmityPost.DataType.POLL,
            metadata,
            mapMentionees(mentionUserIds)
        )
            .flatMap { postId ->
                PostGetUseCase().execute(postId)?.let {
                    Single.just(it)
                }
                    ?: Single.error(AmityException.create("Post not found", null, AmityError.ITEM_NOT_FOUND))
            }
    }

    /**
     * Refers to the poll only by its id; a new object holding pollId and text is built on every
     * call.
     */
    private fun composeData(pollId: String, text: String): JsonObject {
        val data = JsonObject()
        data.addProperty("pollId", pollId)
        data.addProperty("text", text)
        return data
    }
}
