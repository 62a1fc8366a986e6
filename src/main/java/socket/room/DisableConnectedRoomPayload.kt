/*
 * Carries one optional id string as a proto3 message, with its adapter. A null id is left off the
 * wire and decodes back as null; any non-null id, even an empty one, is written and so keeps its
 * presence. Sizing, both encoders and decode deal with tag 1 and pass every other tag through
 * unchanged as unknownFields.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

public class DisableConnectedRoomPayload(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DisableConnectedRoomPayload, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DisableConnectedRoomPayload) return false
    if (unknownFields != other.unknownFields) return false
    // Null-aware comparison: two messages without an id are equal if their unknown bytes match.
    if (id != other.id) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Cached in super.hashCode after the first call; a null id contributes 0.
      result = result * 37 + (id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // With no id this prints DisableConnectedRoomPayload{}.
    if (id != null) result += """id=${sanitize(id)}"""
    return result.joinToString(prefix = "DisableConnectedRoomPayload{", separator = ", ", postfix =
        "}")
  }

  public fun copy(id: String? = this.id, unknownFields: ByteString = this.unknownFields):
      DisableConnectedRoomPayload = DisableConnectedRoomPayload(id, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<DisableConnectedRoomPayload> = object :
        ProtoAdapter<DisableConnectedRoomPayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      DisableConnectedRoomPayload::class, 
      "type.googleapis.com/socket.room.DisableConnectedRoomPayload", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(`value`: DisableConnectedRoomPayload): Int {
        var size = value.unknownFields.size
        // Worked sizes: id "abc" is 1 tag byte + 1 length byte + 3 = 5, "" is 2, null is 0;
        // unknownFields add their own length.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DisableConnectedRoomPayload) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: DisableConnectedRoomPayload) {
        writer.writeBytes(value.unknownFields)
        // Called after the unknowns on the reverse writer, so id still lands first in the final
        // bytes.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): DisableConnectedRoomPayload {
        var id: String? = null
        // Any tag but 1 goes to readUnknownField and ends up in the returned unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DisableConnectedRoomPayload(
          id = id,
          unknownFields = unknownFields
        )
      }

      // Clears unknownFields and keeps id.
      override fun redact(`value`: DisableConnectedRoomPayload): DisableConnectedRoomPayload =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
