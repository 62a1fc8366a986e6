/*
 * Models a proto3 request that names one consumer ID string under tag 1 and carries a pause flag
 * under tag 2, plus any retained unknown bytes. Both fields use proto3 identity omission: the
 * empty string and false are never written, and a missing tag decodes back to those same defaults,
 * so an absent field cannot be told apart from a default one. The companion ADAPTER applies the
 * same non-default checks in its size method and in both encode methods, which keeps the computed
 * size equal to the bytes written.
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

import okio.ByteString

class ConsumerToggleRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "consumerId",
  )
  val consumer_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val pause: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ConsumerToggleRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin callers; use copy to change a field.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConsumerToggleRequest) return false
    // Unknown bytes count toward equality, so matching ID and flag values can still compare
    // unequal.
    if (unknownFields != other.unknownFields) return false
    if (consumer_id != other.consumer_id) return false
    if (pause != other.pause) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // The result is cached in the inherited hashCode field, where 0 means not yet computed.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + consumer_id.hashCode()
      // Boolean hashing gives 1231 for true and 1237 for false, so flipping pause changes the
      // hash.
      result = result * 37 + pause.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both fields are always printed, even at their defaults, and the ID is passed through
    // sanitize.
    result += """consumer_id=${sanitize(consumer_id)}"""
    result += """pause=$pause"""
    return result.joinToString(prefix = "ConsumerToggleRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    consumer_id: String = this.consumer_id,
    pause: Boolean = this.pause,
    unknownFields: ByteString = this.unknownFields
  ): ConsumerToggleRequest = ConsumerToggleRequest(consumer_id, pause, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<ConsumerToggleRequest> = object :
        ProtoAdapter<ConsumerToggleRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConsumerToggleRequest::class, 
      "type.googleapis.com/media.edge.ConsumerToggleRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: ConsumerToggleRequest): Int {
        var size = value.unknownFields.size
        // Worked size: consumer_id "a" with pause true takes 1 key + 1 length + 1 byte for tag 1
        // and 1 key + 1 value byte for tag 2, 5 bytes in total. The pair ("", false) takes 0
        // bytes.
        if (value.consumer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.consumer_id)
        if (value.pause != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.pause)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConsumerToggleRequest) {
        // These checks must match those in encodedSize, or the reported size would differ from the
        // bytes actually written.
        if (value.consumer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.consumer_id)
        if (value.pause != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.pause)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ConsumerToggleRequest) {
        writer.writeBytes(value.unknownFields)
        // This is the reverse of the forward encode order, because this writer fills from the end.
        if (value.pause != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.pause)
        if (value.consumer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.consumer_id)
      }

      override fun decode(reader: ProtoReader): ConsumerToggleRequest {
        var consumer_id: String = ""
        var pause: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag overwrites the earlier value, so the last occurrence wins.
            1 -> consumer_id = ProtoAdapter.STRING.decode(reader)
            2 -> pause = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConsumerToggleRequest(
          consumer_id = consumer_id,
          pause = pause,
          unknownFields = unknownFields
        )
      }

      // Neither field is treated as sensitive, so redaction only drops the unknown bytes.
      override fun redact(value: ConsumerToggleRequest): ConsumerToggleRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
