/*
 * Defines an immutable proto3 message holding one string, transport_id, at tag 1, plus any
 * unrecognised field bytes met while decoding. The companion ADAPTER is handed to the Message base
 * class and does all encoding, sizing, decoding and redaction. An empty transport_id is the proto3
 * default and is never written, so it decodes back to an empty string.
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

class CloseTransportRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "transportId",
  )
  val transport_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CloseTransportRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CloseTransportRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (transport_id != other.transport_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in a base-class field where zero means not yet computed. Each step
    // multiplies by 37 before adding the next field's hash.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + transport_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """transport_id=${sanitize(transport_id)}"""
    return result.joinToString(prefix = "CloseTransportRequest{", separator = ", ", postfix = "}")
  }

  fun copy(transport_id: String = this.transport_id, unknownFields: ByteString =
      this.unknownFields): CloseTransportRequest = CloseTransportRequest(transport_id, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<CloseTransportRequest> = object :
        ProtoAdapter<CloseTransportRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CloseTransportRequest::class, 
      "type.googleapis.com/media.node.CloseTransportRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: CloseTransportRequest): Int {
        var size = value.unknownFields.size
        // Skipping an empty id keeps this size in step with encode, which also omits it. For
        // example, "t1" costs one key byte, one length byte and two data bytes, which gives 4
        // bytes before the unknown bytes are added.
        if (value.transport_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.transport_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CloseTransportRequest) {
        if (value.transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.transport_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CloseTransportRequest) {
        // The reverse writer fills from the end, so fields go in the opposite order to the forward
        // encode to give the same bytes.
        writer.writeBytes(value.unknownFields)
        if (value.transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.transport_id)
      }

      override fun decode(reader: ProtoReader): CloseTransportRequest {
        var transport_id: String = ""
        // forEachTag visits every field and collects the bytes of those passed to
        // readUnknownField. If tag 1 repeats, the last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> transport_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CloseTransportRequest(
          transport_id = transport_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped. transport_id is kept, since its field is not marked
      // redacted.
      override fun redact(value: CloseTransportRequest): CloseTransportRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
