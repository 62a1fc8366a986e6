/*
 * Wraps the chat message returned after an edit, which may be absent, and converts it to and from
 * protobuf bytes through ADAPTER. Sizing, encoding, decoding and redacting the nested message are
 * all delegated to ChatMessage.ADAPTER. Unknown fields read during decode are kept and written
 * back after the known field. equals and hashCode cover both the message and the unknown bytes,
 * and hashCode caches its result in the base class.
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
 * message is null when tag 1 is missing from the input, and it is written only when it is
 * non-null.
 */
@Suppress("DEPRECATION")
class EditChatMessageResponse(
  @field:WireField(
      tag = 1,
      adapter = "socket.chat.ChatMessage#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  val message: ChatMessage? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EditChatMessageResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, so create instances with the constructor or with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EditChatMessageResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (message != other.message) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null message adds 0, so the result then equals the unknown fields' hash.
      result = result * 37 + (message?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Prints the nested message through its own toString. With no message, the output is just
    // EditChatMessageResponse{}.
    if (message != null) result += """message=$message"""
    return result.joinToString(prefix = "EditChatMessageResponse{", separator = ", ", postfix = "}")
  }

  fun copy(message: ChatMessage? = this.message, unknownFields: ByteString = this.unknownFields):
      EditChatMessageResponse = EditChatMessageResponse(message, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EditChatMessageResponse> = object : ProtoAdapter<EditChatMessageResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      EditChatMessageResponse::class, 
      "type.googleapis.com/socket.chat.EditChatMessageResponse", 
      PROTO_3, 
      null, 
      "socket/chat.proto"
    ) {
      override fun encodedSize(`value`: EditChatMessageResponse): Int {
        var size = value.unknownFields.size
        // The nested message is counted with its tag and length prefix. For example, a 10-byte
        // ChatMessage adds 1 + 1 + 10 = 12 bytes.
        if (value.message != null) size += ChatMessage.ADAPTER.encodedSizeWithTag(1, value.message)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: EditChatMessageResponse) {
        if (value.message != null) ChatMessage.ADAPTER.encodeWithTag(writer, 1, value.message)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown fields go first because ReverseProtoWriter builds the output backwards, which
      // places them after field 1, as in the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: EditChatMessageResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.message != null) ChatMessage.ADAPTER.encodeWithTag(writer, 1, value.message)
      }

      override fun decode(reader: ProtoReader): EditChatMessageResponse {
        var message: ChatMessage? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 repeats, the last occurrence replaces the earlier one instead of being
            // merged with it.
            1 -> message = ChatMessage.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EditChatMessageResponse(
          message = message,
          unknownFields = unknownFields
        )
      }

      // Drops this response's unknown fields and passes the nested message to
      // ChatMessage.ADAPTER.redact, which decides what is removed inside it.
      override fun redact(`value`: EditChatMessageResponse): EditChatMessageResponse = value.copy(
        message = value.message?.let(ChatMessage.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
