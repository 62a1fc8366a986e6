/*
 * Lists the chat channel socket events; each constant derives its numeric id from the shared group
 * base and its own slug.
 */
package io.evbenor.core.chat.channel

import io.evbenor.core.socket.socketservice.SocketServiceUtils

internal enum class ChatChannelSocketEvent(slug: Int) {
  CREATE_CHAT_CHANNEL(0),
  GET_CHAT_CHANNEL(1),
  DEPRECATED_GET_ALL_CHAT_CHANNELS(2),
  GET_CHANNEL_MEMBERS(3),
  UPDATE_CHAT_CHANNEL(4);

  // Socket event group of the chat channel events
  private val base: Int = 4

  val id: Int = SocketServiceUtils.generateSocketEventId(base, slug)
}
