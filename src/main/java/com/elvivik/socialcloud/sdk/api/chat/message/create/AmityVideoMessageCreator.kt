/*
 * Describes a video message to be created in a sub-channel. Its Builder collects the sub-channel
 * ID, attachment, optional parent ID, metadata and tags, and build() passes them to this class's
 * constructor. The constructor forwards them to the AmityMessageCreator base constructor along
 * with an empty list. The data type is fixed to VIDEO and getData() is an empty JSON object, so
 * the only video-specific input is the attachment.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.create

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessageAttachment
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

class AmityVideoMessageCreator internal constructor(
        subChannelId: String,
        parentId: String?,
        tags : AmityTags,
        private val attachment: AmityMessageAttachment,
        private val metadata: JsonObject?
)
    : AmityMessageCreator(subChannelId, parentId, metadata, tags, emptyList(), attachment) {

    class Builder {

        /**
         * Set only through the internal subChannelId(); build() reads it, so calling build()
         * before it is set throws UninitializedPropertyAccessException.
         */
        private lateinit var subChannelId: String
        /**
         * Same precondition as subChannelId: the internal attachment() must run before build().
         */
        private lateinit var attachment: AmityMessageAttachment
        private var parentId : String? = null
        private var metadata: JsonObject? = null
        /**
         * Defaults to an empty AmityTags, so build() always has a non-null tags value.
         */
        private var tags : AmityTags = AmityTags()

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

        fun tags(tags: AmityTags) : Builder {
            this.tags = tags
            return this
        }

        fun build(): AmityVideoMessageCreator {
            // Arguments follow this class's constructor order (tags before attachment), not the
            // base constructor's order; metadata is null unless metadata() was called.
            return AmityVideoMessageCreator(subChannelId, parentId, tags, attachment, metadata)
        }
    }

    override fun getDataType(): AmityMessage.DataType = AmityMessage.DataType.VIDEO

    /**
     * A new empty object is returned on each call; the video reaches the base class through the
     * attachment constructor argument.
     */
    override fun getData(): JsonObject = JsonObject()
}
