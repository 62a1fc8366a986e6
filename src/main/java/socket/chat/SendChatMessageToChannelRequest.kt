/*
 * Describes a message to send to a chat channel: a chat_channel_id string, an integer message_type
 * and a string payload. Each field defaults to empty or zero. Every field carries OMIT_IDENTITY,
 * so encodedSize, encode and the reverse encode each test all three fields against those defaults,
 * and decode restores the defaults for absent tags. As a result, a request with every default and
 * no unknown fields encodes to zero bytes and decodes back to an equal instance.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * jsonName maps chat_channel_id and message_type to chatChannelId and messageType in JSON, while
 * payload keeps its own name.
 */
public class SendChatMessageToChannelRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "chatChannelId",
  )
  public val chat_channel_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "messageType",
  )
  public val message_type: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val payload: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendChatMessageToChannelRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SendChatMessageToChannelRequest) return false
    // The unknown bytes count toward equality, so two requests with the same three fields but
    // different extra tags are unequal.
    if (unknownFields != other.unknownFields) return false
    if (chat_channel_id != other.chat_channel_id) return false
    if (message_type != other.message_type) return false
    if (payload != other.payload) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // All three fields are non-null, so none needs a null fallback; with unknown-field hash h,
      // channel hash c, message_type 2 and payload hash p, the result is ((h * 37 + c) * 37 + 2) *
      // 37 + p.
      result = result * 37 + chat_channel_id.hashCode()
      result = result * 37 + message_type.hashCode()
      result = result * 37 + payload.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // All three fields are always printed, and the whole payload is included after sanitize, so a
    // long payload produces an equally long string.
    result += """chat_channel_id=${sanitize(chat_channel_id)}"""
    result += """message_type=$message_type"""
    result += """payload=${sanitize(payload)}"""
    return result.joinToString(prefix = "SendChatMessageToChannelRequest{", separator = ", ",
        postfix = "}")
  }

  /**
   * Returns a new request with only the named fields replaced; the current instance is left as it
   * was.
   */
  public fun copy(
    chat_channel_id: String = this.chat_channel_id,
    message_type: Int = this.message_type,
    payload: String = this.payload,
    unknownFields: ByteString = this.unknownFields,
  ): SendChatMessageToChannelRequest = SendChatMessageToChannelRequest(chat_channel_id,
      message_type, payload, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<SendChatMessageToChannelRequest> = object :
        ProtoAdapter<SendChatMessageToChannelRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SendChatMessageToChannelRequest::class, 
      "type.googleapis.com/socket.chat.SendChatMessageToChannelRequest", 
      PROTO_3, 
      null, 
      "socket/chat.proto"
    ) {
      // Example: channel "c1", type 2 and payload "hi" give (1 tag + 1 length + 2) + (1 tag + 1
      // varint) + (1 + 1 + 2) = 10 bytes; a negative message_type costs 10 varint bytes under
      // INT32.
      override fun encodedSize(`value`: SendChatMessageToChannelRequest): Int {
        var size = value.unknownFields.size
        if (value.chat_channel_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.chat_channel_id)
        if (value.message_type != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2,
            value.message_type)
        if (value.payload != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.payload)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SendChatMessageToChannelRequest) {
        if (value.chat_channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.chat_channel_id)
        if (value.message_type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.message_type)
        if (value.payload != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.payload)
        writer.writeBytes(value.unknownFields)
      }

      // Writes tags 3, 2, 1 after the unknown bytes, so the forward reading order is channel,
      // type, payload, then unknown fields, just as in encode above.
      override fun encode(writer: ReverseProtoWriter, `value`: SendChatMessageToChannelRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.payload != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.payload)
        if (value.message_type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.message_type)
        if (value.chat_channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.chat_channel_id)
      }

      override fun decode(reader: ProtoReader): SendChatMessageToChannelRequest {
        // These defaults match the OMIT_IDENTITY test values used when encoding, so an omitted
        // field and an explicit default decode to the same instance.
        var chat_channel_id: String = ""
        var message_type: Int = 0
        var payload: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> chat_channel_id = ProtoAdapter.STRING.decode(reader)
            // message_type is read as a plain Int, and any value is accepted without checking it
            // against a known set.
            2 -> message_type = ProtoAdapter.INT32.decode(reader)
            3 -> payload = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SendChatMessageToChannelRequest(
          chat_channel_id = chat_channel_id,
          message_type = message_type,
          payload = payload,
          unknownFields = unknownFields
        )
      }

      // chat_channel_id, message_type and payload are copied unchanged; only the unknown bytes are
      // removed.
      override fun redact(`value`: SendChatMessageToChannelRequest): SendChatMessageToChannelRequest
          = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the serialization version number at zero.
    private const val serialVersionUID: Long = 0L
  }
}
