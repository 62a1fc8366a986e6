/*
 * Defines a protobuf message with one optional string, title, in field 1, plus preserved unknown
 * bytes. Its companion ADAPTER is the one the connected-rooms request uses to size, write, read
 * and redact each list entry, so a change here affects every element of that list. A null title
 * means field 1 was absent and is written as nothing.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class CreateRoomRequestPayload(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val title: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CreateRoomRequestPayload, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateRoomRequestPayload) return false
    if (unknownFields != other.unknownFields) return false
    if (title != other.title) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null title gives 0 through Kotlin's nullable hashCode, so only the unknownFields hash
      // times 37 remains.
      result = result * 37 + title.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // sanitize escapes special characters in the title before it is printed; a null title is left
    // out entirely.
    if (title != null) result += """title=${sanitize(title)}"""
    return result.joinToString(prefix = "CreateRoomRequestPayload{", separator = ", ", postfix =
        "}")
  }

  fun copy(title: String? = this.title, unknownFields: ByteString = this.unknownFields):
      CreateRoomRequestPayload = CreateRoomRequestPayload(title, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<CreateRoomRequestPayload> = object :
        ProtoAdapter<CreateRoomRequestPayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateRoomRequestPayload::class, 
      "type.googleapis.com/socket.room.CreateRoomRequestPayload", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: CreateRoomRequestPayload): Int {
        var size = value.unknownFields.size
        // A null title adds zero; for title "ab" this is one tag byte, one length byte and two
        // UTF-8 bytes, 4 in total.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CreateRoomRequestPayload) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CreateRoomRequestPayload) {
        // Unknown bytes first because the reverse writer prepends, so the title ends up before
        // them in the output.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title)
      }

      override fun decode(reader: ProtoReader): CreateRoomRequestPayload {
        var title: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value wins, since each read overwrites
            // title.
            1 -> title = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateRoomRequestPayload(
          title = title,
          unknownFields = unknownFields
        )
      }

      // Only unknown bytes are removed; the title is kept as is, so redacted output still shows
      // it.
      override fun redact(value: CreateRoomRequestPayload): CreateRoomRequestPayload = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
