/*
 * Describes an edit to an existing post and sends it. The Builder collects optional text,
 * metadata, mentioned user IDs and file attachments, build freezes them into an AmityPostUpdate,
 * and apply passes them to PostEditUseCase, which returns a Completable. Nothing reaches the use
 * case until apply is called, and each apply call creates a new use case and Completable.
 */
package com.elvivik.socialcloud.sdk.api.social.post.update

import com.elvivik.socialcloud.sdk.model.core.file.AmityFile
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.model.social.post.AmityPostAttachment
import com.elvivik.socialcloud.sdk.social.domain.post.update.PostEditUseCase
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Completable

class AmityPostUpdate(
    private val postId: String,
    private val text: String?,
    private val metadata: JsonObject?,
    private val mentionees: List<String>?,
    private val attachments: List<AmityPostAttachment>?
) {

    /**
     * Only text goes into the content object: text "hi" gives {"text":"hi"}, and null text gives
     * an empty JsonObject.
     */
    private fun getData(): JsonObject {
        return JsonObject().apply {
            text?.let { addProperty("text", it) }
        }
    }

    fun apply(): Completable {
        return PostEditUseCase().execute(postId, getData(), metadata, mentionees, attachments)
    }

    class Builder(private val postId: String) {
        private var text: String? = null
        private var metadata: JsonObject? = null
        private var mentionees: List<String>? = null
        private var attachments: List<AmityPostAttachment>? = null

        fun text(text: String): Builder = apply { this.text = text }

        /**
         * The three attachments overloads each replace any list set earlier instead of appending,
         * so calling the image form and then the video form keeps only the videos. Each file
         * becomes its fileId tagged with the matching DataType apiKey.
         */
        fun attachments(vararg attachments: AmityVideo): Builder = apply {
            this.attachments = attachments.map {
                AmityPostAttachment(it.fileId, AmityPost.DataType.VIDEO.apiKey)
            }
        }

        fun attachments(vararg attachments: AmityImage): Builder = apply {
            this.attachments = attachments.map {
                AmityPostAttachment(it.fileId, AmityPost.DataType.IMAGE.apiKey)
            }
        }

        fun attachments(vararg attachments: AmityFile): Builder = apply {
            this.attachments = attachments.map {
                AmityPostAttachment(it.fileId, AmityPost.DataType.FILE.apiKey)
            }
        }

        fun metadata(metadata: JsonObject): Builder = apply { this.metadata = metadata }

        fun mentionUsers(userIds: List<String>): Builder =
            apply { this.mentionees = userIds }

        fun build(): AmityPostUpdate =
            AmityPostUpdate(postId, text, metadata, mentionees, attachments)
    }
}
