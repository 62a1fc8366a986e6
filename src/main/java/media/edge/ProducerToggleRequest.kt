/*
 * Models a proto3 request with a producer id string and a pause flag, and converts it to and from
 * protobuf bytes through the companion ADAPTER. Encoding skips a field that holds its proto3
 * default (empty string or false), so a default request encodes to nothing but its unknownFields.
 * Decoding keeps bytes for tags other than 1 and 2 in unknownFields, so re-encoding passes them
 * through unchanged. Because equals and hashCode include unknownFields, two requests with the same
 * id and flag but different unknown bytes are not equal.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class ProducerToggleRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "producerId"
  )
  val producer_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY
  )
  val pause: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ProducerToggleRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, so callers build instances with the constructor or with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProducerToggleRequest) return false
    if (unknownFields != other.unknownFields) return false
    return producer_id == other.producer_id && pause == other.pause
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, with 0 meaning "not computed yet"; a
    // hash that really equals 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + producer_id.hashCode()
      result = result * 37 + pause.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The id is passed through sanitize before it is embedded, while pause is printed as-is.
    result += """producer_id=${sanitize(producer_id)}"""
    result += """pause=$pause"""
    return result.joinToString(prefix = "ProducerToggleRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    producer_id: String = this.producer_id,
    pause: Boolean = this.pause,
    unknownFields: ByteString = this.unknownFields
  ): ProducerToggleRequest = ProducerToggleRequest(producer_id, pause, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<ProducerToggleRequest> = object : ProtoAdapter<ProducerToggleRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProducerToggleRequest::class, 
      "type.googleapis.com/media.edge.ProducerToggleRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: ProducerToggleRequest): Int {
        var size = value.unknownFields.size
        // This must count exactly the bytes that encode writes, so its skip conditions match
        // encode's. For example, id "ab" with pause true gives 1 key byte, 1 length byte and 2
        // data bytes for tag 1, plus 1 key byte and 1 value byte for tag 2, for 6 bytes plus the
        // unknown bytes.
        if (value.producer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.producer_id)
        if (value.pause != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.pause)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ProducerToggleRequest) {
        // Writes the known fields in tag order and then appends the preserved unknown bytes.
        if (value.producer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.producer_id)
        if (value.pause != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.pause)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ProducerToggleRequest) {
        // ReverseProtoWriter fills its buffer from the back, so calling in the opposite order to
        // the forward encode gives the same byte layout.
        writer.writeBytes(value.unknownFields)
        if (value.pause != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.pause)
        if (value.producer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.producer_id)
      }

      override fun decode(reader: ProtoReader): ProducerToggleRequest {
        var producer_id: String = ""
        var pause: Boolean = false
        // Fields that are absent keep their defaults, and a tag that repeats overwrites its
        // earlier value. forEachTag returns the bytes that readUnknownField gathered.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> producer_id = ProtoAdapter.STRING.decode(reader)
            2 -> pause = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProducerToggleRequest(
          producer_id = producer_id,
          pause = pause,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; producer_id and pause are kept as they are.
      override fun redact(value: ProducerToggleRequest): ProducerToggleRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
