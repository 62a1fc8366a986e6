/*
 * Builds an audio chat message and hands it to the shared send path in AmityMessageCreator.
 * Builder collects the target sub-channel, optional parent, attachment, metadata and tags, and
 * build() passes them to the constructor, which forwards them to the base class. subChannelId and
 * attachment are lateinit with internal setters, so callers outside the module reach this builder
 * through AmityMessageCreationType.audio, which sets both first.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.create

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessageAttachment
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

class AmityAudioMessageCreator(
    subChannelId: String,
    parentId: String?,
    tags: AmityTags,
    private val attachment: AmityMessageAttachment,
    private val metadata: JsonObject?
) : AmityMessageCreator(
    subChannelId,
    parentId,
    metadata,
    tags,
    attachment = attachment
) {

    override fun getDataType(): AmityMessage.DataType {
        return AmityMessage.DataType.AUDIO
    }

    /**
     * The audio payload has no data fields of its own; the content reaches the server only through
     * the attachment, which the base class turns into a URI or a file id.
     */
    override fun getData(): JsonObject {
        return JsonObject()
    }

    class Builder {
        private lateinit var subChannelId: String
        private var parentId: String? = null
        private lateinit var attachment: AmityMessageAttachment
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

        fun build(): AmityAudioMessageCreator = AmityAudioMessageCreator(
            subChannelId,
            parentId,
            tags,
            attachment,
            metadata
        )
    }
}
