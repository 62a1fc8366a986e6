/*
 * Models a proto3 message with no declared fields, so its only content is whatever unknown field
 * bytes a reader kept. The companion ADAPTER sends every tag it meets to readUnknownField and
 * writes those bytes back unchanged. A default instance therefore encodes to zero bytes. Equality,
 * hashing and copy depend only on unknownFields.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class PeerJoinCompleteRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerJoinCompleteRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerJoinCompleteRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike messages with declared fields, this hash is not cached and is taken straight from the
   * unknown bytes on each call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Unknown bytes are never shown, so every instance prints the same text.
   */
  override fun toString(): String = "PeerJoinCompleteRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): PeerJoinCompleteRequest = PeerJoinCompleteRequest(unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<PeerJoinCompleteRequest> = object : ProtoAdapter<PeerJoinCompleteRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerJoinCompleteRequest::class, 
      "type.googleapis.com/media.edge.PeerJoinCompleteRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(`value`: PeerJoinCompleteRequest): Int {
        // With no declared fields, the encoded size is exactly the length of the retained bytes, 0
        // for a default instance.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PeerJoinCompleteRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PeerJoinCompleteRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PeerJoinCompleteRequest {
        // Every tag read is routed to readUnknownField, so all content lands in unknownFields.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return PeerJoinCompleteRequest(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes leaves an instance equal to a default one.
      override fun redact(`value`: PeerJoinCompleteRequest): PeerJoinCompleteRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
