/*
 * Defines the protobuf message for a request to delete a chat message, which holds a chat id and
 * an optional channel id, along with the Wire adapter that converts it to bytes and back.
 * Instances are immutable, and copy derives changed values. The companion ADAPTER is passed to the
 * Message base class, which uses it for sizing, encoding, decoding and redaction.
 */
package socket.chat

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class DeleteChatMessageRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "chatId",
    label = WireField.Label.OMIT_IDENTITY
  )
  val chat_id: String = "",
  channel_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeleteChatMessageRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "channelId"
  )
  /**
   * Null and empty are different here. With null, the field is absent and nothing is written for
   * tag 2. An empty string is still encoded as tag 2 with length zero, and it decodes back to
   * empty, not null.
   */
  val channel_id: String? = channel_id

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeleteChatMessageRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (chat_id != other.chat_id) return false
    if (channel_id != other.channel_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and 0 means it has not been computed
    // yet. A hash that works out to 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chat_id.hashCode()
      result = result * 37 + (channel_id?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """chat_id=${sanitize(chat_id)}"""
    if (channel_id != null) result += """channel_id=${sanitize(channel_id)}"""
    return result.joinToString(prefix = "DeleteChatMessageRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    chat_id: String = this.chat_id,
    channel_id: String? = this.channel_id,
    unknownFields: ByteString = this.unknownFields,
  ): DeleteChatMessageRequest = DeleteChatMessageRequest(chat_id, channel_id, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<DeleteChatMessageRequest> = object :
        ProtoAdapter<DeleteChatMessageRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeleteChatMessageRequest::class, 
      "type.googleapis.com/socket.chat.DeleteChatMessageRequest", 
      Syntax.PROTO_3, 
      null, 
      "socket/chat.proto"
    ) {
      override fun encodedSize(`value`: DeleteChatMessageRequest): Int {
        var size = value.unknownFields.size
        // An empty chat_id adds nothing to the size. With chat_id "abc" and a null channel_id, the
        // size is 1 key byte, plus 1 length byte, plus 3 bytes, which makes 5.
        if (value.chat_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.chat_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.channel_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DeleteChatMessageRequest) {
        if (value.chat_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chat_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channel_id)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end. It writes unknown fields first and tag 1
      // last so that it produces the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: DeleteChatMessageRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channel_id)
        if (value.chat_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chat_id)
      }

      override fun decode(reader: ProtoReader): DeleteChatMessageRequest {
        var chat_id: String = ""
        var channel_id: String? = null
        // forEachTag returns the bytes of each unrecognized tag, gathered by readUnknownField. A
        // repeated tag keeps the last value read. Absent tags keep an empty chat_id and a null
        // channel_id.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> chat_id = ProtoAdapter.STRING.decode(reader)
            2 -> channel_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeleteChatMessageRequest(
          chat_id = chat_id,
          channel_id = channel_id,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped here. Neither id is marked for redaction, so both are
      // kept.
      override fun redact(`value`: DeleteChatMessageRequest): DeleteChatMessageRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
