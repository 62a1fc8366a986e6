/*
 * Holds the text and videos for a new video post and supplies them to the shared AmityPostCreator
 * base. The nested Builder collects the target, text, videos, metadata and mentionees, and build()
 * hands them to the private constructor without checking them. The base class gets the target,
 * metadata and mentionees, while this class provides the text, the files and the VIDEO data type.
 */
package com.elvivik.socialcloud.sdk.api.social.post.create.datatype

import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.google.gson.JsonObject

class AmityVideoPostCreator private constructor(
    targetType: String,
    targetId: String,
    internal override val text: String,
    private val videos: List<AmityVideo>,
    metadata: JsonObject?,
    mentionees: List<AmityMentioneeTarget>?
) : AmityPostCreator(targetType, targetId, metadata, mentionees) {

    override fun getFiles(): List<AmityVideo> = videos

    internal override val postDataType: AmityPost.DataType = AmityPost.DataType.VIDEO

    class Builder {
        private var targetType: String = ""
        private var targetId: String = ""
        private var text: String = ""
        private var videos: List<AmityVideo> = arrayListOf()
        private var metadata: JsonObject? = null
        private var mentionees: List<AmityMentioneeTarget>? = null

        internal fun targetType(targetType: String) = apply { this.targetType = targetType }
        internal fun targetId(targetId: String) = apply { this.targetId = targetId }
        fun text(text: String) = apply { this.text = text }
        /**
         * Replaces any earlier videos instead of adding to them, so a call with no arguments
         * leaves the list empty.
         */
        internal fun videos(vararg videos: AmityVideo) = apply { this.videos = videos.asList() }
        fun metadata(metadata: JsonObject) = apply { this.metadata = metadata }
        /**
         * Replaces the mentionees with one USER target that holds every given id, so a second call
         * discards the ids from the first instead of merging them.
         */
        fun mentionUsers(userIds: List<String>) = apply {
            this.mentionees =
                listOf(AmityMentioneeTarget(AmityMentionType.USER.apiKey, userIds))
        }

        fun build() = AmityVideoPostCreator(
            targetType,
            targetId,
            text,
            videos,
            metadata,
            mentionees
        )
    }
}
