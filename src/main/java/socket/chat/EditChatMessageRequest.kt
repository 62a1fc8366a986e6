/*
 * Holds a request to edit a chat message, identified by chat_id, with an optional new payload
 * type, payload, pinned flag and channel id, and converts it to and from protobuf bytes through
 * the ADAPTER in the companion. Every field is fixed at construction, and changes go through copy,
 * which builds a new instance. ADAPTER.encode writes chat_id only when it is non-empty and each
 * nullable field only when it is set. It then appends the unknown fields kept from decoding, so
 * bytes from a newer schema survive a decode and re-encode. equals and hashCode include those
 * unknown bytes, while toString lists only the known fields that are set.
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
import okio.ByteString

/**
 * An immutable message whose chat_id uses proto3 implicit presence, so an empty string and an
 * absent field mean the same thing. The other four fields are nullable, so "not set" stays
 * distinct from zero, false or empty.
 */
@Suppress("DEPRECATION")
class EditChatMessageRequest(
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "chatId"
  )
  val chat_id: String = "",
  payload_type: Int? = null,
  payload: String? = null,
  pinned: Boolean? = null,
  channel_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EditChatMessageRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      jsonName = "payloadType"
  )
  /**
   * Null means the field is not sent, but 0 is sent as a real value, unlike an empty chat_id.
   */
  val payload_type: Int? = payload_type

  @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val payload: String? = payload

  @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  val pinned: Boolean? = pinned

  @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      jsonName = "channelId"
  )
  val channel_id: String? = channel_id

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, so build instances with the constructor or with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EditChatMessageRequest) return false
    // Unknown fields count here, so two requests with identical known fields but different extra
    // bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (chat_id != other.chat_id) return false
    if (payload_type != other.payload_type) return false
    if (payload != other.payload) return false
    if (pinned != other.pinned) return false
    if (channel_id != other.channel_id) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, with 0 meaning not yet computed. A hash that really works
    // out to 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chat_id.hashCode()
      result = result * 37 + (payload_type?.hashCode() ?: 0)
      result = result * 37 + (payload?.hashCode() ?: 0)
      result = result * 37 + (pinned?.hashCode() ?: 0)
      result = result * 37 + (channel_id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // chat_id is always printed, even when empty, while the nullable fields appear only when they
    // are non-null.
    result += """chat_id=${sanitize(chat_id)}"""
    if (payload_type != null) result += """payload_type=$payload_type"""
    if (payload != null) result += """payload=${sanitize(payload)}"""
    if (pinned != null) result += """pinned=$pinned"""
    if (channel_id != null) result += """channel_id=${sanitize(channel_id)}"""
    return result.joinToString(prefix = "EditChatMessageRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new instance in which any argument left out keeps this instance's value, including
   * its unknown fields.
   */
  fun copy(
    chat_id: String = this.chat_id,
    payload_type: Int? = this.payload_type,
    payload: String? = this.payload,
    pinned: Boolean? = this.pinned,
    channel_id: String? = this.channel_id,
    unknownFields: ByteString = this.unknownFields
  ): EditChatMessageRequest = EditChatMessageRequest(chat_id, payload_type, payload, pinned,
      channel_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EditChatMessageRequest> = object : ProtoAdapter<EditChatMessageRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      EditChatMessageRequest::class, 
      "type.googleapis.com/socket.chat.EditChatMessageRequest", 
      PROTO_3, 
      null, 
      "socket/chat.proto"
    ) {
      // Must agree with what encode writes. For example, chat_id "abc" costs 1 tag byte + 1 length
      // byte + 3 = 5 bytes, pinned=true adds 1 + 1 = 2, and null fields add 0 because
      // encodedSizeWithTag skips null values.
      override fun encodedSize(`value`: EditChatMessageRequest): Int {
        var size = value.unknownFields.size
        if (value.chat_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.chat_id)
        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.payload_type)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.payload)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.pinned)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.channel_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: EditChatMessageRequest) {
        // An empty chat_id is left out entirely, and decode turns its absence back into the empty
        // default.
        if (value.chat_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chat_id)
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.payload_type)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.payload)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.pinned)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.channel_id)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the fields are written in reverse,
      // unknown fields first and tag 1 last, to come out in the same order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: EditChatMessageRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.channel_id)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.pinned)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.payload)
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.payload_type)
        if (value.chat_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chat_id)
      }

      override fun decode(reader: ProtoReader): EditChatMessageRequest {
        // These are the defaults for fields absent from the input. A field that appears more than
        // once keeps its last value, because each match overwrites the variable.
        var chat_id: String = ""
        var payload_type: Int? = null
        var payload: String? = null
        var pinned: Boolean? = null
        var channel_id: String? = null
        // forEachTag walks every tag and returns the bytes that readUnknownField collected for
        // unmatched tags, which become the result's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> chat_id = ProtoAdapter.STRING.decode(reader)
            2 -> payload_type = ProtoAdapter.INT32.decode(reader)
            3 -> payload = ProtoAdapter.STRING.decode(reader)
            4 -> pinned = ProtoAdapter.BOOL.decode(reader)
            5 -> channel_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EditChatMessageRequest(
          chat_id = chat_id,
          payload_type = payload_type,
          payload = payload,
          pinned = pinned,
          channel_id = channel_id,
          unknownFields = unknownFields
        )
      }

      // No field here is marked as redacted, so redaction only strips the unknown fields.
      override fun redact(`value`: EditChatMessageRequest): EditChatMessageRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
