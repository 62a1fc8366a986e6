/*
 * Holds an immutable proto3 message with an optional producer entry under tag 1 and a boolean
 * under tag 3, along with a companion adapter that sizes, encodes, decodes and redacts it.
 * Encoding skips default values: a null producer or a false value_ is left out, and decoding an
 * absent field gives back that same default. Tags the decoder does not recognize are kept as
 * unknownFields and written out again on encode, so they survive a round trip. Equality, the
 * cached hash and copy all read the same three values.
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
import media.ProducerEntry
import okio.ByteString

class ToggleProducerRequest(
  producer: ProducerEntry? = null,
  value_: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ToggleProducerRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "media.ProducerEntry#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  /**
   * With OMIT_IDENTITY, a null producer is left out of the output entirely.
   */
  val producer: ProducerEntry? = producer

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    declaredName = "value",
  )
  /**
   * The wire schema calls this field "value"; the trailing underscore exists only in the Kotlin
   * name.
   */
  val value_: Boolean = value_

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ToggleProducerRequest) return false
    // Two messages with equal declared fields still compare unequal if they hold different
    // unknown-field bytes.
    if (unknownFields != other.unknownFields) return false
    if (producer != other.producer) return false
    if (value_ != other.value_) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited field, with 0 meaning not yet computed, so a message
    // whose real hash is 0 recomputes it on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (producer?.hashCode() ?: 0)
      result = result * 37 + value_.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null producer is omitted from the text, but value_ is always printed, even when false.
    if (producer != null) result += """producer=$producer"""
    result += """value_=$value_"""
    return result.joinToString(prefix = "ToggleProducerRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    producer: ProducerEntry? = this.producer,
    value_: Boolean = this.value_,
    unknownFields: ByteString = this.unknownFields,
  ): ToggleProducerRequest = ToggleProducerRequest(producer, value_, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<ToggleProducerRequest> = object : ProtoAdapter<ToggleProducerRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ToggleProducerRequest::class, 
      "type.googleapis.com/media.node.ToggleProducerRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: ToggleProducerRequest): Int {
        var size = value.unknownFields.size
        if (value.producer != null) size += ProducerEntry.ADAPTER.encodedSizeWithTag(1, value.producer)
        // A true value_ adds 2 bytes: one key byte for tag 3 as a varint and one byte for the
        // boolean. A false value_ adds nothing.
        if (value.value_) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.value_)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ToggleProducerRequest) {
        if (value.producer != null) ProducerEntry.ADAPTER.encodeWithTag(writer, 1, value.producer)
        if (value.value_) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output from the end backwards, so writing unknownFields, then
      // tag 3, then tag 1 gives the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ToggleProducerRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.value_) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.value_)
        if (value.producer != null) ProducerEntry.ADAPTER.encodeWithTag(writer, 1, value.producer)
      }

      override fun decode(reader: ProtoReader): ToggleProducerRequest {
        var producer: ProducerEntry? = null
        var value_: Boolean = false
        // If a tag appears more than once, the last value read replaces any earlier one. Any other
        // tag is collected into the returned unknown-field bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> producer = ProducerEntry.ADAPTER.decode(reader)
            3 -> value_ = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ToggleProducerRequest(
          producer = producer,
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Only the producer is redacted and unknown bytes are dropped. value_ is kept as is.
      override fun redact(value: ToggleProducerRequest): ToggleProducerRequest = value.copy(
        producer = value.producer?.let(ProducerEntry.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
