/*
 * Text-post form of the legacy edit. getData turns the optional text into the content JSON, and
 * the base class sends that content with metadata, mentionees and attachments when apply is
 * called. The Builder overrides the base builder's setters, keeps its own copy of every field, and
 * build passes all of them to the constructor.
 */
package com.elvivik.socialcloud.sdk.api.social.post.update

import com.elvivik.socialcloud.sdk.model.core.file.AmityFile
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.model.social.post.AmityPostAttachment
import com.google.gson.JsonObject

class AmityTextPostUpdate(
    postId: String,
    private val text: String?,
    metadata: JsonObject?,
    mentionees: List<String>?,
    attachments: List<AmityPostAttachment>?
) : AmityLegacyPostUpdate(postId, metadata, mentionees, attachments) {

    /**
     * Null text yields an empty object, so an edit that sets only metadata or attachments carries
     * no text key.
     */
    override fun getData(): JsonObject {
        return JsonObject().apply {
            text?.let { addProperty("text", it) }
        }
    }

    class Builder(private val postId: String) : AmityLegacyPostUpdate.Builder(postId) {
        private var text: String? = null
        private var metadata: JsonObject? = null
        private var mentionees: List<String>? = null
        private var attachments: List<AmityPostAttachment>? = null

        /**
         * Unlike AmityPostUpdate, this setter accepts null, which clears text set earlier.
         */
        override fun text(text: String?): Builder = apply { this.text = text }

        override fun metadata(metadata: JsonObject): Builder = apply { this.metadata = metadata }

        override fun mentionUsers(userIds: List<String>): Builder =
            apply { this.mentionees = userIds }

        /**
         * Each attachment setter replaces the whole list, so only the last one called takes
         * effect. An empty input list gives an empty, non-null attachment list.
         */
        fun videoAttachments(attachments: List<AmityVideo>): Builder = apply {
            this.attachments = attachments.map {
                AmityPostAttachment(it.fileId, AmityPost.DataType.VIDEO.apiKey)
            }
        }

        fun imageAttachments(attachments: List<AmityImage>): Builder = apply {
            this.attachments = attachments.map {
                AmityPostAttachment(it.fileId, AmityPost.DataType.IMAGE.apiKey)
            }
        }

        fun fileAttachments(attachments: List<AmityFile>): Builder = apply {
            this.attachments = attachments.map {
                AmityPostAttachment(it.fileId, AmityPost.DataType.FILE.apiKey)
            }
        }

        override fun build(): AmityTextPostUpdate =
            AmityTextPostUpdate(postId, text, metadata, mentionees, attachments)
    }
}
