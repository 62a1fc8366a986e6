/*
 * Turns the mentioned user ids of a post edit into mention targets and passes them with the edit
 * to the post repository, returning the repository's Completable.
 */
package com.elvivik.socialcloud.sdk.social.domain.post.update

import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.post.AmityPostAttachment
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable

/**
 * Sends a post edit; the mentioned user ids become one USER mentionee target.
 */
internal class PostEditUseCase {

    fun execute(
        postId: String,
        data: JsonObject,
        metadata: JsonObject?,
        mentionees: List<String>?,
        attachments: List<AmityPostAttachment>?
    ): Completable {
        // A null or empty list gives null targets rather than an empty list; for example
        // ["u1","u2"] gives one USER target holding both ids.
        val mentioneeTargets = mentionees?.takeIf { it.isNotEmpty() }?.let {
            listOf(AmityMentioneeTarget(AmityMentionType.USER.apiKey, it))
        }
        return PostRepository().editPost(postId, data, metadata, mentioneeTargets, attachments)
    }
}
