/*
 * Holds the request to close a producer: an optional ProducerEntry at tag 1, an optional
 * SessionDescription at tag 3, and any unknown field bytes kept from decoding. The companion
 * ADAPTER sizes, encodes, decodes and redacts the message by handing each nested field to that
 * type's own ADAPTER and passing the unknown bytes through. The forward and reverse encoders write
 * the same fields in opposite orders, so both produce the same bytes. A null field is absent from
 * the encoding and from toString.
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
import media.ProducerEntry
import media.SessionDescription
import okio.ByteString

/**
 * Only tags 1 and 3 are declared, so during decode any other tag, including 2, is stored in
 * unknownFields.
 */
class CloseProducerRequest(
  @field:WireField(
    tag = 1,
    adapter = "media.ProducerEntry#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  val producer: ProducerEntry? = null,
  @field:WireField(
    tag = 3,
    adapter = "media.SessionDescription#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  val description: SessionDescription? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CloseProducerRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CloseProducerRequest) return false
    if (unknownFields != other.unknownFields) return false
    // Unknown bytes take part in equality, so two requests with the same producer and description
    // but different extra bytes are not equal.
    if (producer != other.producer) return false
    if (description != other.description) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the hash, with 0 meaning not yet computed, so a hash that works out to
    // 0 is recomputed on every call. With both fields null the result is unknownFields.hashCode()
    // * 37 * 37.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (producer?.hashCode() ?: 0)
      result = result * 37 + (description?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (producer != null) result += """producer=$producer"""
    if (description != null) result += """description=$description"""
    // With both fields null this yields CloseProducerRequest{}.
    return result.joinToString(prefix = "CloseProducerRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    producer: ProducerEntry? = this.producer,
    description: SessionDescription? = this.description,
    unknownFields: ByteString = this.unknownFields
  ): CloseProducerRequest = CloseProducerRequest(producer, description, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<CloseProducerRequest> = object : ProtoAdapter<CloseProducerRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CloseProducerRequest::class, 
      "type.googleapis.com/media.node.CloseProducerRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: CloseProducerRequest): Int {
        var size = 0
        size += value.unknownFields.size
        // encodedSizeWithTag returns 0 for a null value, which matches encodeWithTag writing
        // nothing for it.
        size += ProducerEntry.ADAPTER.encodedSizeWithTag(1, value.producer)
        size += SessionDescription.ADAPTER.encodedSizeWithTag(3, value.description)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CloseProducerRequest) {
        ProducerEntry.ADAPTER.encodeWithTag(writer, 1, value.producer)
        SessionDescription.ADAPTER.encodeWithTag(writer, 3, value.description)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so it writes the unknown bytes first,
      // then tag 3, then tag 1, to get the same layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: CloseProducerRequest) {
        writer.writeBytes(value.unknownFields)
        SessionDescription.ADAPTER.encodeWithTag(writer, 3, value.description)
        ProducerEntry.ADAPTER.encodeWithTag(writer, 1, value.producer)
      }

      override fun decode(reader: ProtoReader): CloseProducerRequest {
        var producer: ProducerEntry? = null
        var description: SessionDescription? = null
        // If a tag appears more than once, the later value replaces the earlier one, because each
        // match simply reassigns the local.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> producer = ProducerEntry.ADAPTER.decode(reader)
            3 -> description = SessionDescription.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CloseProducerRequest(
          producer = producer,
          description = description,
          unknownFields = unknownFields
        )
      }

      // Nested messages are redacted by their own adapters and a null field stays null. The
      // unknown bytes are dropped because they cannot be inspected.
      override fun redact(value: CloseProducerRequest): CloseProducerRequest = value.copy(
        producer = value.producer?.let(ProducerEntry.ADAPTER::redact),
        description = value.description?.let(SessionDescription.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
