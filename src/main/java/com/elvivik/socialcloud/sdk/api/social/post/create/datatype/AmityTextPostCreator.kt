/*
 * Builds a plain text post. The Builder collects target, text, metadata and mentions, and build()
 * passes them to the private constructor. Nothing beyond postDataType is overridden, so post()
 * sends {"text": text}. No data type is sent, since isCustomDataType stays false, and attachments
 * are null, since getFiles returns null.
 */
package com.elvivik.socialcloud.sdk.api.social.post.create.datatype

import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.google.gson.JsonObject

class AmityTextPostCreator private constructor(
    targetType: String,
    targetId: String,
    override val text: String,
    metadata: JsonObject?,
    mentionees: List<AmityMentioneeTarget>?
) : AmityPostCreator(targetType, targetId, metadata, mentionees) {

    override val postDataType: AmityPost.DataType = AmityPost.DataType.TEXT

    class Builder {

        private var metadata: JsonObject? = null
        private var targetType: String = ""
        private var targetId: String = ""
        private var text: String = ""
        private var mentionees: List<AmityMentioneeTarget>? = null

        /**
         * Internal, so outside callers get target values only through the text entry point in
         * AmityPostCreationDataType.
         */
        internal fun targetType(targetType: String): Builder {
            this.targetType = targetType
            return this
        }

        internal fun targetId(targetId: String): Builder {
            this.targetId = targetId
            return this
        }

        fun text(text: String): Builder {
            this.text = text
            return this
        }

        fun metadata(metadata: JsonObject): Builder {
            this.metadata = metadata
            return this
        }

        /**
         * Replaces earlier mentions with one USER target holding all ids; an empty list still
         * yields one target.
         */
        fun mentionUsers(userIds: List<String>): Builder {
            this.mentionees = listOf(AmityMentioneeTarget(AmityMentionType.USER.apiKey, userIds))
            return this
        }

        fun build(): AmityTextPostCreator {
            return AmityTextPostCreator(targetType, targetId, text, metadata, mentionees)
        }
    }
}
