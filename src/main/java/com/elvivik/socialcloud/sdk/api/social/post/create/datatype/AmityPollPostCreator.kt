/*
 * Builds a post that references an existing poll by id. Setting isCustomDataType to true makes the
 * base post() send POLL as the data type, and composeData sends the poll id alongside the text.
 * With getFiles left null, no attachments go out. The id comes through the internal pollId setter,
 * which the poll entry point in AmityPostCreationDataType calls before handing the Builder out.
 */
package com.elvivik.socialcloud.sdk.api.social.post.create.datatype

import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.google.gson.JsonObject

class AmityPollPostCreator private constructor(
    targetType: String,
    targetId: String,
    override val text: String,
    private val pollId: String,
    metadata: JsonObject?,
    mentionees: List<AmityMentioneeTarget>?
) : AmityPostCreator(targetType, targetId, metadata, mentionees) {


    override val postDataType: AmityPost.DataType = AmityPost.DataType.POLL

    override fun isCustomDataType() = true

    /**
     * Does not call the base version, so text is written here too; text "Vote" with pollId "p9"
     * yields {"text":"Vote","pollId":"p9"}.
     */
    override fun composeData(): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("text", text)
        jsonObject.addProperty("pollId", pollId)
        return jsonObject
    }

    class Builder {

        private var metadata: JsonObject? = null
        private var targetType: String = ""
        private var targetId: String = ""
        private var text: String = ""
        private var pollId: String = ""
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

        internal fun pollId(pollId: String): Builder {
            this.pollId = pollId
            return this
        }

        fun metadata(metadata: JsonObject): Builder {
            this.metadata = metadata
            return this
        }

        /**
         * Overwrites prior mentions with a single USER target listing every given id.
         */
        fun mentionUsers(userIds: List<String>): Builder {
            this.mentionees = listOf(AmityMentioneeTarget(AmityMentionType.USER.apiKey, userIds))
            return this
        }

        /**
         * Builds without validation; unset fields go out as empty strings.
         */
        fun build(): AmityPollPostCreator {
            return AmityPollPostCreator(targetType, targetId, text, pollId, metadata, mentionees)
        }
    }
}
