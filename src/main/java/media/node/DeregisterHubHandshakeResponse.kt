/*
 * Wraps the boolean outcome of a hub deregistration as a one-field proto3 message, with encoding
 * and decoding done by the companion's Wire ProtoAdapter. Because false is the proto3 default, it
 * is never written. A false reply and an absent field therefore look the same on the wire, and
 * both decode to false.
 */
package media.node

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class DeregisterHubHandshakeResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY
  )
  val status: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<DeregisterHubHandshakeResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * This always throws, and the annotation hides it from Kotlin; use copy to change a field.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeregisterHubHandshakeResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // The result is stored in the base class so later calls skip the work, and 0 signals that it
    // has not been computed.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + status.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A boolean is printed directly, unlike the string fields, which go through sanitize.
    result += """status=$status"""
    return result.joinToString(prefix = "DeregisterHubHandshakeResponse{", separator = ", ",
        postfix = "}")
  }

  fun copy(
    status: Boolean = this.status,
    unknownFields: ByteString = this.unknownFields
  ): DeregisterHubHandshakeResponse = DeregisterHubHandshakeResponse(status, unknownFields)

  companion object {
    // Fixed version id for Java serialization of the message.
    private const val serialVersionUID: Long = 0L

    // The type URL identifies this message when it is packed in an Any. LENGTH_DELIMITED is how it
    // is framed when nested inside another message.
    val ADAPTER: ProtoAdapter<DeregisterHubHandshakeResponse> = object :
        ProtoAdapter<DeregisterHubHandshakeResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeregisterHubHandshakeResponse::class, 
      "type.googleapis.com/media.node.DeregisterHubHandshakeResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: DeregisterHubHandshakeResponse): Int {
        var size = value.unknownFields.size
        // Example: status true costs 2 bytes, the tag-1 varint key and a single value byte; false
        // adds nothing.
        if (value.status != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.status)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DeregisterHubHandshakeResponse) {
        if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.status)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: DeregisterHubHandshakeResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.status)
      }

      override fun decode(reader: ProtoReader): DeregisterHubHandshakeResponse {
        var status: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If the field appears twice, the later value is kept. With no tag 1, the default
            // false stands.
            1 -> status = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeregisterHubHandshakeResponse(
          status = status,
          unknownFields = unknownFields
        )
      }

      // status is kept as it is and only the unknown fields are removed.
      override fun redact(value: DeregisterHubHandshakeResponse): DeregisterHubHandshakeResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
