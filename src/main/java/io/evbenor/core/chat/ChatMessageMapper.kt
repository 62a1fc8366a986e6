/*
 * Turns chat messages received from the socket into the SDK's text, image or file message models,
 * choosing the model by the numeric payload type defined in MessageType. Each branch passes the
 * sender's user ID and display name, false and null as the third and fourth arguments, the channel
 * ID, and a display time from parseTime. A time that cannot be formatted, or an unknown payload
 * type, makes the mapping throw.
 */
package io.evbenor.core.chat

import io.evbenor.core.feat.DyteChatMessage
import io.evbenor.core.feat.DyteFileMessage
import io.evbenor.core.feat.DyteImageMessage
import io.evbenor.core.feat.DyteTextMessage
import io.evbenor.core.platform.IDytePlatformUtils

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

import socket.chat.ChatMessage

class ChatMessageMapper(private val timeFormatter: IDytePlatformUtils) {

  fun toDyteChatMessage(socketChatMessage: ChatMessage): DyteChatMessage {
    return when (socketChatMessage.payload_type) {
      MessageType.TEXT.type -> {
        DyteTextMessage(
          socketChatMessage.user_id,
          socketChatMessage.display_name,
          false,
          null,
          socketChatMessage.payload,
          parseTime(socketChatMessage.created_at)
            ?: error("Message time is null"),
          socketChatMessage.channel_id
        )
      }

      MessageType.IMAGE.type -> {
        DyteImageMessage(
          socketChatMessage.user_id,
          socketChatMessage.display_name,
          false,
          null,
          socketChatMessage.payload,
          parseTime(socketChatMessage.created_at)
            ?: error("Message time is null"),
          socketChatMessage.channel_id
        )
      }

      MessageType.FILE.type -> {
        // File payloads must be JSON objects. A missing name, size or link key makes getValue
        // throw, and a non-numeric size fails the long conversion.
        val json = Json.parseToJsonElement(socketChatMessage.payload).jsonObject

        val name = json.getValue("name").jsonPrimitive.content
        val size = json.getValue("size").jsonPrimitive.long
        val fileUrl = json.getValue("link").jsonPrimitive.content
        DyteFileMessage(
          socketChatMessage.user_id,
          socketChatMessage.display_name,
          false,
          null,
          name,
          parseTime(socketChatMessage.created_at)
            ?: error("Message time is null"),
          fileUrl,
          size,
          socketChatMessage.channel_id,
        )
      }

      else ->
        throw UnsupportedOperationException("Message type ${socketChatMessage.payload_type} not supported")
    }
  }

  // Socket timestamps are in seconds; the formatter expects milliseconds
  private fun parseTime(time: Long): String? {
    return try {
      // For example, 1700 seconds becomes 1,700,000 ms. Any exception from the formatter becomes
      // null, which every caller turns into an IllegalStateException through error.
      val timeInMillis = time * 1000
      timeFormatter.getUserDisplayableTime(timeInMillis)
    } catch (e: Exception) {
      null
    }
  }
}
