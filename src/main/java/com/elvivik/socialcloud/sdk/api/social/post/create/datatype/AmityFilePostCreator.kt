/*
 * Builds a file post request. The Builder collects target, text, files, metadata and mentions, and
 * build() passes them to the private constructor, so instances come only from Builder. Posting
 * runs through the inherited post(). That sends the default text-only data and turns the files
 * from getFiles into attachments keyed by the FILE type's api key.
 */
package com.elvivik.socialcloud.sdk.api.social.post.create.datatype

import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.model.core.file.AmityFile
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.google.gson.JsonObject

class AmityFilePostCreator private constructor(
    targetType: String,
    targetId: String,
    override val text: String,
    private val files: List<AmityFile>,
    metadata: JsonObject?,
    mentionees: List<AmityMentioneeTarget>?
) : AmityPostCreator(targetType, targetId, metadata, mentionees) {

    override val postDataType: AmityPost.DataType = AmityPost.DataType.FILE

    /**
     * Feeds the base class's attachment step; an empty list yields no attachments at all.
     */
    override fun getFiles(): List<AmityFile> {
        return files
    }

    class Builder {

        private var metadata: JsonObject? = null
        private var targetType: String = ""
        private var targetId: String = ""
        private var text: String = ""
        private var files: List<AmityFile> = mutableListOf()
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
         * Replaces any earlier list rather than appending; calling with no arguments leaves an
         * empty list.
         */
        internal fun files(vararg files: AmityFile): Builder {
            this.files = files.asList()
            return this
        }

        fun metadata(metadata: JsonObject): Builder {
            this.metadata = metadata
            return this
        }

        /**
         * Each call replaces the mentionees with one USER target holding all given ids, so after
         * two calls only the second list is kept.
         */
        fun mentionUsers(userIds: List<String>): Builder {
            this.mentionees = listOf(AmityMentioneeTarget(AmityMentionType.USER.apiKey, userIds))
            return this
        }

        /**
         * Runs no checks; target fields left unset reach the post as empty strings.
         */
        fun build(): AmityFilePostCreator {
            return AmityFilePostCreator(
                targetType, targetId, text, files, metadata, mentionees
            )
        }

    }
}
