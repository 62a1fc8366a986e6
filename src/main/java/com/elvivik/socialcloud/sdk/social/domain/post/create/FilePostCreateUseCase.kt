/*
 * Creates a post holding text plus file attachments, then emits that post as read back by its new
 * id. composeData wraps the text as the body, the files are mapped under the FILE api key as
 * attachments, and the data type argument is left null. If the read-back finds nothing, the Single
 * fails with ITEM_NOT_FOUND.
 */
package com.elvivik.socialcloud.sdk.social.domain.post.create

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.file.AmityFile
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.elvivik.socialcloud.sdk.social.domain.post.PostGetUseCase
import com.syvavia.ekosdk.internal.usecase.post.PostCreateUseCase
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

class FilePostCreateUseCase : PostCreateUseCase {

    fun execute(
        targetType: String,
        targetId: String,
        files: List<AmityFile>,
        text: String,
        metadata: JsonObject?,
        mentionUserIds: List<String>?
    ): Single<AmityPost> {
        return PostRepository().createPostV4(
            targetType,
            targetId,
            composeData(text),
            mapAttachments(files, AmityPost.DataType.FILE.apiKey),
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
     * Builds a new object on each call with a single "text" property, so no two posts share a
     * body.
     */
    private fun composeData(text: String): JsonObject {
        val data = JsonObject()
        data.addProperty("text", text)
        return data
    }
}
