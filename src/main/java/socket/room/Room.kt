/*
 * Holds created_at as a uint64 stored in a Kotlin Long, in a proto3 message with its adapter. 0 is
 * the default: it is never written, and a message without tag 1 decodes to 0, so an explicit 0 and
 * an absent field look the same. RoomInfoResponse embeds this message and uses this ADAPTER for
 * it.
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

/**
 * The Long holds all 64 bits of the uint64, so wire values above Long.MAX_VALUE read back
 * negative.
 */
public class Room(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "createdAt",
  )
  public val created_at: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Room, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Room) return false
    if (unknownFields != other.unknownFields) return false
    if (created_at != other.created_at) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + created_at.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Printed even when 0, giving Room{created_at=0}.
    result += """created_at=$created_at"""
    return result.joinToString(prefix = "Room{", separator = ", ", postfix = "}")
  }

  public fun copy(created_at: Long = this.created_at, unknownFields: ByteString =
      this.unknownFields): Room = Room(created_at, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<Room> = object : ProtoAdapter<Room>(
      FieldEncoding.LENGTH_DELIMITED, 
      Room::class, 
      "type.googleapis.com/socket.room.Room", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(`value`: Room): Int {
        var size = value.unknownFields.size
        // Varint sizing: 300 takes 2 bytes, so with its tag byte the field costs 3; a negative
        // Long needs the full 10-byte varint plus tag, 11.
        if (value.created_at != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(1,
            value.created_at)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Room) {
        // Same zero test as encodedSize, so the size and the bytes written always agree.
        if (value.created_at != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.created_at)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: Room) {
        writer.writeBytes(value.unknownFields)
        if (value.created_at != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.created_at)
      }

      override fun decode(reader: ProtoReader): Room {
        var created_at: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 keeps the last value.
            1 -> created_at = ProtoAdapter.UINT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Room(
          created_at = created_at,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; created_at stays.
      override fun redact(`value`: Room): Room = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
