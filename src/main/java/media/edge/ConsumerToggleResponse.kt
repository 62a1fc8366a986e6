/*
 * A protobuf message type with no declared fields, whose only state is the unknown-field bytes
 * that it keeps and passes on. The companion ADAPTER handles all serialization. Decoding treats
 * every tag as unknown. Encoding writes those bytes back unchanged, and the encoded size is just
 * their length. Equality and hash depend only on those bytes, so two instances can be unequal even
 * though both print as empty braces.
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

class ConsumerToggleResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ConsumerToggleResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Kotlin callers build instances with the constructor or copy instead; calling this always
   * throws.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConsumerToggleResponse) return false
    // Unknown bytes are the only state, so they alone decide equality.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "ConsumerToggleResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): ConsumerToggleResponse {
    return ConsumerToggleResponse(unknownFields)
  }

  companion object {
    val ADAPTER: ProtoAdapter<ConsumerToggleResponse> = object : ProtoAdapter<ConsumerToggleResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      ConsumerToggleResponse::class,
      "type.googleapis.com/media.edge.ConsumerToggleResponse",
      Syntax.PROTO_3,
      null,
      "media/client_edge.proto"
    ) {
      // No declared fields, so the size is exactly the preserved unknown bytes, e.g. 0 for a
      // freshly constructed instance.
      override fun encodedSize(value: ConsumerToggleResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConsumerToggleResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // A single write has nothing to reorder, so this matches the forward encoder's output.
      override fun encode(writer: ReverseProtoWriter, value: ConsumerToggleResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConsumerToggleResponse {
        // There is no known tag, so every field read here is kept as an unknown field and returned
        // together.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return ConsumerToggleResponse(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes leaves an instance equal to a default-constructed one.
      override fun redact(value: ConsumerToggleResponse): ConsumerToggleResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
