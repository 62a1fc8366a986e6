/*
 * Holds one chat channel as a value: identity, display data, visibility, latest message, unread
 * count and member ids.
 */
package io.evbenor.core.chat.models

import io.evbenor.core.feat.DyteChatMessage

data class ChatChannel(
  val id: String,
  val displayName: String,
  val displayPictureUrl: String?,
  val visibility: ChannelVisibility,
  val isDirectMessage: Boolean?,
  val latestMessage: DyteChatMessage?,
  val unreadMessageCount: Long,
  val memberIds: List<String>,
) {

  enum class ChannelVisibility {
    PUBLIC,
    PRIVATE,
  }
}
