/*
 * Carries the ID of a newly created chat channel and converts it to and from proto3 bytes through
 * the Wire ProtoAdapter in its companion. The single string field is left off the wire when empty,
 * and unrecognised tags are kept in unknownFields so they are written back on encode. copy derives
 * a changed instance, because newBuilder throws.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Response containing the created chat channel's ID.
 */
class CreateChatChannelResponse(
  /**
   * The ID of the newly created chat channel.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "chatChannelId"
  )
  val chat_channel_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateChatChannelResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part in equality, so responses with the same ID but different unrecognised
   * bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateChatChannelResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (chat_channel_id != other.chat_channel_id) return false
    return true
  }

  /**
   * Caches the hash in the inherited hashCode field, where 0 means not yet computed, so a hash
   * that works out to 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chat_channel_id.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * The ID is always printed, even when empty, after passing through sanitize.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """chat_channel_id=${sanitize(chat_channel_id)}"""
    return result.joinToString(prefix = "CreateChatChannelResponse{", separator = ", ", postfix =
        "}")
  }

  fun copy(chat_channel_id: String = this.chat_channel_id, unknownFields: ByteString =
      this.unknownFields): CreateChatChannelResponse = CreateChatChannelResponse(
      chat_channel_id = chat_channel_id, unknownFields = unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CreateChatChannelResponse> = object :
        ProtoAdapter<CreateChatChannelResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateChatChannelResponse::class, 
      "type.googleapis.com/socket.chat.CreateChatChannelResponse", 
      PROTO_3, 
      null, 
      "socket/chat_channel.proto"
    ) {
      // Must skip the same field that both encode methods skip. With an empty ID and no
      // unknownFields the size is 0 and the message encodes to no bytes, while a 10-character
      // ASCII ID adds 12 (1 key, 1 length, 10 data).
      override fun encodedSize(`value`: CreateChatChannelResponse): Int {
        var size = value.unknownFields.size
        if (value.chat_channel_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.chat_channel_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CreateChatChannelResponse) {
        if (value.chat_channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.chat_channel_id)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so unknownFields is written first here to end up after tag 1,
      // as in the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: CreateChatChannelResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.chat_channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.chat_channel_id)
      }

      // A missing tag 1 leaves the ID empty, a repeated tag 1 keeps the last value, and any other
      // tag is kept in unknownFields.
      override fun decode(reader: ProtoReader): CreateChatChannelResponse {
        var chat_channel_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> chat_channel_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateChatChannelResponse(chat_channel_id = chat_channel_id, unknownFields =
            unknownFields)
      }

      // Redaction only clears unknownFields and keeps chat_channel_id.
      override fun redact(`value`: CreateChatChannelResponse): CreateChatChannelResponse =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
