package com.elvivik.socialcloud.sdk.api.chat.subchannel

/**
 * Entry point for sub channels (message feeds of a channel), handed out by AmityChatClient.
 */
class AmitySubChannelRepository internal constructor()
