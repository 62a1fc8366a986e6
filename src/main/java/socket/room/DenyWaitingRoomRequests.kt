/*
 * Carries a list of user id strings as a proto3 message, with its adapter. Each element goes on
 * the wire as its own tag-1 record in list order, and decode appends every tag-1 record it meets
 * to a new list, so order and duplicates survive a round trip. An empty list writes nothing and
 * decodes back as empty; unknown tags are kept and written after the list.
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
import kotlin.collections.List
import okio.ByteString

public class DenyWaitingRoomRequests(
  user_ids: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DenyWaitingRoomRequests, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "userIds",
  )
  /**
   * The property holds what immutableCopyOf returns for the constructor argument, not the argument
   * itself.
   */
  public val user_ids: List<String> = immutableCopyOf("user_ids", user_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DenyWaitingRoomRequests) return false
    if (unknownFields != other.unknownFields) return false
    // List equality is element by element in order, so the same ids in a different order are
    // unequal.
    if (user_ids != other.user_ids) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + user_ids.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, giving DenyWaitingRoomRequests{}.
    if (user_ids.isNotEmpty()) result += """user_ids=${sanitize(user_ids)}"""
    return result.joinToString(prefix = "DenyWaitingRoomRequests{", separator = ", ", postfix = "}")
  }

  public fun copy(user_ids: List<String> = this.user_ids, unknownFields: ByteString =
      this.unknownFields): DenyWaitingRoomRequests = DenyWaitingRoomRequests(user_ids,
      unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<DenyWaitingRoomRequests> = object :
        ProtoAdapter<DenyWaitingRoomRequests>(
      FieldEncoding.LENGTH_DELIMITED, 
      DenyWaitingRoomRequests::class, 
      "type.googleapis.com/socket.room.DenyWaitingRoomRequests", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(`value`: DenyWaitingRoomRequests): Int {
        var size = value.unknownFields.size
        // Each element is sized with its own tag: ["a", "bc"] costs (1 + 1 + 1) + (1 + 1 + 2) = 7
        // bytes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.user_ids)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DenyWaitingRoomRequests) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.user_ids)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: DenyWaitingRoomRequests) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.user_ids)
      }

      override fun decode(reader: ProtoReader): DenyWaitingRoomRequests {
        // A fresh mutable list per decode; it is handed to the constructor, which passes it
        // through immutableCopyOf.
        val user_ids = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Strings can't be packed, so every occurrence of tag 1 is exactly one element.
            1 -> user_ids.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return DenyWaitingRoomRequests(
          user_ids = user_ids,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes go; the ids are kept.
      override fun redact(`value`: DenyWaitingRoomRequests): DenyWaitingRoomRequests = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
