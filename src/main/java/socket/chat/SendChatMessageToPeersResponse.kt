/*
 * Wraps an optional ChatMessage in a proto3 message and moves it to and from protobuf bytes
 * through the companion ADAPTER, which is handed to the Message base class at construction.
 * Decoding walks the tags, keeps field 1 as the message and collects every other tag into
 * unknownFields, so a later encode writes those bytes back out. equals, hashCode and toString work
 * over the message and unknownFields, and hashCode caches its result in the base class. redact
 * goes through the nested message's own adapter and drops unknownFields.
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
 * message is field 1. With OMIT_IDENTITY a null message is not written, and input without tag 1
 * decodes back to null.
 */
class SendChatMessageToPeersResponse(
  @field:WireField(
    tag = 1,
    adapter = "socket.chat.ChatMessage#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  val message: ChatMessage? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SendChatMessageToPeersResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, and HIDDEN keeps Kotlin callers from calling it, so copy is the way to derive a
   * changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SendChatMessageToPeersResponse) return false
    // Two instances with equal messages but different unrecognised bytes compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (message != other.message) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero in the base-class field means not yet computed, so a hash that really is 0 is
    // recomputed on each call, giving the same value.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (message?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (message != null) result += """message=$message"""
    return result.joinToString(prefix = "SendChatMessageToPeersResponse{", separator = ", ", postfix = "}")
  }

  fun copy(message: ChatMessage? = this.message, unknownFields: ByteString =
      this.unknownFields) : SendChatMessageToPeersResponse = SendChatMessageToPeersResponse(message,
      unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<SendChatMessageToPeersResponse> = object :
        ProtoAdapter<SendChatMessageToPeersResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SendChatMessageToPeersResponse::class, 
      "type.googleapis.com/socket.chat.SendChatMessageToPeersResponse", 
      PROTO_3, 
      null, 
      "socket/chat.proto"
    ) {
      override fun encodedSize(value: SendChatMessageToPeersResponse): Int {
        var size = value.unknownFields.size
        // The size has to match exactly what encode writes for field 1, including its tag and
        // length prefix.
        if (value.message != null) size += ChatMessage.ADAPTER.encodedSizeWithTag(1, value.message)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SendChatMessageToPeersResponse) {
        if (value.message != null) ChatMessage.ADAPTER.encodeWithTag(writer, 1, value.message)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: SendChatMessageToPeersResponse) {
        // ReverseProtoWriter fills its buffer from the end, so writing unknownFields first and
        // field 1 last gives the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.message != null) ChatMessage.ADAPTER.encodeWithTag(writer, 1, value.message)
      }

      override fun decode(reader: ProtoReader): SendChatMessageToPeersResponse {
        var message: ChatMessage? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each occurrence replaces the previous value, so the
            // last one is kept.
            1 -> message = ChatMessage.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SendChatMessageToPeersResponse(
          message = message,
          unknownFields = unknownFields
        )
      }

      // A null message stays null, and a present one is replaced by its redacted copy.
      override fun redact(value: SendChatMessageToPeersResponse): SendChatMessageToPeersResponse = value.copy(
        message = value.message?.let(ChatMessage.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
