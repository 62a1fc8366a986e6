/*
 * Holds two proto3 string fields as an immutable message that the companion ADAPTER encodes and
 * decodes. An empty string counts as absent: the size calculation and both encoders skip it, and
 * decoding starts each field at "", so a missing tag gives an empty string. Tags the decoder does
 * not recognise are kept as unknownFields and written out again on encode, so they survive a round
 * trip. equals, hashCode and copy all take those bytes into account.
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
import okio.ByteString

class ConsumerEntry(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "consumingTransportId",
    label = WireField.Label.OMIT_IDENTITY
  )
  val consuming_transport_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "consumerId",
    label = WireField.Label.OMIT_IDENTITY
  )
  val consumer_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ConsumerEntry, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Calling this always throws AssertionError, so Kotlin callers build values with the constructor
   * or with copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields are compared first, then each id by value, so two entries with the same ids but
   * different preserved bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConsumerEntry) return false
    if (unknownFields != other.unknownFields) return false
    if (consuming_transport_id != other.consuming_transport_id) return false
    if (consumer_id != other.consumer_id) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed. A
   * combination that happens to equal 0 is recomputed on every call, but it always gives the same
   * value because the fields never change.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Multiplying by 37 mixes the fields in order: for unknown hash u and field hashes a and b
      // the result is u*37*37 + a*37 + b.
      result = result * 37 + consuming_transport_id.hashCode()
      result = result * 37 + consumer_id.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Both ids are always listed, even when empty, and each passes through sanitize. unknownFields
   * are left out of the text.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """consuming_transport_id=${sanitize(consuming_transport_id)}"""
    result += """consumer_id=${sanitize(consumer_id)}"""
    return result.joinToString(prefix = "ConsumerEntry{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this instance's value, including unknownFields.
   */
  fun copy(
    consuming_transport_id: String = this.consuming_transport_id,
    consumer_id: String = this.consumer_id,
    unknownFields: ByteString = this.unknownFields
  ): ConsumerEntry = ConsumerEntry(consuming_transport_id, consumer_id, unknownFields)

  companion object {
    // The message is length-delimited when nested in a parent, and the type URL names it
    // media.ConsumerEntry from media/common.proto.
    val ADAPTER: ProtoAdapter<ConsumerEntry> = object : ProtoAdapter<ConsumerEntry>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConsumerEntry::class, 
      "type.googleapis.com/media.ConsumerEntry", 
      Syntax.PROTO_3, 
      null, 
      "media/common.proto"
    ) {
      // This must agree with encode byte for byte: a field counts only when it is non-empty, and
      // preserved bytes count in full. For example, consuming_transport_id "ab" adds 1 tag byte, 1
      // length byte and 2 data bytes, 4 in all.
      override fun encodedSize(`value`: ConsumerEntry): Int {
        var size = value.unknownFields.size
        if (value.consuming_transport_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.consuming_transport_id)
        if (value.consumer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.consumer_id)
        return size
      }

      // Known fields are written in ascending tag order, and the preserved unknown bytes follow
      // them.
      override fun encode(writer: ProtoWriter, `value`: ConsumerEntry) {
        if (value.consuming_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.consuming_transport_id)
        if (value.consumer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.consumer_id)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its output from the end backwards. The steps therefore run
      // opposite to the forward encoder, unknown bytes first and tag 1 last, so both encoders give
      // the same bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: ConsumerEntry) {
        writer.writeBytes(value.unknownFields)
        if (value.consumer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.consumer_id)
        if (value.consuming_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.consuming_transport_id)
      }

      // The locals start at the proto3 default, so an absent tag decodes to "". If a tag repeats,
      // the last value read wins.
      override fun decode(reader: ProtoReader): ConsumerEntry {
        var consuming_transport_id: String = ""
        var consumer_id: String = ""
        // forEachTag visits every field and returns the bytes that readUnknownField saved for tags
        // other than 1 and 2.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> consuming_transport_id = ProtoAdapter.STRING.decode(reader)
            2 -> consumer_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConsumerEntry(
          consuming_transport_id = consuming_transport_id,
          consumer_id = consumer_id,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared. Both ids are kept because neither field is marked
      // redacted.
      override fun redact(`value`: ConsumerEntry): ConsumerEntry = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version for this Serializable message.
    private const val serialVersionUID: Long = 0L
  }
}
