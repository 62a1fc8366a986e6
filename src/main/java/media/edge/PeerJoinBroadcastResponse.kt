/*
 * Models a proto3 message holding one optional nested RoomParticipants value, participant,
 * together with retained unknown field bytes. The companion ADAPTER reads and writes the nested
 * value under tag 1 through RoomParticipants.ADAPTER. Presence is decided by null rather than by a
 * default value, so a null participant is never written and stays null after decoding. equals,
 * hashCode, toString and copy each use participant and unknownFields, and hashCode caches its
 * result in the inherited hashCode field.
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
import okio.ByteString

class PeerJoinBroadcastResponse(
  @field:WireField(
    tag = 1,
    adapter = "media.edge.RoomParticipants#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val participant: RoomParticipants? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerJoinBroadcastResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerJoinBroadcastResponse) return false
    if (unknownFields != other.unknownFields) return false
    // The nested message is compared with its own equals.
    if (participant != other.participant) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null participant adds 0, so the hash then depends only on unknownFields.
      result = result * 37 + (participant?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null participant is left out, so such an instance prints as PeerJoinBroadcastResponse{}.
    if (participant != null) result += """participant=$participant"""
    return result.joinToString(prefix = "PeerJoinBroadcastResponse{", separator = ", ", postfix = "}")
  }

  fun copy(participant: RoomParticipants? = this.participant, unknownFields: ByteString = this.unknownFields): PeerJoinBroadcastResponse = PeerJoinBroadcastResponse(participant, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<PeerJoinBroadcastResponse> = object : ProtoAdapter<PeerJoinBroadcastResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerJoinBroadcastResponse::class, 
      "type.googleapis.com/media.edge.PeerJoinBroadcastResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(`value`: PeerJoinBroadcastResponse): Int {
        var size = value.unknownFields.size
        // The size of the nested value, with its tag and length prefix, comes from
        // RoomParticipants.ADAPTER; a null participant adds nothing.
        if (value.participant != null) size += RoomParticipants.ADAPTER.encodedSizeWithTag(1, value.participant)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PeerJoinBroadcastResponse) {
        if (value.participant != null) RoomParticipants.ADAPTER.encodeWithTag(writer, 1, value.participant)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PeerJoinBroadcastResponse) {
        // Written first because this writer fills from the back, so the unknown bytes end up after
        // participant, the same order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.participant != null) RoomParticipants.ADAPTER.encodeWithTag(writer, 1, value.participant)
      }

      override fun decode(reader: ProtoReader): PeerJoinBroadcastResponse {
        var participant: RoomParticipants? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each new decode replaces the value held so far, and
            // the earlier values are not merged into it.
            1 -> participant = RoomParticipants.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerJoinBroadcastResponse(
          participant = participant,
          unknownFields = unknownFields
        )
      }

      // The nested participant is redacted by its own adapter when present, null stays null, and
      // the unknown bytes are dropped.
      override fun redact(`value`: PeerJoinBroadcastResponse): PeerJoinBroadcastResponse = value.copy(
        participant = value.participant?.let(RoomParticipants.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
