package com.elvivik.socialcloud.sdk.api.chat.presence

/**
 * Entry point for channel presence, handed out by AmityChatClient.
 */
class AmityChannelPresenceRepository internal constructor()
