/*
 * Wraps an optional ChatMessage in a proto3 message for room sends, and its companion ADAPTER
 * serialises and parses it as protobuf bytes. Field 1 holds the nested message. Tags other than 1
 * are preserved raw in unknownFields and re-emitted after it on encode. Equality, hashing and the
 * text form cover the message and unknownFields, with the hash cached in the Message base class.
 * redact delegates to ChatMessage's adapter for the nested value and empties unknownFields.
 */
package socket.chat

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import okio.ByteString

/**
 * The nested message is field 1 and is left off the wire when null. A missing tag 1 therefore
 * decodes to null.
 */
class SendChatMessageToRoomResponse(
  @field:WireField(
    tag = 1,
    adapter = "socket.chat.ChatMessage#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  val message: ChatMessage? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SendChatMessageToRoomResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, and it is hidden from Kotlin. New values come from copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SendChatMessageToRoomResponse) return false
    // Unrecognised bytes take part in equality, so otherwise identical responses decoded from
    // different input can differ.
    if (unknownFields != other.unknownFields) return false
    if (message != other.message) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero marks an uncomputed hash, so a genuine 0 is recalculated on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (message?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null message yields just "SendChatMessageToRoomResponse{}".
    if (message != null) result += """message=$message"""
    return result.joinToString(prefix = "SendChatMessageToRoomResponse{", separator = ", ", postfix =
        "}")
  }

  fun copy(message: ChatMessage? = this.message, unknownFields: ByteString =
      this.unknownFields) : SendChatMessageToRoomResponse =
      SendChatMessageToRoomResponse(message, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<SendChatMessageToRoomResponse> = object :
        ProtoAdapter<SendChatMessageToRoomResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SendChatMessageToRoomResponse::class, 
      "type.googleapis.com/socket.chat.SendChatMessageToRoomResponse", 
      PROTO_3, 
      null, 
      "socket/chat.proto"
    ) {
      override fun encodedSize(value: SendChatMessageToRoomResponse): Int {
        var size = value.unknownFields.size
        // This must agree with what encode emits, counting the tag, the length prefix and the
        // nested message body.
        if (value.message != null) size += ChatMessage.ADAPTER.encodedSizeWithTag(1, value.message)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SendChatMessageToRoomResponse) {
        if (value.message != null) ChatMessage.ADAPTER.encodeWithTag(writer, 1, value.message)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: SendChatMessageToRoomResponse) {
        // The back-to-front writer needs the reverse step order of the forward encode to yield the
        // same bytes.
        writer.writeBytes(value.unknownFields)
        if (value.message != null) ChatMessage.ADAPTER.encodeWithTag(writer, 1, value.message)
      }

      override fun decode(reader: ProtoReader): SendChatMessageToRoomResponse {
        var message: ChatMessage? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each repeated tag 1 replaces the earlier decoded value.
            1 -> message = ChatMessage.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SendChatMessageToRoomResponse(
          message = message,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into a present message, leaves null as null and discards unknownFields.
      override fun redact(value: SendChatMessageToRoomResponse): SendChatMessageToRoomResponse =
          value.copy(
        message = value.message?.let(ChatMessage.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
