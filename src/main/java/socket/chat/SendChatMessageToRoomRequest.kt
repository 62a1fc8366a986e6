/*
 * Carries an integer payload_type and a string payload as a proto3 message, with the companion
 * ADAPTER converting it to and from protobuf bytes. Each field is written only when it differs
 * from its default of 0 or the empty string. Because of this, absent fields and default values
 * decode to the same instance. Tags other than 1 and 2 are kept as raw unknownFields and written
 * back after the known fields. equals and hashCode take in both fields plus unknownFields, and
 * redact keeps both fields and only clears unknownFields.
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
import okio.ByteString

/**
 * payload_type is field 1, named payloadType in JSON. A value of 0 is omitted on the wire, so it
 * cannot be told apart from an unset field.
 */
class SendChatMessageToRoomRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "payloadType",
    label = WireField.Label.OMIT_IDENTITY
  )
  val payload_type: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY
  )
  val payload: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SendChatMessageToRoomRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws. Use copy to get a modified instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SendChatMessageToRoomRequest) return false
    // Besides both fields, retained unknownFields also decide equality.
    if (unknownFields != other.unknownFields) return false
    if (payload_type != other.payload_type) return false
    if (payload != other.payload) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // A cached 0 is treated as not yet computed, so a hash of exactly 0 is rebuilt on each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + payload_type.hashCode()
      result = result * 37 + payload.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both fields are always listed, even at their defaults. Only payload goes through sanitize
    // before joining.
    result += """payload_type=$payload_type"""
    result += """payload=${sanitize(payload)}"""
    return result.joinToString(prefix = "SendChatMessageToRoomRequest{", separator = ", ", postfix =
        "}")
  }

  fun copy(payload_type: Int = this.payload_type, payload: String = this.payload,
      unknownFields: ByteString = this.unknownFields) : SendChatMessageToRoomRequest =
      SendChatMessageToRoomRequest(payload_type, payload, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<SendChatMessageToRoomRequest> = object :
        ProtoAdapter<SendChatMessageToRoomRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SendChatMessageToRoomRequest::class, 
      "type.googleapis.com/socket.chat.SendChatMessageToRoomRequest", 
      PROTO_3, 
      null, 
      "socket/chat.proto"
    ) {
      override fun encodedSize(value: SendChatMessageToRoomRequest): Int {
        var size = value.unknownFields.size
        // INT32 sizes negative values as a ten-byte varint. For example, payload_type 5 costs 1
        // tag byte plus 1 value byte, which is 2, while -1 costs 1 plus 10, which is 11.
        if (value.payload_type != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1,
            value.payload_type)
        // The size counts UTF-8 bytes, not characters. For example, "hi" costs 1 tag byte, 1
        // length byte and 2 data bytes, which is 4.
        if (value.payload != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.payload)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SendChatMessageToRoomRequest) {
        // This writes fields in tag order, 1 then 2, followed by the preserved unknown bytes.
        if (value.payload_type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.payload_type)
        if (value.payload != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.payload)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: SendChatMessageToRoomRequest) {
        // The reverse writer is filled back to front, so these steps run in the opposite order of
        // the forward encode to produce identical bytes.
        writer.writeBytes(value.unknownFields)
        if (value.payload != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.payload)
        if (value.payload_type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.payload_type)
      }

      override fun decode(reader: ProtoReader): SendChatMessageToRoomRequest {
        // The defaults stand for any field missing from the input.
        var payload_type: Int = 0
        var payload: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag appears more than once, the later value overwrites the earlier one.
            1 -> payload_type = ProtoAdapter.INT32.decode(reader)
            2 -> payload = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SendChatMessageToRoomRequest(
          payload_type = payload_type,
          payload = payload,
          unknownFields = unknownFields
        )
      }

      // Both fields are kept as they are. Only the unrecognised bytes are removed.
      override fun redact(value: SendChatMessageToRoomRequest): SendChatMessageToRoomRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }
  }
}
