/*
 * Builds a file message from an attachment plus an optional caption, sent with the FILE data type
 * through AmityMessageCreator.send(). AmityMessageCreationType.file fills the internal
 * subChannelId and attachment setters, the caller may add parent, metadata, tags and caption, and
 * build() hands everything to the constructor, which passes the attachment up so send() can turn
 * it into a URI or file id.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.create

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessageAttachment
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

class AmityFileMessageCreator(
    subChannelId: String,
    parentId: String?,
    tags: AmityTags,
    private val attachment: AmityMessageAttachment,
    private val caption: String?,
    private val metadata: JsonObject?
) : AmityMessageCreator(
    subChannelId,
    parentId,
    metadata,
    tags,
    attachment = attachment
) {
    override fun getDataType(): AmityMessage.DataType {
        return AmityMessage.DataType.FILE
    }

    /**
     * The caption key is written only when the caption is neither null nor empty: caption "report"
     * gives {"caption":"report"}, while null or "" gives {}.
     */
    override fun getData(): JsonObject {
        return JsonObject().apply {
            if (!caption.isNullOrEmpty()) {
                addProperty("caption", caption)
            }
        }
    }

    class Builder {
        /**
         * Like attachment below, this is lateinit: calling build() before both are set throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var subChannelId: String
        private var parentId: String? = null
        private lateinit var attachment: AmityMessageAttachment
        private var metadata: JsonObject? = null
        private var tags: AmityTags = AmityTags()
        private var caption: String? = null

        internal fun subChannelId(subChannelId: String): Builder {
            this.subChannelId = subChannelId
            return this
        }

        internal fun attachment(attachment: AmityMessageAttachment): Builder {
            this.attachment = attachment
            return this
        }

        fun parentId(parentId: String?): Builder {
            this.parentId = parentId
            return this
        }

        fun metadata(metadata: JsonObject): Builder {
            this.metadata = metadata
            return this
        }

        fun tags(tags: AmityTags): Builder {
            this.tags = tags
            return this
        }

        fun caption(caption: String): Builder {
            this.caption = caption
            return this
        }

        fun build(): AmityFileMessageCreator = AmityFileMessageCreator(
            subChannelId,
            parentId,
            tags,
            attachment,
            caption,
            metadata
        )
    }
}
