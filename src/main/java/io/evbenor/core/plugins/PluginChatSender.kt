/*
 * A suspend function, so it is called from a coroutine while the message is sent.
 */
package io.evbenor.core.plugins

/**
 * Sends a chat message on a plugin's behalf.
 */
interface PluginChatSender {
    suspend fun sendTextMessageFromPlugin(message: String)
}
