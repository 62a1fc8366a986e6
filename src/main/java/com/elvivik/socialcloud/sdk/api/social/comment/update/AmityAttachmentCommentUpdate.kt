/*
 * Describes an edit to a comment that can replace its text and image attachments as well as
 * metadata and mentions. The Builder collects optional values and build() passes them to the base
 * class. When the base class runs apply(), it calls getData and getAttachments, which turn the
 * stored text and attachments into Gson JSON for the edit request.
 */
package com.elvivik.socialcloud.sdk.api.social.comment.update

import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class AmityAttachmentCommentUpdate(
    commentId: String,
    private val text: String?,
    private val attachments: List<AmityComment.Attachment>?,
    metadata: JsonObject?,
    mentionees: List<AmityMentioneeTarget>?,
) : AmityCommentUpdate(commentId, metadata, mentionees) {

    /**
     * A null text gives null data, so the text is not part of the edit; otherwise the object holds
     * a single "text" property.
     */
    override fun getData() =
        text?.let {
            JsonObject().apply {
                addProperty("text", text)
            }
        }

    override fun getAttachments(): JsonArray? {
        // A null list gives null, while an empty list gives an empty JSON array.
        return attachments?.let {
            JsonArray().apply {
                for (attachment in attachments) {
                    val obj = JsonObject()
                    // Only IMAGE attachments become elements, each with its type key and file id;
                    // any other subtype is skipped, so a list holding none of them yields an empty
                    // array.
                    when (attachment) {
                        is AmityComment.Attachment.IMAGE -> {
                            obj.addProperty("type", attachment.dataType.apiKey)
                            obj.addProperty("fileId", attachment.fileId)
                            add(obj)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a [AmityAttachmentCommentUpdate] instance.
     */
    class Builder(private val commentId: String) {

        private var text: String? = null
        private var attachments: List<AmityComment.Attachment>? = null
        private var metadata: JsonObject? = null
        private var mentionees: List<AmityMentioneeTarget>? = null

        fun metadata(metadata: JsonObject) =
            apply { this.metadata = metadata }

        fun mentionUsers(userIds: List<String>) = apply {
            // Replaces any earlier mentionees with one USER target that holds every given id, so a
            // second call overwrites the first.
            mentionees = listOf(
                AmityMentioneeTarget(AmityMentionType.USER.apiKey, userIds)
            )
        }

        fun text(text: String) =
            apply { this.text = text }

        fun attachments(vararg commentAttachments: AmityComment.Attachment) =
            apply {
                // Calling this with no arguments stores an empty list, which getAttachments sends
                // as an empty array.
                this.attachments = commentAttachments.toList()
            }

        fun build() = AmityAttachmentCommentUpdate(
            commentId,
            text,
            attachments,
            metadata,
            mentionees
        )
    }
}
