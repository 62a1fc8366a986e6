/*
 * Wraps an optional nested Room in a proto3 message, with its adapter. Everything about the nested
 * value is delegated to Room.ADAPTER: sizing, writing it as a length-delimited submessage under
 * tag 1, reading it and redacting it. null means no room; any non-null Room is written, even one
 * whose only field is 0, so its presence survives a round trip.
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
import kotlin.DeprecationLevel
import okio.ByteString

public class RoomInfoResponse(
  @field:WireField(
    tag = 1,
    adapter = "socket.room.Room#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val room: Room? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RoomInfoResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RoomInfoResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (room != other.room) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Room's own hash is used, or 0 when there is no room.
      result = result * 37 + (room?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Nests Room's text, e.g. RoomInfoResponse{room=Room{created_at=5}}.
    if (room != null) result += """room=$room"""
    return result.joinToString(prefix = "RoomInfoResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(room: Room? = this.room, unknownFields: ByteString = this.unknownFields):
      RoomInfoResponse = RoomInfoResponse(room, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<RoomInfoResponse> = object : ProtoAdapter<RoomInfoResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      RoomInfoResponse::class, 
      "type.googleapis.com/socket.room.RoomInfoResponse", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(`value`: RoomInfoResponse): Int {
        var size = value.unknownFields.size
        // Counts tag, length prefix and body: a Room with created_at 300 has a 3-byte body, so 1 +
        // 1 + 3 = 5; an all-default Room still costs 2.
        if (value.room != null) size += Room.ADAPTER.encodedSizeWithTag(1, value.room)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: RoomInfoResponse) {
        if (value.room != null) Room.ADAPTER.encodeWithTag(writer, 1, value.room)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: RoomInfoResponse) {
        writer.writeBytes(value.unknownFields)
        // The null check matches encodedSize, so both encoders and the size agree.
        if (value.room != null) Room.ADAPTER.encodeWithTag(writer, 1, value.room)
      }

      override fun decode(reader: ProtoReader): RoomInfoResponse {
        var room: Room? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 occurs twice, the later Room replaces the earlier one rather than being
            // merged into it.
            1 -> room = Room.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RoomInfoResponse(
          room = room,
          unknownFields = unknownFields
        )
      }

      // Redaction reaches into the nested Room, clearing its unknown bytes as well as this
      // message's.
      override fun redact(`value`: RoomInfoResponse): RoomInfoResponse = value.copy(
        room = value.room?.let(Room.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
