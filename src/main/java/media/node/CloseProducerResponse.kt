/*
 * Holds the response to closing a producer: one optional SessionDescription at tag 1 plus any
 * unknown field bytes kept from decoding. The companion ADAPTER hands the description to
 * SessionDescription.ADAPTER for sizing, encoding, decoding and redaction, and copies the unknown
 * bytes through unchanged. A null description is absent from the encoding and from toString, so
 * such a response prints as CloseProducerResponse{}.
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
import kotlin.DeprecationLevel
import media.SessionDescription
import okio.ByteString

class CloseProducerResponse(
  @field:WireField(
    tag = 1,
    adapter = "media.SessionDescription#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  val description: SessionDescription? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CloseProducerResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws and is hidden from Kotlin, so the constructor or copy is the way to build or
   * change a response.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CloseProducerResponse) return false
    if (unknownFields != other.unknownFields) return false
    // Unknown bytes are compared before the description, so responses differing only in extra wire
    // bytes are unequal.
    if (description != other.description) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is computed once and cached in super.hashCode. With a null description it is
    // unknownFields.hashCode() * 37, and a result of exactly 0 is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (description?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (description != null) result += """description=$description"""
    return result.joinToString(prefix = "CloseProducerResponse{", separator = ", ", postfix = "}")
  }

  fun copy(description: SessionDescription? = this.description,
      unknownFields: ByteString = this.unknownFields): CloseProducerResponse =
      CloseProducerResponse(description, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<CloseProducerResponse> = object : ProtoAdapter<CloseProducerResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CloseProducerResponse::class, 
      "type.googleapis.com/media.node.CloseProducerResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: CloseProducerResponse): Int {
        var size = 0
        size += value.unknownFields.size
        // Contributes 0 when description is null, which keeps the size in step with encode.
        size += SessionDescription.ADAPTER.encodedSizeWithTag(1, value.description)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CloseProducerResponse) {
        SessionDescription.ADAPTER.encodeWithTag(writer, 1, value.description)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CloseProducerResponse) {
        // The reverse writer prepends, so the unknown bytes go in first and end up after tag 1,
        // the same order the forward encode produces.
        writer.writeBytes(value.unknownFields)
        SessionDescription.ADAPTER.encodeWithTag(writer, 1, value.description)
      }

      override fun decode(reader: ProtoReader): CloseProducerResponse {
        var description: SessionDescription? = null
        // Any tag other than 1 is kept as raw bytes in unknownFields. A repeated tag 1 overwrites
        // the description decoded before it.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> description = SessionDescription.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CloseProducerResponse(
          description = description,
          unknownFields = unknownFields
        )
      }

      // Redaction is applied to the nested description only when it is present, and all unknown
      // bytes are discarded.
      override fun redact(value: CloseProducerResponse): CloseProducerResponse = value.copy(
        description = value.description?.let(SessionDescription.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
