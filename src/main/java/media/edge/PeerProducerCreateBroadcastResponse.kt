/*
 * Holds a proto3 message with a participant id string and an optional ProducerState, and its
 * companion ProtoAdapter, which sizes, encodes, decodes and redacts it. Serialization runs through
 * ADAPTER: encodedSize must agree with what either encode writes, since callers use it for length
 * prefixes. Decoding keeps unrecognized tags as unknownFields, so they survive a decode and
 * re-encode. equals, hashCode and toString all cover both fields, and the hash is cached in the
 * Message base once computed.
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
import media.ProducerState
import okio.ByteString

/**
 * An empty participant_id is the proto3 default and is never written; a null producer_state means
 * the field is absent.
 */
class PeerProducerCreateBroadcastResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "participantId",
  )
  val participant_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "media.ProducerState#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "producerState",
  )
  val producer_state: ProducerState? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerProducerCreateBroadcastResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and the HIDDEN level makes it uncallable from Kotlin source; use copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerProducerCreateBroadcastResponse) return false
    // Unknown bytes take part in equality, so two messages differing only in unrecognized fields
    // are not equal.
    if (unknownFields != other.unknownFields) return false
    if (participant_id != other.participant_id) return false
    if (producer_state != other.producer_state) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero is the "not yet computed" marker, so a result that really is 0 is recomputed on every
    // call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + participant_id.hashCode()
      result = result * 37 + (producer_state?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // participant_id is always listed, even when empty, while producer_state is listed only when
    // present.
    result += """participant_id=${sanitize(participant_id)}"""
    if (producer_state != null) result += """producer_state=$producer_state"""
    return result.joinToString(prefix = "PeerProducerCreateBroadcastResponse{", separator = ", ",
        postfix = "}")
  }

  fun copy(
    participant_id: String = this.participant_id,
    producer_state: ProducerState? = this.producer_state,
    unknownFields: ByteString = this.unknownFields,
  ): PeerProducerCreateBroadcastResponse =
      PeerProducerCreateBroadcastResponse(participant_id, producer_state, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PeerProducerCreateBroadcastResponse> = object :
        ProtoAdapter<PeerProducerCreateBroadcastResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      PeerProducerCreateBroadcastResponse::class,
      "type.googleapis.com/media.edge.PeerProducerCreateBroadcastResponse",
      Syntax.PROTO_3,
      null,
      "media/client_edge.proto"
    ) {
      override fun encodedSize(`value`: PeerProducerCreateBroadcastResponse): Int {
        var size = value.unknownFields.size
        // The empty check must match encode, or the size would disagree with the bytes written;
        // for example, "abc" adds one key byte, one length byte and three data bytes, for 5.
        if (value.participant_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.participant_id)
        // No null check is needed here because the adapter's sized-with-tag call returns 0 for a
        // null value.
        size += ProducerState.ADAPTER.encodedSizeWithTag(2, value.producer_state)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PeerProducerCreateBroadcastResponse) {
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
        ProducerState.ADAPTER.encodeWithTag(writer, 2, value.producer_state)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PeerProducerCreateBroadcastResponse)
          {
        // A reverse writer fills from the end, so writing unknown bytes first puts them last,
        // matching the forward encoder's output.
        writer.writeBytes(value.unknownFields)
        ProducerState.ADAPTER.encodeWithTag(writer, 2, value.producer_state)
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
      }

      override fun decode(reader: ProtoReader): PeerProducerCreateBroadcastResponse {
        var participant_id: String = ""
        var producer_state: ProducerState? = null
        // A repeated tag 1 or 2 keeps only the last value read; an earlier producer_state is
        // replaced, not merged.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> participant_id = ProtoAdapter.STRING.decode(reader)
            2 -> producer_state = ProducerState.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerProducerCreateBroadcastResponse(
          participant_id = participant_id,
          producer_state = producer_state,
          unknownFields = unknownFields
        )
      }

      // Drops unknown bytes and redacts the nested state through its own adapter; participant_id
      // is kept unchanged.
      override fun redact(`value`: PeerProducerCreateBroadcastResponse):
          PeerProducerCreateBroadcastResponse = value.copy(
        producer_state = value.producer_state?.let(ProducerState.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
