/*
 * Defines the protobuf message a client sends to leave, with one boolean, close_room, at tag 1.
 * According to its comment, setting the flag closes the room. Unrecognized wire bytes are kept in
 * unknownFields. The companion ADAPTER writes field 1 only when the flag is true, because false is
 * the proto3 default. Decoding a message without tag 1 therefore yields false.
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

/**
 * Leave Stream - Request
 * Client sends this to leave
 */
class PeerLeaveRequest(
  /**
   * If true, the room is closed
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "closeRoom"
  )
  val close_room: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerLeaveRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; callers build changed instances through copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerLeaveRequest) return false
    // Equality also requires identical unknown bytes, not only the same close_room.
    if (unknownFields != other.unknownFields) return false
    if (close_room != other.close_room) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited field and rebuilt only while it reads 0. For example,
    // empty unknown bytes with close_room true give 0 * 37 + true.hashCode().
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + close_room.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """close_room=$close_room"""
    return result.joinToString(prefix = "PeerLeaveRequest{", separator = ", ", postfix = "}")
  }

  /**
   * By default the copy carries over the existing unknownFields.
   */
  fun copy(close_room: Boolean = this.close_room, unknownFields: ByteString = this.unknownFields):
      PeerLeaveRequest = PeerLeaveRequest(close_room, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<PeerLeaveRequest> = object : ProtoAdapter<PeerLeaveRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerLeaveRequest::class, 
      "type.googleapis.com/media.edge.PeerLeaveRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: PeerLeaveRequest): Int {
        var size = value.unknownFields.size
        // false adds nothing to the size, and true adds the tag byte plus one varint byte; the
        // condition mirrors both encode overloads.
        if (value.close_room) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.close_room)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PeerLeaveRequest) {
        if (value.close_room) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.close_room)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PeerLeaveRequest) {
        // Unknown bytes go first here because the reverse writer prepends, which leaves field 1
        // ahead of them in the final output.
        writer.writeBytes(value.unknownFields)
        if (value.close_room) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.close_room)
      }

      override fun decode(reader: ProtoReader): PeerLeaveRequest {
        var close_room: Boolean = false
        // Any tag other than 1 is read as unknown and collected into the returned bytes; a
        // repeated tag 1 keeps the last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> close_room = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerLeaveRequest(
          close_room = close_room,
          unknownFields = unknownFields
        )
      }

      // Redaction only clears unknownFields and keeps close_room as it is.
      override fun redact(value: PeerLeaveRequest): PeerLeaveRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
