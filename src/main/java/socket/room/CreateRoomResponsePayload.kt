/*
 * Carries two optional strings, id and title, as a proto3 message, with its adapter. These fields
 * have no OMIT_IDENTITY label, so null stands for absent: the adapter hands the nullable values
 * straight to encodeWithTag and encodedSizeWithTag, which write and count nothing for null, while
 * an empty string is still written and reads back as "" rather than null. decode starts both
 * fields at null and fills them from tags 1 and 2, keeping any other tag in unknownFields.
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

public class CreateRoomResponsePayload(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val title: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateRoomResponsePayload, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateRoomResponsePayload) return false
    if (unknownFields != other.unknownFields) return false
    // == on String? treats null and "" as different, matching how the wire keeps them apart.
    if (id != other.id) return false
    if (title != other.title) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null field adds 0 before the next multiply by 37.
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (title?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Absent fields are left out: id "r1" with no title prints CreateRoomResponsePayload{id=r1}.
    if (id != null) result += """id=${sanitize(id)}"""
    if (title != null) result += """title=${sanitize(title)}"""
    return result.joinToString(prefix = "CreateRoomResponsePayload{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    id: String? = this.id,
    title: String? = this.title,
    unknownFields: ByteString = this.unknownFields,
  ): CreateRoomResponsePayload = CreateRoomResponsePayload(id, title, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<CreateRoomResponsePayload> = object :
        ProtoAdapter<CreateRoomResponsePayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateRoomResponsePayload::class, 
      "type.googleapis.com/socket.room.CreateRoomResponsePayload", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(`value`: CreateRoomResponsePayload): Int {
        var size = value.unknownFields.size
        // For id "r1": 1 tag byte, 1 length byte and 2 text bytes, 4 in all; a null id adds 0.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CreateRoomResponsePayload) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: CreateRoomResponsePayload) {
        writer.writeBytes(value.unknownFields)
        // Title goes in before id because this writer fills backwards, leaving id first in the
        // output.
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): CreateRoomResponsePayload {
        var id: String? = null
        var title: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A second tag 1 overwrites the id read earlier.
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> title = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateRoomResponsePayload(
          id = id,
          title = title,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared; id and title stay as they are.
      override fun redact(`value`: CreateRoomResponsePayload): CreateRoomResponsePayload =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
