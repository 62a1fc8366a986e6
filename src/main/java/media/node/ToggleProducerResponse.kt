/*
 * Holds a proto3 response message with no declared fields; its only content is the bytes of any
 * unrecognized fields it was decoded from. Its adapter decodes by treating every tag as unknown
 * and encodes by writing those bytes back unchanged. An empty input therefore decodes to an
 * instance equal to one built with defaults. Equality and hashing depend only on these retained
 * bytes.
 */
package media.node

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class ToggleProducerResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ToggleProducerResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ToggleProducerResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is not cached, so it is recomputed from unknownFields on every call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The text is always the same and never shows any retained unknown fields.
   */
  override fun toString(): String = "ToggleProducerResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): ToggleProducerResponse = ToggleProducerResponse(unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<ToggleProducerResponse> = object : ProtoAdapter<ToggleProducerResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ToggleProducerResponse::class, 
      "type.googleapis.com/media.node.ToggleProducerResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      // The size is just the retained bytes, so a default instance encodes to zero bytes.
      override fun encodedSize(value: ToggleProducerResponse): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: ToggleProducerResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ToggleProducerResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ToggleProducerResponse {
        // Every tag is sent to readUnknownField, which collects the whole input as unknown bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return ToggleProducerResponse(
          unknownFields = unknownFields
        )
      }

      // Dropping the retained bytes makes the redacted result equal to a default instance.
      override fun redact(value: ToggleProducerResponse): ToggleProducerResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
