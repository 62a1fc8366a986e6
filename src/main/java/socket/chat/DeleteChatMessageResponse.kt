/*
 * Defines the protobuf message sent back after a chat message is deleted, which carries a chat id
 * and an optional channel id, together with its Wire adapter. Instances are immutable, and the
 * companion ADAPTER, passed to the Message base class, sizes, encodes, decodes and redacts them.
 * Unrecognized tags are kept in unknownFields, so they survive a decode followed by a re-encode.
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

class DeleteChatMessageResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "chatId",
    label = WireField.Label.OMIT_IDENTITY
  )
  val chat_id: String = "",
  channel_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeleteChatMessageResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "channelId"
  )
  val channel_id: String? = channel_id

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * This always throws an AssertionError and is hidden from Kotlin. Use copy to build changed
   * values instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeleteChatMessageResponse) return false
    // Preserved unknown bytes count toward equality. Two responses with the same ids but different
    // unknown fields are therefore not equal.
    if (unknownFields != other.unknownFields) return false
    if (chat_id != other.chat_id) return false
    if (channel_id != other.channel_id) return false
    return true
  }

  override fun hashCode(): Int {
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
    // chat_id is always listed, even when it is empty. channel_id appears only when it is
    // non-null, so chat_id "a" with no channel prints DeleteChatMessageResponse{chat_id=a}.
    if (channel_id != null) result += """channel_id=${sanitize(channel_id)}"""
    return result.joinToString(prefix = "DeleteChatMessageResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    chat_id: String = this.chat_id,
    channel_id: String? = this.channel_id,
    unknownFields: ByteString = this.unknownFields,
  ): DeleteChatMessageResponse = DeleteChatMessageResponse(chat_id, channel_id, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<DeleteChatMessageResponse> = object :
        ProtoAdapter<DeleteChatMessageResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeleteChatMessageResponse::class, 
      "type.googleapis.com/socket.chat.DeleteChatMessageResponse", 
      Syntax.PROTO_3, 
      null, 
      "socket/chat.proto"
    ) {
      override fun encodedSize(`value`: DeleteChatMessageResponse): Int {
        var size = value.unknownFields.size
        // This size has to match what the encode methods write. Both skip an empty chat_id, and
        // the adapter's tag helpers skip a null channel_id. A default response therefore encodes
        // to its unknown fields alone.
        if (value.chat_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.chat_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.channel_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DeleteChatMessageResponse) {
        if (value.chat_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chat_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channel_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: DeleteChatMessageResponse) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channel_id)
        if (value.chat_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chat_id)
      }

      override fun decode(reader: ProtoReader): DeleteChatMessageResponse {
        var chat_id: String = ""
        var channel_id: String? = null
        // Decoding starts from the proto3 defaults, so an empty input gives an empty chat_id and a
        // null channel_id. Other tags are stored in unknownFields rather than causing a failure.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> chat_id = ProtoAdapter.STRING.decode(reader)
            2 -> channel_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeleteChatMessageResponse(
          chat_id = chat_id,
          channel_id = channel_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are cleared here, and both ids pass through unchanged.
      override fun redact(`value`: DeleteChatMessageResponse): DeleteChatMessageResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
