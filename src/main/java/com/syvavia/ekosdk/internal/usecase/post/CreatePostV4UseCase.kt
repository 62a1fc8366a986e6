/*
 * Creates a post through the repository and turns the result into a full AmityPost. The value the
 * repository's Single emits is handed to PostGetUseCase for a lookup. If the lookup finds nothing,
 * the Single fails with an ITEM_NOT_FOUND AmityException instead of passing on a null.
 */
package com.syvavia.ekosdk.internal.usecase.post

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.model.social.post.AmityPostAttachment
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.elvivik.socialcloud.sdk.social.domain.post.PostGetUseCase
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

class CreatePostV4UseCase {

    /**
     * Only dataType has a default. Callers must still pass attachments, metadata and mentionees
     * explicitly, though each of them may be null.
     */
    fun execute(
            targetType: String,
            targetId: String,
            data: JsonObject,
            dataType: AmityPost.DataType? = null,
            attachments: List<AmityPostAttachment>?,
            metadata: JsonObject?,
            mentionees: List<AmityMentioneeTarget>?
    ): Single<AmityPost> {
        // The repository takes attachments before dataType, which is the reverse of this method's
        // own parameter order.
        return PostRepository().createPostV4(targetType, targetId, data, attachments, dataType,
                metadata, mentionees)
            .flatMap {
                val post = PostGetUseCase().execute(it)
                // A null lookup has to become an error here, because a Single cannot emit null.
                if (post != null) {
                    Single.just(post)
                } else {
                    Single.error(
                        AmityException.create(
                            "Post not found",
                            null,
                            AmityError.ITEM_NOT_FOUND
                        )
                    )
                }
            }
    }
}
