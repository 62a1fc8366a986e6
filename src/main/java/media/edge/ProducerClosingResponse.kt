/*
 * Models a protobuf reply that carries at most one SessionDescription, along with any fields the
 * decoder did not recognise, and supplies the Wire adapter that converts it to bytes and back.
 * Callers build instances through the constructor or copy, never through a builder. The companion
 * ADAPTER, which the Message base also receives, handles encodedSize, both encode methods and
 * decode. equals and hashCode compare both the description and the kept unknown bytes, so two
 * replies that differ only in unknown fields are unequal.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import media.SessionDescription
import okio.ByteString

public class ProducerClosingResponse(
  @field:WireField(
    tag = 1,
    adapter = "media.SessionDescription#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val description: SessionDescription? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProducerClosingResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and the hidden deprecation keeps it out of Kotlin callers' view, so copy is the
   * only way to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProducerClosingResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (description != other.description) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field, where 0 means not yet computed, so a hash that
    // really comes out as 0 is recomputed on every call.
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
    return result.joinToString(prefix = "ProducerClosingResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(description: SessionDescription? = this.description,
      unknownFields: ByteString = this.unknownFields): ProducerClosingResponse =
      ProducerClosingResponse(description, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<ProducerClosingResponse> = object :
        ProtoAdapter<ProducerClosingResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProducerClosingResponse::class, 
      "type.googleapis.com/media.edge.ProducerClosingResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      // A null description adds nothing, because Wire's encodedSizeWithTag returns 0 for a null
      // value. The unknown bytes are counted at their stored length.
      override fun encodedSize(value: ProducerClosingResponse): Int = 
        SessionDescription.ADAPTER.encodedSizeWithTag(1, value.description) +
        value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: ProducerClosingResponse) {
        SessionDescription.ADAPTER.encodeWithTag(writer, 1, value.description)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so unknown fields are written first here
      // in order to land after field 1 in the output, matching the layout of the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: ProducerClosingResponse) {
        writer.writeBytes(value.unknownFields)
        SessionDescription.ADAPTER.encodeWithTag(writer, 1, value.description)
      }

      override fun decode(reader: ProtoReader): ProducerClosingResponse {
        var description: SessionDescription? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 occurs twice, the later description replaces the earlier one rather than
            // being merged with it.
            1 -> description = SessionDescription.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProducerClosingResponse(
          description = description,
          unknownFields = unknownFields
        )
      }

      // Only the nested description is redacted, through its own adapter; the unknown fields are
      // dropped entirely.
      override fun redact(value: ProducerClosingResponse): ProducerClosingResponse = value.copy(
        description = value.description?.let(SessionDescription.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
