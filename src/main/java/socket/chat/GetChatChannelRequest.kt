/*
 * Carries a single chat channel id as an immutable proto3 message and serialises it with the
 * companion ADAPTER. The id uses proto3 identity omission: an empty string is never written, and a
 * decode that finds no tag 1 leaves it empty, so both sides treat "" and absent as the same. Bytes
 * under any other tag are preserved in unknownFields and written back after the id. They also take
 * part in equals and the cached hashCode.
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
import com.squareup.wire.`internal`.sanitize
import java.io.IOException
import okio.ByteString

public class GetChatChannelRequest(
  chat_channel_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetChatChannelRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "chatChannelId",
  )
  /**
   * Stored as given, with no copy or validation; the empty string is the default and is also what
   * an absent field decodes to.
   */
  public val chat_channel_id: String = chat_channel_id

  /**
   * Builders are deprecated and only available in a javaInterop build; see
   * <a href="https://square.github.io/wire/wire_compiler/#kotlin">the KDoc</a> for details.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetChatChannelRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (chat_channel_id != other.chat_channel_id) return false
    return true
  }

  /**
   * Cached in the inherited hashCode field, where zero marks not computed. With an unknownFields
   * hash of 5 and an id hash of 3, the stored value is 5 * 37 + 3 = 188.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chat_channel_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unlike the list responses, the id field is printed even when it is empty, and the value
    // passes through sanitize first.
    result += """chat_channel_id=${sanitize(chat_channel_id)}"""
    return result.joinToString(prefix = "GetChatChannelRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(chat_channel_id: String = this.chat_channel_id, unknownFields: ByteString =
      this.unknownFields): GetChatChannelRequest = GetChatChannelRequest(chat_channel_id, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<GetChatChannelRequest> = object :
        ProtoAdapter<GetChatChannelRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetChatChannelRequest::class, 
      "type.googleapis.com/socket.chat.GetChatChannelRequest", 
      PROTO_3, 
      null, 
      "socket/chat_channel.proto"
    ) {
      override fun encodedSize(`value`: GetChatChannelRequest): Int {
        var size = value.unknownFields.size
        // An empty id adds nothing, so a request with id "" and no unknown bytes has an encoded
        // size of zero.
        if (value.chat_channel_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.chat_channel_id)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, `value`: GetChatChannelRequest) {
        // This uses the same empty-string check as encodedSize. The two must agree, or a length
        // prefix written from encodedSize would not match the bytes.
        if (value.chat_channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chat_channel_id)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun encode(writer: ReverseProtoWriter, `value`: GetChatChannelRequest) {
        // Reverse writing builds the output back to front, so writing unknownFields first places
        // it after the id in the final bytes.
        writer.writeBytes(value.unknownFields)
        if (value.chat_channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.chat_channel_id)
      }

      override fun decode(reader: ProtoReader): GetChatChannelRequest {
        // Starts as the proto3 default, so a message without tag 1 decodes to an empty id; if tag
        // 1 appears more than once, the last value wins.
        var chat_channel_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> chat_channel_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetChatChannelRequest(
          chat_channel_id = chat_channel_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; the id field carries no redaction marking and is kept
      // as is.
      override fun redact(`value`: GetChatChannelRequest): GetChatChannelRequest {
        return value.copy(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
