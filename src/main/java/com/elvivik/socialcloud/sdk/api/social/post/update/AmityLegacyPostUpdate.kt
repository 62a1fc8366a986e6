/*
 * Base for legacy post edits: a subclass supplies the content JSON through getData, and apply
 * sends that content with the post ID, metadata, mentionees and attachments to PostEditUseCase.
 */
package com.elvivik.socialcloud.sdk.api.social.post.update

import com.elvivik.socialcloud.sdk.model.social.post.AmityPostAttachment
import com.elvivik.socialcloud.sdk.social.domain.post.update.PostEditUseCase
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Completable

abstract class AmityLegacyPostUpdate(
    private val postId: String,
    private val metadata: JsonObject?,
    private val mentionees: List<String>?,
    private val attachments: List<AmityPostAttachment>?
) {

    internal abstract fun getData(): JsonObject

    /**
     * getData is called again on each apply, so every call builds a new content object.
     */
    fun apply(): Completable {
        return PostEditUseCase().execute(postId, getData(), metadata, mentionees, attachments)
    }

    abstract class Builder(private val postId: String) {
        abstract fun text(text: String?): Builder

        abstract fun metadata(metadata: JsonObject): Builder

        abstract fun mentionUsers(userIds: List<String>): Builder

        abstract fun build(): AmityLegacyPostUpdate
    }
}
