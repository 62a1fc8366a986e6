/*
 * Pairs a consumer id string with two optional nested messages, ProducerState and ProducerTrack,
 * as an immutable proto3 message serialized by the companion ADAPTER. The string is left off the
 * wire when empty, and each nested message when it is null. Decoding starts from those defaults,
 * so absent tags leave the string empty and the nested fields null. Sizing, encoding, decoding and
 * redaction of the nested fields are passed to each type's own ADAPTER. Unknown tags are collected
 * into unknownFields and written back after the known fields. Equality and hashing depend on the
 * nested types' own equals and hashCode.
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

class ConsumerState(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "consumerId",
    label = WireField.Label.OMIT_IDENTITY
  )
  val consumer_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "media.ProducerState#ADAPTER",
    jsonName = "producerState",
    label = WireField.Label.OMIT_IDENTITY
  )
  val producer_state: ProducerState? = null,
  @field:WireField(
    tag = 3,
    adapter = "media.ProducerTrack#ADAPTER",
    jsonName = "producerTrack",
    label = WireField.Label.OMIT_IDENTITY
  )
  val producer_track: ProducerTrack? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ConsumerState, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * This always throws, so values are built with the constructor or with copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields are compared first, then the id, then both nested messages. A null nested field
   * equals only null.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConsumerState) return false
    if (unknownFields != other.unknownFields) return false
    if (consumer_id != other.consumer_id) return false
    if (producer_state != other.producer_state) return false
    if (producer_track != other.producer_track) return false
    return true
  }

  /**
   * The hash is cached lazily in the inherited hashCode field, with 0 meaning not yet computed. A
   * null nested field contributes 0. For example, with both nested fields null the result is (u*37
   * + c)*37*37, where u is the unknown hash and c the id hash.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + consumer_id.hashCode()
      result = result * 37 + (producer_state?.hashCode() ?: 0)
      result = result * 37 + (producer_track?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * consumer_id is always shown and passed through sanitize. A nested field appears only when it
   * is non-null and uses its own toString.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """consumer_id=${sanitize(consumer_id)}"""
    if (producer_state != null) result += """producer_state=$producer_state"""
    if (producer_track != null) result += """producer_track=$producer_track"""
    return result.joinToString(prefix = "ConsumerState{", separator = ", ", postfix = "}")
  }

  /**
   * The current nested instances are passed along as they are, so the new message shares them
   * unless replacements are given.
   */
  fun copy(
    consumer_id: String = this.consumer_id,
    producer_state: ProducerState? = this.producer_state,
    producer_track: ProducerTrack? = this.producer_track,
    unknownFields: ByteString = this.unknownFields
  ): ConsumerState = ConsumerState(consumer_id, producer_state, producer_track, unknownFields)

  companion object {
    // The message is length-delimited when nested, and it is tied to media.ConsumerState in
    // media/common.proto.
    val ADAPTER: ProtoAdapter<ConsumerState> = object : ProtoAdapter<ConsumerState>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConsumerState::class, 
      "type.googleapis.com/media.ConsumerState", 
      Syntax.PROTO_3, 
      null, 
      "media/common.proto"
    ) {
      // A nested message adds its tag, a length prefix and its own encoded size. It is counted
      // whenever it is non-null, even if none of its fields are set, unlike an empty string, which
      // adds nothing.
      override fun encodedSize(`value`: ConsumerState): Int {
        var size = value.unknownFields.size
        if (value.consumer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.consumer_id)
        if (value.producer_state != null) size += ProducerState.ADAPTER.encodedSizeWithTag(2, value.producer_state)
        if (value.producer_track != null) size += ProducerTrack.ADAPTER.encodedSizeWithTag(3, value.producer_track)
        return size
      }

      // Tags 1, 2 and 3 are written in order, each only when set, and the unknown bytes follow.
      // Null nested values never reach their adapters.
      override fun encode(writer: ProtoWriter, `value`: ConsumerState) {
        if (value.consumer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.consumer_id)
        if (value.producer_state != null) ProducerState.ADAPTER.encodeWithTag(writer, 2, value.producer_state)
        if (value.producer_track != null) ProducerTrack.ADAPTER.encodeWithTag(writer, 3, value.producer_track)
        writer.writeBytes(value.unknownFields)
      }

      // The forward steps run in reverse, unknown bytes first and tag 1 last, so the reverse
      // writer's back-to-front output matches the forward encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: ConsumerState) {
        writer.writeBytes(value.unknownFields)
        if (value.producer_track != null) ProducerTrack.ADAPTER.encodeWithTag(writer, 3, value.producer_track)
        if (value.producer_state != null) ProducerState.ADAPTER.encodeWithTag(writer, 2, value.producer_state)
        if (value.consumer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.consumer_id)
      }

      // The last occurrence of a tag sets that field. Any other tag goes to readUnknownField, and
      // forEachTag returns those bytes as unknownFields.
      override fun decode(reader: ProtoReader): ConsumerState {
        var consumer_id: String = ""
        var producer_state: ProducerState? = null
        var producer_track: ProducerTrack? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> consumer_id = ProtoAdapter.STRING.decode(reader)
            2 -> producer_state = ProducerState.ADAPTER.decode(reader)
            3 -> producer_track = ProducerTrack.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConsumerState(
          consumer_id = consumer_id,
          producer_state = producer_state,
          producer_track = producer_track,
          unknownFields = unknownFields
        )
      }

      // Redaction is recursive: each present nested message goes through its own adapter's redact,
      // nulls stay null, consumer_id is kept and unknownFields are dropped.
      override fun redact(`value`: ConsumerState): ConsumerState = value.copy(
        producer_state = value.producer_state?.let(ProducerState.ADAPTER::redact),
        producer_track = value.producer_track?.let(ProducerTrack.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version for this Serializable message.
    private const val serialVersionUID: Long = 0L
  }
}
