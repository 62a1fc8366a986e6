/*
 * Models a proto3 message that carries an optional meeting_id and title, both nullable, plus any
 * unrecognised fields read from the wire. The companion ADAPTER does all sizing, encoding and
 * decoding, and the class hands it to Message so the base type can serialize itself. equals,
 * hashCode and copy all include unknownFields. Two payloads with the same known fields but
 * different unknown bytes are therefore unequal. Decoding always builds a new instance through the
 * constructor, and redact only clears the unknown bytes.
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

class UpdateRoomRequestPayload(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter${'#'}STRING",
    jsonName = "meetingId",
  )
  val meeting_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter${'#'}STRING",
  )
  val title: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UpdateRoomRequestPayload, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Calling this always throws AssertionError, so use copy to derive a changed payload.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdateRoomRequestPayload) return false
    if (unknownFields != other.unknownFields) return false
    if (meeting_id != other.meeting_id) return false
    if (title != other.title) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed. A payload
    // whose real hash is 0 is therefore recomputed on every call. With meeting_id null and
    // unknown-field hash h, the second step gives h*37+0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (meeting_id?.hashCode() ?: 0)
      result = result * 37 + (title?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out of the text entirely, so an empty payload prints as
    // UpdateRoomRequestPayload{}.
    if (meeting_id != null) result += """meeting_id=${sanitize(meeting_id)}"""
    if (title != null) result += """title=${sanitize(title)}"""
    return result.joinToString(prefix = "UpdateRoomRequestPayload{", separator = ", ", postfix = "}")
  }

  fun copy(
    meeting_id: String? = this.meeting_id,
    title: String? = this.title,
    unknownFields: ByteString = this.unknownFields,
  ): UpdateRoomRequestPayload = UpdateRoomRequestPayload(meeting_id, title, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    val ADAPTER: ProtoAdapter<UpdateRoomRequestPayload> = object :
        ProtoAdapter<UpdateRoomRequestPayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdateRoomRequestPayload::class, 
      "type.googleapis.com/socket.room.UpdateRoomRequestPayload", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: UpdateRoomRequestPayload): Int {
        var size = value.unknownFields.size
        // The null meeting_id and title are passed straight in, and the tag-aware size call counts
        // nothing for a null value, matching encode below.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.meeting_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UpdateRoomRequestPayload) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.meeting_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the back. Writing unknownFields first and then tag
      // 2 before tag 1 yields the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: UpdateRoomRequestPayload) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.meeting_id)
      }

      override fun decode(reader: ProtoReader): UpdateRoomRequestPayload {
        var meeting_id: String? = null
        var title: String? = null
        // forEachTag visits every tag and returns the bytes of tags handed to readUnknownField. If
        // a tag repeats, the later assignment overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> meeting_id = ProtoAdapter.STRING.decode(reader)
            2 -> title = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UpdateRoomRequestPayload(
          meeting_id = meeting_id,
          title = title,
          unknownFields = unknownFields
        )
      }

      // meeting_id and title survive redaction unchanged; only the preserved unknown bytes are
      // dropped.
      override fun redact(value: UpdateRoomRequestPayload): UpdateRoomRequestPayload = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
