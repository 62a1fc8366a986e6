/*
 * Defines the toggle response message: a participant id plus an optional ProducerState, encoded as
 * proto3 with a companion adapter. Values are immutable; changes go through copy, which builds a
 * new instance and keeps unknown bytes unless replaced. The adapter's size, forward encode and
 * reverse encode agree field by field. Decoding fills defaults, overwrites them per tag, and
 * stores any other tag's raw bytes for later re-encoding.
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
 * Defaults match what decode produces when a field is missing, so an empty wire message equals a
 * default-constructed one.
 */
class PeerProducerToggleBroadcastResponse(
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
) : Message<PeerProducerToggleBroadcastResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Calling this always ends in an AssertionError.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerProducerToggleBroadcastResponse) return false
    // Comparison starts with the raw unrecognized bytes and then the two declared fields; all
    // three must match.
    if (unknownFields != other.unknownFields) return false
    if (participant_id != other.participant_id) return false
    if (producer_state != other.producer_state) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached value is reused when nonzero; otherwise unknown bytes, id and state are folded
    // with multiplier 37, and a null state counts as 0.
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
    // sanitize escapes the id text before it is embedded in the output string.
    result += """participant_id=${sanitize(participant_id)}"""
    if (producer_state != null) result += """producer_state=$producer_state"""
    return result.joinToString(prefix = "PeerProducerToggleBroadcastResponse{", separator = ", ",
        postfix = "}")
  }

  /**
   * Any argument left out keeps this instance's value, including its unknown bytes.
   */
  fun copy(
    participant_id: String = this.participant_id,
    producer_state: ProducerState? = this.producer_state,
    unknownFields: ByteString = this.unknownFields,
  ): PeerProducerToggleBroadcastResponse =
      PeerProducerToggleBroadcastResponse(participant_id, producer_state, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PeerProducerToggleBroadcastResponse> = object :
        ProtoAdapter<PeerProducerToggleBroadcastResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      PeerProducerToggleBroadcastResponse::class,
      "type.googleapis.com/media.edge.PeerProducerToggleBroadcastResponse",
      Syntax.PROTO_3,
      null,
      "media/client_edge.proto"
    ) {
      override fun encodedSize(`value`: PeerProducerToggleBroadcastResponse): Int {
        var size = value.unknownFields.size
        // Skipping an empty id saves the key and length bytes entirely; a 2-character id costs 1 +
        // 1 + 2 = 4 bytes.
        if (value.participant_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.participant_id)
        size += ProducerState.ADAPTER.encodedSizeWithTag(2, value.producer_state)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PeerProducerToggleBroadcastResponse) {
        // Field order here is tag 1, tag 2, then unknown bytes.
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
        ProducerState.ADAPTER.encodeWithTag(writer, 2, value.producer_state)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PeerProducerToggleBroadcastResponse)
          {
        // Reversing the order of writes gives the same byte layout as the forward encoder.
        writer.writeBytes(value.unknownFields)
        ProducerState.ADAPTER.encodeWithTag(writer, 2, value.producer_state)
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
      }

      override fun decode(reader: ProtoReader): PeerProducerToggleBroadcastResponse {
        var participant_id: String = ""
        var producer_state: ProducerState? = null
        // Tags other than 1 and 2 are read as unknown and kept in the returned bytes instead of
        // failing.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> participant_id = ProtoAdapter.STRING.decode(reader)
            2 -> producer_state = ProducerState.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerProducerToggleBroadcastResponse(
          participant_id = participant_id,
          producer_state = producer_state,
          unknownFields = unknownFields
        )
      }

      // The participant id is not cleared; only nested state is redacted and unrecognized bytes
      // are removed.
      override fun redact(`value`: PeerProducerToggleBroadcastResponse):
          PeerProducerToggleBroadcastResponse = value.copy(
        producer_state = value.producer_state?.let(ProducerState.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Serialization version is fixed at zero.
    private const val serialVersionUID: Long = 0L
  }
}
