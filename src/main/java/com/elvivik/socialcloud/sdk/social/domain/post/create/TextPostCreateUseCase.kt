/*
 * Creates a plain text post and emits the stored post, read back by the id that creation returns.
 * Only the text body, metadata and mentions are sent, while attachments and data type are both
 * null. If the read-back returns null, the Single fails with ITEM_NOT_FOUND.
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

class TextPostCreateUseCase : PostCreateUseCase {

    fun execute(
        targetType: String,
        targetId: String,
        text: String,
        metadata: JsonObject?,
        mentionUserIds: List<String>?
    ): Single<AmityPost> {
        // A new PostRepository and a new PostGetUseCase are created on each call, so nothing is
        // shared between posts.
        return PostRepository().createPostV4(
            targetType,
            targetId,
            composeData(text),
            null,
            null,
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
     * The body holds just "text"; for example, "hi" becomes {"text":"hi"}.
     */
    private fun composeData(text: String): JsonObject {
        val data = JsonObject()
        data.addProperty("text", text)
        return data
    }
}
