/*
 * Builds a post that points at a live stream by id rather than carrying files. It overrides
 * isCustomDataType to true, so the base post() passes LIVE_STREAM as the data type. It also
 * overrides composeData to send the stream id beside the text. getFiles keeps the base null, so no
 * attachments are sent. Instances come only from the Builder's build().
 */
package com.elvivik.socialcloud.sdk.api.social.post.create.datatype

import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.google.gson.JsonObject

class AmityLiveStreamPostCreator private constructor(
    targetType: String,
    targetId: String,
    override val text: String,
    private val streamId: String,
    metadata: JsonObject?,
    mentionees: List<AmityMentioneeTarget>?
) : AmityPostCreator(targetType, targetId, metadata, mentionees) {

    override val postDataType: AmityPost.DataType = AmityPost.DataType.LIVE_STREAM

    override fun isCustomDataType() = true

    /**
     * Replaces the base body entirely, so text must be added here again; text "Live" with streamId
     * "s1" gives {"text":"Live","streamId":"s1"}.
     */
    override fun composeData(): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("text", text)
        jsonObject.addProperty("streamId", streamId)
        return jsonObject
    }

    class Builder {

        private var metadata: JsonObject? = null
        private var targetType: String = ""
        private var targetId: String = ""
        private var text: String = ""
        private var streamId: String = ""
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
         * Also called by the liveStream entry point in AmityPostCreationDataType; a later call
         * overwrites the id set there.
         */
        fun streamId(streamId: String): Builder {
            this.streamId = streamId
            return this
        }

        fun metadata(metadata: JsonObject): Builder {
            this.metadata = metadata
            return this
        }

        fun mentionUsers(userIds: List<String>): Builder {
            this.mentionees = listOf(AmityMentioneeTarget(AmityMentionType.USER.apiKey, userIds))
            return this
        }

        /**
         * No checks run; an unset streamId is sent as an empty string.
         */
        fun build(): AmityLiveStreamPostCreator {
            return AmityLiveStreamPostCreator(
                targetType,
                targetId,
                text,
                streamId,
                metadata,
                mentionees
            )
        }
    }
}
