/*
 * Creates a post holding text plus image attachments and emits the stored post, fetched by the id
 * that creation returns. The images are mapped under the IMAGE api key, composeData turns the text
 * into the body, and no data type is passed. If the fetch returns null, the Single ends with
 * ITEM_NOT_FOUND rather than a post.
 */
package com.elvivik.socialcloud.sdk.social.domain.post.create

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.elvivik.socialcloud.sdk.social.domain.post.PostGetUseCase
import com.syvavia.ekosdk.internal.usecase.post.PostCreateUseCase
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

class ImagePostCreateUseCase : PostCreateUseCase {

    fun execute(
        targetType: String,
        targetId: String,
        images: List<AmityImage>,
        text: String,
        metadata: JsonObject?,
        mentionUserIds: List<String>?
    ): Single<AmityPost> {
        return PostRepository().createPostV4(
            targetType,
            targetId,
            composeData(text),
            mapAttachments(images, AmityPost.DataType.IMAGE.apiKey),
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
     * Returns a fresh object whose only property is "text"; the image list never goes into this
     * body.
     */
    private fun composeData(text: String): JsonObject {
        val data = JsonObject()
        data.addProperty("text", text)
        return data
    }
}
