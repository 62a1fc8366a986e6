/*
 * Declares the internal contract for chat channels: reading the channel list, loading channels,
 * sending text, image or file messages to a channel by id, creating and updating channels, and
 * fetching a channel's members.
 */
package io.evbenor.core.chat.channel

import android.net.Uri
import io.evbenor.core.Result
import io.evbenor.core.chat.models.ChatChannel
import io.evbenor.core.chat.models.ChatChannel.ChannelVisibility
import io.evbenor.core.chat.models.ChatChannelUpdateParams
import io.evbenor.core.models.DyteParticipant

internal interface ChatChannelController {
  fun getChannels(): List<ChatChannel>

  suspend fun loadAllChatChannels()

  suspend fun sendTextMessageToChannel(channelId: String, message: String)

  suspend fun sendImageMessageToChannel(channelId: String, imageUri: Uri)

  suspend fun sendFileMessageToChannel(channelId: String, fileUri: Uri)

  suspend fun createChannel(
    name: String,
    memberIds: List<String>,
    displayPictureUrl: String?,
    visibility: ChannelVisibility,
    isDirectMessage: Boolean,
  ): Result<ChatChannel, String>

  /**
   * Every field of ChatChannelUpdateParams defaults to null, so callers can pass just the ones
   * they set.
   */
  suspend fun updateChannel(
    channelId: String,
    channelUpdateParams: ChatChannelUpdateParams,
  ): Result<ChatChannel, String>

  suspend fun getChannelMembers(channelId: String): Result<List<DyteParticipant>, String>
}
