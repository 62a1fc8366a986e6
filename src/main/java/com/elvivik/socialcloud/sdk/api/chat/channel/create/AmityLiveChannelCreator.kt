/*
 * Builds a live channel with the same chained setters as the community builder, except isPublic,
 * which it neither has nor passes on. Unset fields stay null. build() tags the option LIVE, so
 * create() sends it to the generic create use case.
 */
package com.elvivik.socialcloud.sdk.api.chat.channel.create

import com.elvivik.socialcloud.sdk.model.chat.channel.ChannelCreateOption
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

/**
 * A Object for creating a live channel.
 *
 * @see [AmityChannelCreationType]
 */
class AmityLiveChannelCreator private constructor() {

    class Builder internal constructor(displayName: String) {
        private var avatarFileId: String? = null
        private var metadata: JsonObject? = null
        private var tags: AmityTags? = null
        /**
         * Stays null unless userIds() is called, and the list is passed on as given.
         */
        private var userIds: List<String>? = null
        private val displayName = displayName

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

        fun userIds(userIds: List<String>): Builder {
            this.userIds = userIds
            return this
        }

        /**
         * A new option is made from the current fields on each call, so one builder can produce
         * several creators.
         */
        fun build(): AmityChannelCreator {
            val option = ChannelCreateOption(
                displayName = displayName,
                avatarFileId = avatarFileId,
                metadata = metadata,
                tags = tags,
                userIds = userIds
            )
            // LIVE is passed through to the create use case, which receives the type along with
            // the option.
            return AmityChannelCreator(AmityChannelCreator.CreationType.LIVE, option)
        }
    }
}
