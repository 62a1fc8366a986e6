/*
 * Wraps a repeated list of Peer messages as a proto3 response, with unknown fields kept alongside.
 * The constructor stores an immutable copy of the caller's list. The companion ADAPTER encodes
 * each peer as its own tag-1 entry through Peer.ADAPTER and decodes them back in the order they
 * arrive. Redaction passes every peer through Peer.ADAPTER's own redact and drops the unknown
 * fields.
 */
package socket.room

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class RoomPeersInfoResponse(
  peers: List<Peer> = emptyList(),
  unknownFields: okio.ByteString = okio.ByteString.EMPTY,
) : Message<RoomPeersInfoResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.room.Peer#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * Copying here means later changes to the list passed in do not reach this message, which keeps
   * equals and the cached hashCode stable.
   */
  val peers: List<Peer> = immutableCopyOf("peers", peers)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RoomPeersInfoResponse) return false
    return unknownFields == other.unknownFields
        && peers == other.peers
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + peers.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out of the text, so an empty response prints as
    // RoomPeersInfoResponse{}.
    if (peers.isNotEmpty()) result += """peers=$peers"""
    return result.joinToString(prefix = "RoomPeersInfoResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(peers: List<Peer> = this.peers, unknownFields: okio.ByteString =
      this.unknownFields): RoomPeersInfoResponse = RoomPeersInfoResponse(peers, unknownFields)

  public companion object {
    @Suppress("JAVA_CLASS_ON_COMPANION")
    public val ADAPTER: ProtoAdapter<RoomPeersInfoResponse> = object : ProtoAdapter<RoomPeersInfoResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      RoomPeersInfoResponse::class, 
      "type.googleapis.com/socket.room.RoomPeersInfoResponse", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      public override fun encodedSize(`value`: RoomPeersInfoResponse): Int {
        var size = value.unknownFields.size
        // Repeated message fields are not packed, so this adds a tag, a length prefix and the
        // encoded body for each peer, and an empty list adds zero.
        size += Peer.ADAPTER.asRepeated().encodedSizeWithTag(1, value.peers)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: RoomPeersInfoResponse) {
        Peer.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.peers)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes go first because the reverse writer fills the buffer from the end, which
      // puts them after the peers in the output.
      public override fun encode(writer: ReverseProtoWriter, `value`: RoomPeersInfoResponse) {
        writer.writeBytes(value.unknownFields)
        Peer.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.peers)
      }

      public override fun decode(reader: ProtoReader): RoomPeersInfoResponse {
        val peers = mutableListOf<Peer>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence appends one Peer, so wire order is kept even when unknown tags
            // are interleaved between peers.
            1 -> peers.add(Peer.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return RoomPeersInfoResponse(
          peers = peers,
          unknownFields = unknownFields
        )
      }

      // Each peer is replaced by what Peer.ADAPTER's redact returns for it, and the response's own
      // unknown bytes are emptied.
      public override fun redact(`value`: RoomPeersInfoResponse): RoomPeersInfoResponse =
          value.copy(
        peers = value.peers.redactElements(Peer.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
