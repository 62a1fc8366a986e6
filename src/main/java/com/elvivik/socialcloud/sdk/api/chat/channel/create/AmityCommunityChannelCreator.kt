/*
 * Collects the optional settings for a community channel. Each setter overwrites the earlier value
 * and returns the same builder for chaining, and any field never set stays null. build() packs the
 * current state into a ChannelCreateOption tagged COMMUNITY. Nothing is created until create() is
 * called on the result.
 */
package com.elvivik.socialcloud.sdk.api.chat.channel.create

import com.elvivik.socialcloud.sdk.model.chat.channel.ChannelCreateOption
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

/**
 * A Object for creating a community channel.
 *
 * @see [AmityChannelCreationType]
 */
class AmityCommunityChannelCreator private constructor() {

    class Builder internal constructor(displayName: String) {
        /**
         * Null means the caller never chose, which is kept distinct from false and passed on
         * unchanged.
         */
        private var isPublic: Boolean? = null
        private var avatarFileId: String? = null
        private var metadata: JsonObject? = null
        private var tags: AmityTags? = null
        private var userIds: List<String>? = null
        private val displayName = displayName

        fun avatar(avatar: AmityImage): Builder {
            // Only the image's file ID is kept; the image itself is not stored.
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

        /**
         * The list is stored by reference, so changes the caller makes to it before build() show
         * up in the option.
         */
        fun userIds(userIds: List<String>): Builder {
            this.userIds = userIds
            return this
        }

        fun isPublic(isPublic: Boolean): Builder {
            this.isPublic = isPublic
            return this
        }

        /**
         * It can be called more than once; each call makes a new option from the current fields.
         */
        fun build(): AmityChannelCreator {
            val option = ChannelCreateOption(
                displayName = displayName,
                avatarFileId = avatarFileId,
                metadata = metadata,
                tags = tags,
                isPublic = isPublic,
                userIds = userIds
            )
            return AmityChannelCreator(AmityChannelCreator.CreationType.COMMUNITY, option)
        }
    }
}
