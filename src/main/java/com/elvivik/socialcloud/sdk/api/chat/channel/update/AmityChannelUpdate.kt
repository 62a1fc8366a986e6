/*
 * Edits a channel through a builder. The builder collects optional fields, build freezes them into
 * an update, and apply sends them and then returns the channel as it reads afterwards.
 */
package com.elvivik.socialcloud.sdk.api.chat.channel.update

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import com.elvivik.socialcloud.sdk.chat.domain.channel.ChannelLiveObjectUseCase
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

/**
 * Changes the given fields of a channel; fields left unset are not sent.
 */
class AmityChannelUpdate private constructor(
    private val channelId: String,
    private val displayName: String?,
    private val avatarFileId: String?,
    private val metadata: JsonObject?,
    private val tags: AmityTags?
) {

    fun apply(): Single<AmityChannel> {
        // Once the edit succeeds, the returned channel goes to the live-object use case and only
        // its first emission is kept. If that stream ends empty, firstOrError turns it into an
        // error.
        return ChannelRepository().editChannel(channelId, displayName, avatarFileId, metadata, tags)
            .flatMap { ChannelLiveObjectUseCase().execute(it).firstOrError() }
    }

    /**
     * Only code in this module can create a builder; each setter overwrites any earlier value.
     */
    class Builder internal constructor(private val channelId: String) {
        private var displayName: String? = null
        private var avatarFileId: String? = null
        private var metadata: JsonObject? = null
        private var tags: AmityTags? = null

        fun displayName(displayName: String) = apply { this.displayName = displayName }

        /**
         * Only the image's fileId is kept, not the image itself.
         */
        fun avatar(avatar: AmityImage) = apply { this.avatarFileId = avatar.fileId }

        fun metadata(metadata: JsonObject) = apply { this.metadata = metadata }

        fun tags(tags: AmityTags) = apply { this.tags = tags }

        fun build() = AmityChannelUpdate(channelId, displayName, avatarFileId, metadata, tags)
    }
}
