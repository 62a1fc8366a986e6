/*
 * A protobuf message type that declares no fields and carries only the unknown-field bytes it
 * received. The companion ADAPTER decodes by collecting every tag as unknown. It encodes by
 * writing those bytes back, and reports their length as the encoded size, so a default instance
 * encodes to zero bytes. Equality and hashing compare only the preserved bytes.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.DeprecationLevel
import okio.ByteString

class EmptyResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EmptyResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, because this message has no builder; use the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    // Any other message type, even one with matching bytes, is never equal to this one.
    if (other !is EmptyResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Unknown bytes are left out of the text, so instances that differ can print identically.
   */
  override fun toString(): String = "EmptyResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): EmptyResponse {
    return EmptyResponse(unknownFields)
  }

  companion object {
    val ADAPTER: ProtoAdapter<EmptyResponse> = object : ProtoAdapter<EmptyResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      EmptyResponse::class,
      "type.googleapis.com/media.edge.EmptyResponse",
      Syntax.PROTO_3,
      null,
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: EmptyResponse): Int {
        // The size equals the preserved unknown bytes, because no known field adds to it.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: EmptyResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: EmptyResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): EmptyResponse {
        // Every tag falls to the else branch, so all incoming data is retained rather than
        // dropped.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return EmptyResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction leaves nothing, since the only state removed is the unknown bytes.
      override fun redact(value: EmptyResponse): EmptyResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
