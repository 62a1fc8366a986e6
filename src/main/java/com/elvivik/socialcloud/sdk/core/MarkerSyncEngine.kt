/*
 * Checks a channel's type string against the api keys of the community and conversation types.
 */
package com.elvivik.socialcloud.sdk.core

import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel

/**
 * Unread counts and read markers are kept by the marker service only for some channel types.
 */
internal object MarkerSyncEngine {

    private val supportedTypes = listOf(
        AmityChannel.Type.COMMUNITY.apiKey,
        AmityChannel.Type.CONVERSATION.apiKey
    )

    fun isMarkerSyncSupport(channelType: String?): Boolean {
        // A null type, or any other type, gives false.
        return channelType in supportedTypes
    }
}
