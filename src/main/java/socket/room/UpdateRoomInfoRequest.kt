/*
 * Wraps a single optional Room in a proto3 request for changing room information and converts it
 * to and from protobuf bytes via the companion ADAPTER. A null room is left out of the output, and
 * decoding leaves it null when tag 1 is absent. Bytes under other tags survive a decode and
 * re-encode as unknown fields. Those bytes also count toward equality and the cached hash.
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
import okio.ByteString

/**
 * A request to update room information.
 */
class UpdateRoomInfoRequest(
  @field:WireField(
    tag = 1,
    adapter = "socket.room.Room#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  val room: Room? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<UpdateRoomInfoRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws AssertionError; build changed requests with the constructor or copy.
   */
  override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdateRoomInfoRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (room != other.room) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null room contributes 0, so the hash is hash(unknownFields) * 37 in that case.
      result = result * 37 + (room?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // With no room this prints UpdateRoomInfoRequest{}.
    if (room != null) result += """room=$room"""
    return result.joinToString(prefix = "UpdateRoomInfoRequest{", separator = ", ", postfix = "}")
  }

  fun copy(room: Room? = this.room, unknownFields: ByteString = this.unknownFields):
      UpdateRoomInfoRequest = UpdateRoomInfoRequest(room, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<UpdateRoomInfoRequest> = object : ProtoAdapter<UpdateRoomInfoRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdateRoomInfoRequest::class, 
      "type.googleapis.com/socket.room.UpdateRoomInfoRequest", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: UpdateRoomInfoRequest): Int {
        var size = value.unknownFields.size
        // A null room adds nothing, so a request with neither a room nor unknown bytes encodes to
        // 0 bytes.
        if (value.room != null) size += Room.ADAPTER.encodedSizeWithTag(1, value.room)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UpdateRoomInfoRequest) {
        if (value.room != null) Room.ADAPTER.encodeWithTag(writer, 1, value.room)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes are written before the room because ReverseProtoWriter fills from the end,
      // matching the forward encode's layout.
      override fun encode(writer: ReverseProtoWriter, value: UpdateRoomInfoRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.room != null) Room.ADAPTER.encodeWithTag(writer, 1, value.room)
      }

      override fun decode(reader: ProtoReader): UpdateRoomInfoRequest {
        var room: Room? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A second tag-1 record replaces the earlier room rather than merging with it.
            1 -> room = Room.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UpdateRoomInfoRequest(
          room = room,
          unknownFields = unknownFields
        )
      }

      // Room's own adapter redacts the nested room, a null room stays null, and unknown bytes are
      // dropped.
      override fun redact(value: UpdateRoomInfoRequest): UpdateRoomInfoRequest = value.copy(
        room = value.room?.let(Room.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
