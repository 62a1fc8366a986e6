/*
 * Builds an image message from an attachment and an optional caption, sent with the IMAGE data
 * type through the base send(). AmityMessageCreationType.image sets the internal subChannelId and
 * attachment setters on Builder, the caller may add parent, metadata, tags and caption, and
 * build() passes them to the constructor, which forwards the attachment to the base class.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.create

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessageAttachment
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

class AmityImageMessageCreator(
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
        return AmityMessage.DataType.IMAGE
    }

    /**
     * Unlike the file creator, the caption key is always present: a null caption is written as an
     * empty string, so no caption gives {"caption":""} and "sunset" gives {"caption":"sunset"}.
     */
    override fun getData(): JsonObject {
        return JsonObject().apply {
            addProperty("caption", caption.orEmpty())
        }
    }

    class Builder {
        /**
         * subChannelId and attachment are lateinit; build() throws
         * UninitializedPropertyAccessException if either was never set.
         */
        private lateinit var subChannelId: String
        private var parentId: String? = null
        private lateinit var attachment: AmityMessageAttachment
        private var caption: String? = null
        private var metadata: JsonObject? = null
        private var tags: AmityTags = AmityTags()

        internal fun subChannelId(subChannelId: String): Builder {
            this.subChannelId = subChannelId
            return this
        }

        fun parentId(parentId: String?): Builder {
            this.parentId = parentId
            return this
        }

        internal fun attachment(attachment: AmityMessageAttachment): Builder {
            this.attachment = attachment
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

        fun build(): AmityImageMessageCreator = AmityImageMessageCreator(
            subChannelId,
            parentId,
            tags,
            attachment,
            caption,
            metadata
        )
    }
}
