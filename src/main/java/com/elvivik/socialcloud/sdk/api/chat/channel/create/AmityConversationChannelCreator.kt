/*
 * Builds a conversation channel whose participants are fixed when the builder is made. Unlike the
 * community builder, it has no isPublic setter and no userIds setter. build() converts the set to
 * a list and tags the option CONVERSATION.
 */
package com.elvivik.socialcloud.sdk.api.chat.channel.create

import com.elvivik.socialcloud.sdk.model.chat.channel.ChannelCreateOption
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

/**
 * A Object for creating a conversation channel.
 *
 * @see [AmityChannelCreationType]
 */
class AmityConversationChannelCreator private constructor() {

    class Builder internal constructor( userIds: Set<String>, displayName: String){
        /**
         * Being a Set, it has no duplicate IDs; the single-user overload in
         * AmityChannelCreationType passes a one-element set.
         */
        private val userIds = userIds
        private val displayName = displayName
        private var avatarFileId: String? = null
        private var metadata: JsonObject? = null
        private var tags: AmityTags? = null

        fun avatar(avatar: AmityImage): Builder {
            avatarFileId = avatar.fileId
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

        fun build(): AmityChannelCreator {
            // toList copies the set, so the option's list keeps the set's iteration order and does
            // not change if the set is changed later.
            val option = ChannelCreateOption(
                displayName = displayName,
                avatarFileId = avatarFileId,
                metadata = metadata,
                tags = tags,
                userIds = userIds.toList()
            )
            // CONVERSATION makes create() take the conversation use case instead of the generic
            // one.
            return AmityChannelCreator(AmityChannelCreator.CreationType.CONVERSATION, option)
        }
    }
}
