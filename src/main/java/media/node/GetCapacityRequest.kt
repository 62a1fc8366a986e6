/*
 * A protobuf request message that declares no fields, so an instance carries only the
 * unknown-field bytes it was decoded with. The companion ADAPTER does all the wire work:
 * encodedSize, both encode overloads and decode just pass those raw bytes through, and redact
 * drops them. equals, hashCode and copy all work from unknownFields alone, so two requests are
 * equal exactly when their leftover bytes match.
 */
package media.node

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.DeprecationLevel
import okio.ByteString

class GetCapacityRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GetCapacityRequest, Nothing>(ADAPTER, unknownFields) {
  companion object {
    val ADAPTER: ProtoAdapter<GetCapacityRequest> = object : ProtoAdapter<GetCapacityRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetCapacityRequest::class, 
      "type.googleapis.com/media.node.GetCapacityRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(`value`: GetCapacityRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetCapacityRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: GetCapacityRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): GetCapacityRequest {
        // Every tag is routed to readUnknownField, so any field in the input is kept verbatim in
        // the returned bytes rather than rejected.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GetCapacityRequest(
          unknownFields = unknownFields
        )
      }

      // With no declared fields, redacting leaves an empty message.
      override fun redact(`value`: GetCapacityRequest): GetCapacityRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws and is hidden from Kotlin callers; build new values with the constructor or copy
   * instead.
   */
  override fun newBuilder(): Nothing {
    throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetCapacityRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Nothing is ever added, so this prints "GetCapacityRequest{}" even when unknown fields are
    // present.
    return result.joinToString(prefix = "GetCapacityRequest{", separator = ", ", postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): GetCapacityRequest = GetCapacityRequest(
    unknownFields = unknownFields
  )
}
