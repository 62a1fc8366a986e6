/*
 * Declares what a chat backend offers: cached and paginated message reads, sending text, file and
 * image messages to given peers by path or Uri, loading messages, listing channels and setting the
 * room UUID. Paginated reads return either a GetMessagesResult or a String error.
 */
package io.evbenor.core.chat

import android.net.Uri

import io.evbenor.core.Result
import io.evbenor.core.chat.models.ChatChannel
import io.evbenor.core.chat.models.GetMessagesResult
import io.evbenor.core.feat.DyteChatMessage

interface IChatController {
  fun getMessages(): List<DyteChatMessage>

  suspend fun getMessagesPaginated(
    timestamp: Long,
    size: Int,
    offset: Int,
    reversed: Boolean,
    channelId: String?,
  ): Result<GetMessagesResult, String>

  suspend fun sendMessageToPeers(
    message: String,
    peerIds: List<String>,
  )

  suspend fun sendFileMessageToPeers(filePath: String, peerIds: List<String>)

  suspend fun sendFileMessageToPeers(fileUri: Uri, peerIds: List<String>)

  suspend fun sendImageMessageToPeers(imagePath: String, peerIds: List<String>)

  suspend fun sendImageMessageToPeers(imageUri: Uri, peerIds: List<String>)

  suspend fun loadChatMessages()

  fun getChannels(): List<ChatChannel>

  fun setRoomUUID(uuid: String)
}
