/*
 * Represents a request that names a producer by id and may carry a SessionDescription, and carries
 * it in protobuf proto3 form through the companion ADAPTER. The id uses tag 1 and the description
 * uses tag 2. Size, both encoders and the decoder use the same tags and leave out a field at its
 * default, so a default instance encodes only its unknown bytes. Decoding keeps unrecognised tags
 * in unknownFields so they can be re-encoded. redact clears them and passes the description
 * through SessionDescription's own redaction.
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
import com.squareup.wire.`internal`.sanitize
import media.SessionDescription
import okio.ByteString

public class ProducerCloseRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "producerId",
  )
  public val producer_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "media.SessionDescription#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val description: SessionDescription? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProducerCloseRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * newBuilder always throws, and the HIDDEN deprecation keeps it out of reach of Kotlin code,
   * which uses copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProducerCloseRequest) return false
    // Unknown bytes take part in equality, and hashCode below folds them in the same way.
    if (unknownFields != other.unknownFields) return false
    if (producer_id != other.producer_id) return false
    if (description != other.description) return false
    return true
  }

  public override fun hashCode(): Int {
    // Zero marks a hash that has not been computed yet; after that the stored value is reused,
    // which holds because every field is a val.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + producer_id.hashCode()
      result = result * 37 + (description?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """producer_id=${sanitize(producer_id)}"""
    // producer_id always appears, sanitized, while description is listed only when it is non-null.
    if (description != null) result += """description=$description"""
    return result.joinToString(prefix = "ProducerCloseRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so copy(description = null) keeps producer_id and
   * the unknown bytes and drops only the description.
   */
  public fun copy(
    producer_id: String = this.producer_id,
    description: SessionDescription? = this.description,
    unknownFields: ByteString = this.unknownFields,
  ): ProducerCloseRequest = ProducerCloseRequest(producer_id, description, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<ProducerCloseRequest> = object :
        ProtoAdapter<ProducerCloseRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProducerCloseRequest::class, 
      "type.googleapis.com/media.edge.ProducerCloseRequest",
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      public override fun encodedSize(value: ProducerCloseRequest): Int {
        // These conditions mirror those in encode; if one changed without the other, the reported
        // size would not match the bytes written.
        var size = value.unknownFields.size
        if (value.producer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.producer_id)
        if (value.description != null) size +=
            SessionDescription.ADAPTER.encodedSizeWithTag(2, value.description)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: ProducerCloseRequest) {
        if (value.producer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.producer_id)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 2,
            value.description)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: ProducerCloseRequest) {
        // The reverse writer emits fields back to front, so on the wire the unknown bytes end up
        // last, after tag 1 and tag 2.
        writer.writeBytes(value.unknownFields)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 2,
            value.description)
        if (value.producer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.producer_id)
      }

      public override fun decode(reader: ProtoReader): ProducerCloseRequest {
        var producer_id: String = ""
        var description: SessionDescription? = null
        // Unrecognised tags are read and collected rather than rejected, and a repeated known tag
        // keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> producer_id = ProtoAdapter.STRING.decode(reader)
            2 -> description = SessionDescription.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProducerCloseRequest(
          producer_id = producer_id,
          description = description,
          unknownFields = unknownFields
        )
      }

      // producer_id is kept unchanged, so on a message without a description redact only removes
      // the unknown fields.
      public override fun redact(value: ProducerCloseRequest): ProducerCloseRequest = value.copy(
        description = value.description?.let{ SessionDescription.ADAPTER.redact(it) },
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
