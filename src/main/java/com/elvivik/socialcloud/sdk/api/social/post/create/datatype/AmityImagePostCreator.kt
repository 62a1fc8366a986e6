/*
 * Builds an image post request whose images are sent as attachments. The Builder gathers target,
 * text, images, metadata and mentions, and the private constructor makes Builder the only way in.
 * The inherited post() sends {"text": text} as data, and since isCustomDataType is not overridden,
 * no data type goes with it. Each image's fileId becomes an AmityPostAttachment tagged with
 * IMAGE's api key, but only when that type counts as an attachment type.
 */
package com.elvivik.socialcloud.sdk.api.social.post.create.datatype

import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.google.gson.JsonObject

class AmityImagePostCreator private constructor(
    targetType: String,
    targetId: String,
    override val text: String,
    private val files: List<AmityImage>,
    metadata: JsonObject?,
    mentionees: List<AmityMentioneeTarget>?
) :
    AmityPostCreator(targetType, targetId, metadata, mentionees) {

    override val postDataType: AmityPost.DataType = AmityPost.DataType.IMAGE

    override fun getFiles(): List<AmityImage> {
        return files
    }

    class Builder {

        private var metadata: JsonObject? = null
        private var targetType: String = ""
        private var targetId: String = ""
        private var text: String = ""
        private var files: List<AmityImage> = mutableListOf()
        private var mentionees: List<AmityMentioneeTarget>? = null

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

        /**
         * Sets the whole image list at once; a later call discards earlier images.
         */
        internal fun images(vararg files: AmityImage): Builder {
            this.files = files.asList()
            return this
        }

        fun metadata(metadata: JsonObject): Builder {
            this.metadata = metadata
            return this
        }

        /**
         * Overwrites earlier mentions with one USER target, e.g. ["a","b"] gives one target
         * listing both ids.
         */
        fun mentionUsers(userIds: List<String>): Builder {
            this.mentionees = listOf(AmityMentioneeTarget(AmityMentionType.USER.apiKey, userIds))
            return this
        }

        fun build(): AmityImagePostCreator {
            return AmityImagePostCreator(targetType, targetId, text, files, metadata, mentionees)
        }

    }
}
