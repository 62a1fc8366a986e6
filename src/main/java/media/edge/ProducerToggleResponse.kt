/*
 * Models a proto3 response that declares no fields, so its only content is unknownFields. ADAPTER
 * writes those bytes back out on encode and, on decode, stores every tag it reads as unknown. As a
 * result, two responses are equal exactly when their unknown bytes match, and an empty payload
 * decodes to an instance equal to the default one.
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

class ProducerToggleResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ProducerToggleResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, so instances come from the constructor or from copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProducerToggleResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is not cached here; it is derived from unknownFields on each call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The list stays empty, so this always returns "ProducerToggleResponse{}" whatever unknown
    // bytes are held.
    return result.joinToString(prefix = "ProducerToggleResponse{", separator = ", ", postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): ProducerToggleResponse =
      ProducerToggleResponse(unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<ProducerToggleResponse> = object :
        ProtoAdapter<ProducerToggleResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProducerToggleResponse::class, 
      "type.googleapis.com/media.edge.ProducerToggleResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: ProducerToggleResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: ProducerToggleResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ProducerToggleResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ProducerToggleResponse {
        // Every tag goes through readUnknownField, so fields a sender adds are kept intact rather
        // than dropped.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return ProducerToggleResponse(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes makes the result equal to a freshly constructed default
      // response.
      override fun redact(value: ProducerToggleResponse): ProducerToggleResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
