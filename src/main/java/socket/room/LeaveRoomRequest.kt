/*
 * Holds a peer's request to leave a room, with an optional timestamp, and converts it to and from
 * proto3 bytes with Wire through the companion ADAPTER. decode reads the two known tags and keeps
 * every other tag in unknownFields for re-encoding. encodedSize and both encode methods must stay
 * in step.
 */
package socket.room

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * timestamp is encoded as UINT64 but held in a signed Long, so values above Long.MAX_VALUE appear
 * as negative numbers.
 */
class LeaveRoomRequest(
  @field:WireField(
    tag = 1,
    adapter = "socket.room.Peer#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  val peer: Peer? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  val timestamp: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LeaveRoomRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LeaveRoomRequest) return false
    // Unknown bytes take part in equality along with peer and timestamp.
    if (unknownFields != other.unknownFields) return false
    if (peer != other.peer) return false
    if (timestamp != other.timestamp) return false
    return true
  }

  override fun hashCode(): Int {
    // With peer and timestamp both null, the result is the unknown bytes' hash times 1369 (37
    // times 37). The value is cached in super.hashCode, where 0 means not yet computed.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (peer?.hashCode() ?: 0)
      result = result * 37 + (timestamp?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (peer != null) result += """peer=$peer"""
    // A default instance prints as LeaveRoomRequest{} because both fields are omitted when null.
    if (timestamp != null) result += """timestamp=$timestamp"""
    return result.joinToString(prefix = "LeaveRoomRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    peer: Peer? = this.peer,
    timestamp: Long? = this.timestamp,
    unknownFields: ByteString = this.unknownFields
  ): LeaveRoomRequest = LeaveRoomRequest(peer, timestamp, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<LeaveRoomRequest> = object : ProtoAdapter<LeaveRoomRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      LeaveRoomRequest::class,
      "type.googleapis.com/socket.room.LeaveRoomRequest",
      Syntax.PROTO_3,
      null,
      "socket/room.proto"
    ) {
      override fun encodedSize(value: LeaveRoomRequest): Int {
        var size = value.unknownFields.size
        if (value.peer != null) size += Peer.ADAPTER.encodedSizeWithTag(1, value.peer)
        size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.timestamp)
        return size
      }

      override fun encode(writer: ProtoWriter, value: LeaveRoomRequest) {
        // A null peer is skipped here, and a null timestamp is skipped inside encodeWithTag. A
        // default instance therefore encodes to nothing beyond its unknown bytes.
        if (value.peer != null) Peer.ADAPTER.encodeWithTag(writer, 1, value.peer)
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.timestamp)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: LeaveRoomRequest) {
        // The calls run in reverse tag order because the writer fills back to front, which yields
        // the same bytes as the forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.timestamp)
        if (value.peer != null) Peer.ADAPTER.encodeWithTag(writer, 1, value.peer)
      }

      override fun decode(reader: ProtoReader): LeaveRoomRequest {
        var peer: Peer? = null
        var timestamp: Long? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 replaces the earlier peer rather than merging with it.
            1 -> peer = Peer.ADAPTER.decode(reader)
            2 -> timestamp = ProtoAdapter.UINT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LeaveRoomRequest(
          peer = peer,
          timestamp = timestamp,
          unknownFields = unknownFields
        )
      }

      // The peer is redacted through its own adapter, timestamp is kept, and unknown fields are
      // cleared.
      override fun redact(value: LeaveRoomRequest): LeaveRoomRequest = value.copy(
        peer = value.peer?.let(Peer.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
