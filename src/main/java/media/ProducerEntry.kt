/*
 * Holds two string identifiers, a producing transport id and a producer id, as an immutable proto3
 * message, and converts it to and from the protobuf wire format through the companion ADAPTER.
 * Both fields default to the empty string, and an empty value is never written. An entry with both
 * ids empty and no unknown fields therefore encodes to zero bytes. Fields read under other tags
 * are kept in unknownFields and written back after the known fields, so they survive a round trip.
 */
package media

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class ProducerEntry(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "producingTransportId",
  )
  val producing_transport_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "producerId",
  )
  val producer_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProducerEntry, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so instances are built through the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProducerEntry) return false
    // Unknown fields count toward equality, so two entries with the same ids but different
    // preserved extra bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (producing_transport_id != other.producing_transport_id) return false
    if (producer_id != other.producer_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base message, and zero marks it as not yet computed, so a hash
    // that really is zero is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + producing_transport_id.hashCode()
      result = result * 37 + producer_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """producing_transport_id=${sanitize(producing_transport_id)}"""
    result += """producer_id=${sanitize(producer_id)}"""
    return result.joinToString(prefix = "ProducerEntry{", separator = ", ", postfix = "}")
  }

  fun copy(
    producing_transport_id: String = this.producing_transport_id,
    producer_id: String = this.producer_id,
    unknownFields: ByteString = this.unknownFields,
  ): ProducerEntry = ProducerEntry(producing_transport_id, producer_id, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<ProducerEntry> = object : ProtoAdapter<ProducerEntry>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProducerEntry::class, 
      "type.googleapis.com/media.ProducerEntry", 
      Syntax.PROTO_3, 
      null, 
      "media/common.proto"
    ) {
      override fun encodedSize(`value`: ProducerEntry): Int {
        var size = value.unknownFields.size
        // Each non-empty string costs one key byte, a length varint and its UTF-8 bytes; for
        // producer_id "abc" that is 1 + 1 + 3 = 5 bytes.
        if (value.producing_transport_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.producing_transport_id)
        if (value.producer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.producer_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ProducerEntry) {
        if (value.producing_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.producing_transport_id)
        if (value.producer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.producer_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ProducerEntry) {
        // The reverse writer builds output from the end backwards, so these steps run opposite to
        // the forward encode to give the same byte order: field 1, field 2, then unknown fields.
        writer.writeBytes(value.unknownFields)
        if (value.producer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.producer_id)
        if (value.producing_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.producing_transport_id)
      }

      override fun decode(reader: ProtoReader): ProducerEntry {
        var producing_transport_id: String = ""
        var producer_id: String = ""
        // If a tag repeats, the last value read wins, and tags other than 1 and 2 are gathered
        // into the returned unknown-field bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> producing_transport_id = ProtoAdapter.STRING.decode(reader)
            2 -> producer_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProducerEntry(
          producing_transport_id = producing_transport_id,
          producer_id = producer_id,
          unknownFields = unknownFields
        )
      }

      // Only the preserved unknown bytes are dropped, and both ids are kept as they are.
      override fun redact(`value`: ProducerEntry): ProducerEntry = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
