/*
 * Holds a proto3 message that pairs a participant id string with an optional nested ProducerState,
 * plus the companion ProtoAdapter that the Message base class uses to size, encode and decode it.
 * An empty id and a null state both mean the field is absent, so neither is written, and decoding
 * restores those defaults when the tags are missing. Tags other than 1 and 2 are kept as raw bytes
 * in unknownFields. Both encoders emit those bytes after the known fields, and equality, hashing
 * and copy all carry them along.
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
import media.ProducerState
import okio.ByteString

public class PeerProducerCloseBroadcastResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "participantId",
  )
  public val participant_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "media.ProducerState#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "producerState",
  )
  public val producer_state: ProducerState? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerProducerCloseBroadcastResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * No builder is generated for Kotlin, so this override is hidden from Kotlin callers and throws
   * AssertionError if it is called.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equality is checked field by field, including the kept unknown bytes, and the nested state is
   * compared with its own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerProducerCloseBroadcastResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (participant_id != other.participant_id) return false
    if (producer_state != other.producer_state) return false
    return true
  }

  /**
   * The hash is ((unknownFields * 37) + participant_id) * 37 + producer_state, where a null state
   * contributes 0. It is cached in the base class field, and zero means it has not been computed
   * yet.
   */
  override fun hashCode(): Int {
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
    result += """participant_id=${sanitize(participant_id)}"""
    // The state appears only when present, while the id is always printed through sanitize, even
    // when it is empty.
    if (producer_state != null) result += """producer_state=$producer_state"""
    return result.joinToString(prefix = "PeerProducerCloseBroadcastResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Each omitted argument keeps the current value, which lets redact replace only the state and
   * the unknown bytes.
   */
  public fun copy(
    participant_id: String = this.participant_id,
    producer_state: ProducerState? = this.producer_state,
    unknownFields: ByteString = this.unknownFields,
  ): PeerProducerCloseBroadcastResponse = PeerProducerCloseBroadcastResponse(participant_id, producer_state, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<PeerProducerCloseBroadcastResponse> = object :
        ProtoAdapter<PeerProducerCloseBroadcastResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      PeerProducerCloseBroadcastResponse::class,
      "type.googleapis.com/media.edge.PeerProducerCloseBroadcastResponse",
      Syntax.PROTO_3,
      null,
      "media/client_edge.proto"
    ) {
      // Because the nested state is length-delimited, its tag-2 size covers the tag, a length
      // prefix and the byte count that ProducerState.ADAPTER reports.
      override fun encodedSize(value: PeerProducerCloseBroadcastResponse): Int {
        var size = value.unknownFields.size
        if (value.participant_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.participant_id)
        if (value.producer_state != null) size += ProducerState.ADAPTER.encodedSizeWithTag(2, value.producer_state)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PeerProducerCloseBroadcastResponse) {
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.participant_id)
        if (value.producer_state != null) ProducerState.ADAPTER.encodeWithTag(writer, 2, value.producer_state)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so this method writes the unknown bytes first, then the
      // state, then the id. The final bytes therefore read id, state, unknown fields, matching the
      // forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: PeerProducerCloseBroadcastResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.producer_state != null) ProducerState.ADAPTER.encodeWithTag(writer, 2, value.producer_state)
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.participant_id)
      }

      // Starting from the defaults means an absent field stays empty or null.
      override fun decode(reader: ProtoReader): PeerProducerCloseBroadcastResponse {
        var participant_id: String = ""
        var producer_state: ProducerState? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> participant_id = ProtoAdapter.STRING.decode(reader)
            // The nested state is decoded by its own adapter, and a repeated tag 2 replaces the
            // earlier value rather than merging with it.
            2 -> producer_state = ProducerState.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerProducerCloseBroadcastResponse(
          participant_id = participant_id,
          producer_state = producer_state,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into the nested state through its adapter and leaves a null state null.
      // It keeps the id and clears the unknown bytes.
      override fun redact(value: PeerProducerCloseBroadcastResponse): PeerProducerCloseBroadcastResponse = value.copy(
        producer_state = value.producer_state?.let(ProducerState.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
