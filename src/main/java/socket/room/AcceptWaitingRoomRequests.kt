/*
 * Holds a list of user ID strings as a proto3 message and converts it to and from protobuf wire
 * format through ADAPTER, which encodes each ID as its own tag-1 string field. Decoding collects
 * those IDs in arrival order and keeps the bytes of any other tag in unknownFields. Both encoders
 * write unknownFields back out, so unrecognized data survives a decode-then-encode round trip.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class AcceptWaitingRoomRequests(
  user_ids: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AcceptWaitingRoomRequests, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "userIds",
  )
  /**
   * This is a repeated field, so an empty list writes nothing on the wire. A message decoded with
   * no tag-1 entries gets an empty list, not null.
   */
  val user_ids: List<String> = immutableCopyOf("user_ids", user_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AcceptWaitingRoomRequests) return false
    if (unknownFields != other.unknownFields) return false
    if (user_ids != other.user_ids) return false
    return true
  }

  override fun hashCode(): Int {
    // The base-class hashCode field acts as a cache where 0 means not yet computed, so a result
    // that happens to be 0 is recomputed on every call. For example, with unknown-field hash u and
    // list hash h, the result is u*37 + h.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + user_ids.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a message with no IDs prints as AcceptWaitingRoomRequests{}.
    if (user_ids.isNotEmpty()) result += """user_ids=${sanitize(user_ids)}"""
    return result.joinToString(prefix = "AcceptWaitingRoomRequests{", separator = ", ", postfix =
        "}")
  }

  fun copy(user_ids: List<String> = this.user_ids, unknownFields: ByteString = this.unknownFields):
      AcceptWaitingRoomRequests = AcceptWaitingRoomRequests(user_ids, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<AcceptWaitingRoomRequests> = object :
        ProtoAdapter<AcceptWaitingRoomRequests>(
      FieldEncoding.LENGTH_DELIMITED, 
      AcceptWaitingRoomRequests::class, 
      "type.googleapis.com/socket.room.AcceptWaitingRoomRequests", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: AcceptWaitingRoomRequests): Int {
        var size = value.unknownFields.size
        size += STRING.asRepeated().encodedSizeWithTag(1, value.user_ids)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AcceptWaitingRoomRequests) {
        STRING.asRepeated().encodeWithTag(writer, 1, value.user_ids)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: AcceptWaitingRoomRequests) {
        // The reverse writer fills its buffer from the end, so unknown fields are written first
        // here to land after the IDs. This gives the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        STRING.asRepeated().encodeWithTag(writer, 1, value.user_ids)
      }

      override fun decode(reader: ProtoReader): AcceptWaitingRoomRequests {
        val user_ids = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence appends one ID, so duplicates are kept and order follows the
            // input.
            1 -> user_ids.add(STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return AcceptWaitingRoomRequests(
          user_ids = user_ids,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped; the IDs stay unchanged.
      override fun redact(value: AcceptWaitingRoomRequests): AcceptWaitingRoomRequests = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
