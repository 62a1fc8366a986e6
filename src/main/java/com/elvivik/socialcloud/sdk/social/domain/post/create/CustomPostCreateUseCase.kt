/*
 * Creates a post from the caller's own JSON body and emits the stored post, read back by its new
 * id. The data goes to createPostV4 unchanged, with no attachments and the CUSTOM type. If the
 * lookup returns null, the Single fails with an ITEM_NOT_FOUND error.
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

class CustomPostCreateUseCase : PostCreateUseCase {

    fun execute(
        targetType: String,
        targetId: String,
        dataType: AmityPost.DataType.CUSTOM,
        data: JsonObject,
        metadata: JsonObject?,
        mentionUserIds: List<String>?
    ): Single<AmityPost> {
        // The lookup inside flatMap runs only after creation emits an id, so if creation fails the
        // lookup is skipped.
        return PostRepository().createPostV4(
            targetType,
            targetId,
            data,
            null,
            dataType,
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
}
