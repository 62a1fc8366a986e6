/*
 * Carries channel changes for updateChannel; every field defaults to null, so callers pass only
 * chosen ones.
 */
package io.evbenor.core.chat.models

import io.evbenor.core.chat.models.ChatChannel.ChannelVisibility

data class ChatChannelUpdateParams(
  val displayName: String? = null,
  val displayPictureUrl: String? = null,
  val memberIds: List<String>? = null,
  val visibility: ChannelVisibility? = null,
)
