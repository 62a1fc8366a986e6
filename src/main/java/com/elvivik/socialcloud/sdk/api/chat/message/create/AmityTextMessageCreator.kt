/*
 * Builds a plain text message, optionally mentioning users or the whole channel, sent with the
 * TEXT data type. AmityMessageCreationType.text sets the internal subChannelId and text setters;
 * the caller may add parent, metadata, tags and mentions before build() hands everything to the
 * private constructor. Mentions reach the base class as mentionees, and this creator passes no
 * attachment.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.create

import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

class AmityTextMessageCreator private constructor(
    subChannelId: String,
    parentId: String?,
    metadata: JsonObject?,
    tags: AmityTags,
    mentionees: List<AmityMentioneeTarget>,
    private val text: String,
) : AmityMessageCreator(
    subChannelId,
    parentId,
    metadata,
    tags,
    mentionees
) {
    /**
     * The text is stored under the TEXT type's own API key rather than a fixed literal, so the key
     * follows AmityMessage.DataType.TEXT.apiKey.
     */
    override fun getData(): JsonObject = JsonObject().apply {
        addProperty(getDataType().apiKey, text)
    }

    override fun getDataType(): AmityMessage.DataType = AmityMessage.DataType.TEXT

    class Builder {
        private lateinit var subChannelId: String
        private var parentId: String? = null
        private lateinit var text: String
        private var metadata: JsonObject? = null
        private var tags: AmityTags = AmityTags()
        private val mentionees: MutableList<AmityMentioneeTarget> = mutableListOf()

        internal fun subChannelId(subChannelId: String): Builder {
            this.subChannelId = subChannelId
            return this
        }

        fun parentId(parentId: String?): Builder {
            this.parentId = parentId
            return this
        }

        internal fun text(text: String): Builder {
            this.text = text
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

        /**
         * Each call appends one user-mention target holding the whole list, so two calls give two
         * targets rather than one merged list; an empty list still adds a target.
         */
        fun mentionUsers(userIds: List<String>): Builder {
            mentionees.add(
                AmityMentioneeTarget(
                    type = AmityMentionType.USER.getApiKey(),
                    userIds = userIds
                )
            )
            return this
        }

        fun mentionChannel(): Builder {
            mentionees.add(AmityMentioneeTarget(AmityMentionType.CHANNEL.getApiKey()))
            return this
        }

        fun build(): AmityTextMessageCreator = AmityTextMessageCreator(
            subChannelId,
            parentId,
            metadata,
            tags,
            mentionees,
            text
        )
    }
}
