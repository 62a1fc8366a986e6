/*
 * Represents an empty protobuf reply to closing a consumer, so its only content is the unknown
 * field bytes it carries. The companion ADAPTER sizes, encodes and decodes it by passing those
 * bytes through unchanged. equals, hashCode, copy and redact all work on those bytes alone.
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

class CloseConsumerResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CloseConsumerResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Hidden from Kotlin callers and always throws, so instances come from the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CloseConsumerResponse) return false
    // With no declared fields, two instances are equal only when their retained unknown bytes
    // match byte for byte.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "CloseConsumerResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): CloseConsumerResponse =
      CloseConsumerResponse(unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<CloseConsumerResponse> = object : ProtoAdapter<CloseConsumerResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CloseConsumerResponse::class, 
      "type.googleapis.com/media.node.CloseConsumerResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: CloseConsumerResponse): Int {
        var size = 0
        // The encoded size is just the length of the retained unknown bytes, so a freshly
        // constructed instance encodes to zero bytes.
        size += value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: CloseConsumerResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CloseConsumerResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CloseConsumerResponse {
        // forEachTag reads every tag until the message ends and returns the bytes that
        // readUnknownField kept, so every field present in the input is written back out on
        // encode.
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return CloseConsumerResponse(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes leaves nothing to encode, so a redacted value always has an
      // encoded size of 0.
      override fun redact(value: CloseConsumerResponse): CloseConsumerResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
