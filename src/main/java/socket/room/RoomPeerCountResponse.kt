/*
 * Carries one unsigned 64-bit peer count as a proto3 message, held in a Kotlin Long, along with
 * any unknown fields read off the wire so they survive re-encoding. The companion ADAPTER does all
 * the conversion. encodedSize and both encode overloads skip count when it is zero. decode starts
 * from zero and takes each tag-1 value it finds. redact drops only the unknown fields.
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

class RoomPeerCountResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val count: Long = 0L,
  unknownFields: okio.ByteString = okio.ByteString.EMPTY,
) : Message<RoomPeerCountResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so Kotlin callers build instances through the constructor or copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown fields count toward equality, so two responses with the same count but different
   * unrecognised bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RoomPeerCountResponse) return false
    return unknownFields == other.unknownFields
        && count == other.count
  }

  /**
   * The hash is cached in the base message's hashCode field, with zero meaning not yet computed,
   * so a message whose hash really comes out as zero is recomputed on every call.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + count.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """count=$count"""
    return result.joinToString(prefix = "RoomPeerCountResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(count: Long = this.count, unknownFields: okio.ByteString = this.unknownFields):
      RoomPeerCountResponse = RoomPeerCountResponse(count, unknownFields)

  public companion object {
    @Suppress("JAVA_CLASS_ON_COMPANION")
    public val ADAPTER: ProtoAdapter<RoomPeerCountResponse> = object : ProtoAdapter<RoomPeerCountResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      RoomPeerCountResponse::class, 
      "type.googleapis.com/socket.room.RoomPeerCountResponse", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      public override fun encodedSize(`value`: RoomPeerCountResponse): Int {
        var size = value.unknownFields.size
        // Zero is the default and is left out, so a default message sizes to just its unknown
        // bytes. A count of 300 adds one tag byte and two varint bytes, 3 in total. A negative
        // Long, which is a value above Long.MAX_VALUE read as unsigned, takes the full ten varint
        // bytes.
        if (value.count != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.count)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: RoomPeerCountResponse) {
        if (value.count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.count)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end backwards, so writing the unknown fields
      // first places them after count in the output, in the same order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: RoomPeerCountResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.count)
      }

      public override fun decode(reader: ProtoReader): RoomPeerCountResponse {
        var count: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last one read wins, and an
            // absent tag leaves count at 0.
            1 -> count = ProtoAdapter.UINT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RoomPeerCountResponse(
          count = count,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are cleared, and count is kept as it is.
      public override fun redact(`value`: RoomPeerCountResponse): RoomPeerCountResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
