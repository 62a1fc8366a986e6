/*
 * Builds a message whose data body is a caller-supplied JSON object, sent under the CUSTOM data
 * type. The constructor is private, so instances come only from Builder.build(), and the builder's
 * subChannelId and data setters are internal, leaving AmityMessageCreationType.custom as the
 * outside entry point. No attachment is passed to the base class, so send() reports neither a URI
 * nor a file id.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.create

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

class AmityCustomMessageCreator private constructor(
    subChannelId: String,
    parentId: String?,
    tags: AmityTags,
    private val data: JsonObject,
    private val metadata: JsonObject?
) : AmityMessageCreator(
    subChannelId,
    parentId,
    metadata,
    tags,
) {

    override fun getDataType(): AmityMessage.DataType {
        return AmityMessage.DataType.CUSTOM
    }

    /**
     * Returns the builder's object as is, so whatever keys the caller put in it become the message
     * data.
     */
    override fun getData(): JsonObject {
        return data
    }

    class Builder {
        private lateinit var subChannelId: String
        private var parentId: String? = null
        private var tags: AmityTags = AmityTags()
        private var metadata: JsonObject? = null
        private lateinit var data: JsonObject

        internal fun subChannelId(subChannelId: String): Builder {
            this.subChannelId = subChannelId
            return this
        }

        internal fun data(data: JsonObject): Builder {
            this.data = data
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

        fun build(): AmityCustomMessageCreator = AmityCustomMessageCreator(
            subChannelId,
            parentId,
            tags,
            data,
            metadata
        )
    }
}
