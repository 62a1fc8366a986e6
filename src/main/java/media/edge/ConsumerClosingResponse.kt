/*
 * Models a proto3 response with no declared fields, so its entire content is whatever bytes
 * arrive, kept as unknown fields. Decode sends every tag to readUnknownField, and both encode
 * overloads write those bytes back unchanged. As a result, data from fields this type does not
 * declare passes through a decode and re-encode intact.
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

class ConsumerClosingResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ConsumerClosingResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so copy is the only way to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConsumerClosingResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the messages with declared fields, this value is not cached; it is just the hash of the
   * retained bytes.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Retained unknown bytes are never shown, so two unequal instances print the same text.
   */
  override fun toString(): String = "ConsumerClosingResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): ConsumerClosingResponse =
      ConsumerClosingResponse(unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<ConsumerClosingResponse> = object :
        ProtoAdapter<ConsumerClosingResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConsumerClosingResponse::class, 
      "type.googleapis.com/media.edge.ConsumerClosingResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: ConsumerClosingResponse): Int {
        // The size is exactly the retained byte count, so an instance with no unknown bytes
        // encodes to 0 bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConsumerClosingResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ConsumerClosingResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConsumerClosingResponse {
        // Every field read, whatever its tag, ends up in the returned unknown bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return ConsumerClosingResponse(
          unknownFields = unknownFields
        )
      }

      // With no declared fields, redaction yields an instance equal to a default one.
      override fun redact(value: ConsumerClosingResponse): ConsumerClosingResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
