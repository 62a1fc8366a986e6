/*
 * Models a proto3 message answering a finished peer join, and its companion ADAPTER converts it to
 * and from protobuf bytes. Decoding collects tags into local variables and then builds one
 * instance. Encoding writes fields 1 to 4 and then any unknown bytes kept from decoding, so data
 * from newer schemas survives a round trip. encodedSize must follow the same skip rules as encode,
 * because an enclosing message writes that size as this message's length prefix.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

/**
 * Response to a completed peer join: room state, participants, selected peers
 * and the preferred stream count.
 */
class PeerJoinCompleteResponse(
  room_state: GetRoomStateResponse? = null,
  participants: List<RoomParticipants> = emptyList(),
  selected_peers: SelectedPeersResponse? = null,
  max_preferred_streams: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerJoinCompleteResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "media.edge.GetRoomStateResponse#ADAPTER",
    jsonName = "roomState",
  )
  /**
   * Null means field 1 was absent; the adapter passes it to the nested adapter with no null check
   * and relies on the tag-writing calls emitting nothing for null.
   */
  val room_state: GetRoomStateResponse? = room_state

  @field:WireField(
    tag = 2,
    adapter = "media.edge.RoomParticipants#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * Repeated field 2: each tag 2 read from the wire appends one element, so the order follows the
   * byte stream.
   */
  val participants: List<RoomParticipants> = immutableCopyOf("participants", participants)

  @field:WireField(
    tag = 3,
    adapter = "media.edge.SelectedPeersResponse#ADAPTER",
    jsonName = "selectedPeers",
    label = WireField.Label.OMIT_IDENTITY,
  )
  /**
   * Omitted when null, but a present and empty SelectedPeersResponse is still written, as tag 3
   * with a zero length.
   */
  val selected_peers: SelectedPeersResponse? = selected_peers

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "maxPreferredStreams",
    label = WireField.Label.OMIT_IDENTITY,
  )
  /**
   * Zero is the proto3 default and is never written. For example, 3 encodes as two bytes: the key
   * 0x20 (tag 4 shifted left by 3, varint wire type) and then 0x03.
   */
  val max_preferred_streams: Int = max_preferred_streams

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; the annotation hides it from Kotlin callers, who use the constructor or copy
   * instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes take part, so messages with equal fields but different unrecognised data are not
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerJoinCompleteResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (room_state != other.room_state) return false
    if (participants != other.participants) return false
    if (selected_peers != other.selected_peers) return false
    if (max_preferred_streams != other.max_preferred_streams) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the inherited hashCode field, where 0 means not yet computed, so a result that is
    // itself 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (room_state?.hashCode() ?: 0)
      result = result * 37 + participants.hashCode()
      result = result * 37 + (selected_peers?.hashCode() ?: 0)
      result = result * 37 + max_preferred_streams.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (room_state != null) result += """room_state=$room_state"""
    if (participants.isNotEmpty()) result += """participants=$participants"""
    if (selected_peers != null) result += """selected_peers=$selected_peers"""
    // Printed even at its default, so an empty message shows as
    // PeerJoinCompleteResponse{max_preferred_streams=0}.
    result += """max_preferred_streams=$max_preferred_streams"""
    return result.joinToString(prefix = "PeerJoinCompleteResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Unknown fields carry over unless overridden, and the given participants list passes through
   * the constructor again.
   */
  fun copy(
    room_state: GetRoomStateResponse? = this.room_state,
    participants: List<RoomParticipants> = this.participants,
    selected_peers: SelectedPeersResponse? = this.selected_peers,
    max_preferred_streams: Int = this.max_preferred_streams,
    unknownFields: ByteString = this.unknownFields,
  ): PeerJoinCompleteResponse = PeerJoinCompleteResponse(room_state, participants, selected_peers,
      max_preferred_streams, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<PeerJoinCompleteResponse> = object :
        ProtoAdapter<PeerJoinCompleteResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerJoinCompleteResponse::class, 
      "type.googleapis.com/media.edge.PeerJoinCompleteResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      // Must match encode byte for byte: the same fields are skipped (null field 3, zero field 4),
      // and unknown bytes count too.
      override fun encodedSize(value: PeerJoinCompleteResponse): Int {
        var size = value.unknownFields.size + GetRoomStateResponse.ADAPTER.encodedSizeWithTag(1,
            value.room_state) + RoomParticipants.ADAPTER.asRepeated().encodedSizeWithTag(2,
            value.participants)
        if (value.selected_peers != null) size += SelectedPeersResponse.ADAPTER.encodedSizeWithTag(3,
            value.selected_peers)
        if (value.max_preferred_streams != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4,
            value.max_preferred_streams)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PeerJoinCompleteResponse) {
        GetRoomStateResponse.ADAPTER.encodeWithTag(writer, 1, value.room_state)
        RoomParticipants.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.participants)
        if (value.selected_peers != null) SelectedPeersResponse.ADAPTER.encodeWithTag(writer, 3,
            value.selected_peers)
        if (value.max_preferred_streams != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4,
            value.max_preferred_streams)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PeerJoinCompleteResponse) {
        // The reverse writer fills its buffer from the end, so fields go last to first; unknown
        // bytes written first therefore end up after field 4, the same layout as forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.max_preferred_streams != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4,
            value.max_preferred_streams)
        if (value.selected_peers != null) SelectedPeersResponse.ADAPTER.encodeWithTag(writer, 3,
            value.selected_peers)
        RoomParticipants.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.participants)
        GetRoomStateResponse.ADAPTER.encodeWithTag(writer, 1, value.room_state)
      }

      override fun decode(reader: ProtoReader): PeerJoinCompleteResponse {
        var room_state: GetRoomStateResponse? = null
        val participants = mutableListOf<RoomParticipants>()
        var selected_peers: SelectedPeersResponse? = null
        var max_preferred_streams: Int = 0
        // forEachTag visits every field key until the message ends, then returns the bytes the
        // else branch kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1, 3 or 4 replaces the earlier value, so the last occurrence wins.
            1 -> room_state = GetRoomStateResponse.ADAPTER.decode(reader)
            2 -> participants.add(RoomParticipants.ADAPTER.decode(reader))
            3 -> selected_peers = SelectedPeersResponse.ADAPTER.decode(reader)
            4 -> max_preferred_streams = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerJoinCompleteResponse(
          room_state = room_state,
          participants = participants,
          selected_peers = selected_peers,
          max_preferred_streams = max_preferred_streams,
          unknownFields = unknownFields
        )
      }

      // Keeps max_preferred_streams, redacts nested messages through their own adapters, and drops
      // unknown bytes entirely.
      override fun redact(value: PeerJoinCompleteResponse): PeerJoinCompleteResponse = value.copy(
        room_state = value.room_state?.let(GetRoomStateResponse.ADAPTER::redact),
        participants = value.participants.redactElements(RoomParticipants.ADAPTER),
        selected_peers = value.selected_peers?.let(SelectedPeersResponse.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
