/*
 * Carries the id of a hub to deregister as a one-field proto3 message and serialises it with the
 * companion's Wire ProtoAdapter. Encoding skips an empty hub_id, so a default instance encodes to
 * nothing. Decoding falls back to the empty string when tag 1 is absent. Unrecognised tags survive
 * a decode-encode round trip in unknownFields.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class DeregisterHubHandshakeRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "hubId",
    label = WireField.Label.OMIT_IDENTITY
  )
  val hub_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<DeregisterHubHandshakeRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown fields take part in equality, so two requests with the same hub_id but different
   * unrecognised bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeregisterHubHandshakeRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (hub_id != other.hub_id) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // The hash is computed once and stored in the base class. The 37 multiplier folds
    // unknownFields and hub_id into one value.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + hub_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """hub_id=${sanitize(hub_id)}"""
    return result.joinToString(prefix = "DeregisterHubHandshakeRequest{", separator = ", ", postfix =
        "}")
  }

  /**
   * Returns a new instance. Any argument left out keeps the current value, including the unknown
   * fields.
   */
  fun copy(
    hub_id: String = this.hub_id,
    unknownFields: ByteString = this.unknownFields
  ): DeregisterHubHandshakeRequest = DeregisterHubHandshakeRequest(hub_id, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    val ADAPTER: ProtoAdapter<DeregisterHubHandshakeRequest> = object :
        ProtoAdapter<DeregisterHubHandshakeRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeregisterHubHandshakeRequest::class, 
      "type.googleapis.com/media.node.DeregisterHubHandshakeRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: DeregisterHubHandshakeRequest): Int {
        var size = value.unknownFields.size
        // Example: hub_id "hub-1" costs 7 bytes: one key byte, one length byte and five bytes of
        // text. An empty id costs nothing.
        if (value.hub_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.hub_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DeregisterHubHandshakeRequest) {
        if (value.hub_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.hub_id)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown fields go in first because the reverse writer prepends. This leaves them at the
      // end of the output, as in the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: DeregisterHubHandshakeRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.hub_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.hub_id)
      }

      override fun decode(reader: ProtoReader): DeregisterHubHandshakeRequest {
        var hub_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> hub_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeregisterHubHandshakeRequest(
          hub_id = hub_id,
          unknownFields = unknownFields
        )
      }

      // hub_id is kept and only the unknown fields are cleared.
      override fun redact(value: DeregisterHubHandshakeRequest): DeregisterHubHandshakeRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
