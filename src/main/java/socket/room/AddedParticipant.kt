/*
 * Describes a participant added to a room by id, optional name and picture, and a custom
 * participant id, with protobuf conversion through the companion ADAPTER. id and
 * custom_participant_id follow the proto3 rule of leaving out empty strings, while name and
 * picture are nullable and so can tell absent apart from empty. decode fills the fields from tags
 * 1 to 4 and keeps any other tags in unknownFields for encode to write back.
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

/**
 * name and picture have no OMIT_IDENTITY label, so null means never set, and "" is a real value
 * that still goes on the wire.
 */
public class AddedParticipant(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val name: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val picture: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "customParticipantId",
  )
  public val custom_participant_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AddedParticipant, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * A null name and an empty name are not equal here, since the comparison is on the nullable
   * values.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AddedParticipant) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (name != other.name) return false
    if (picture != other.picture) return false
    if (custom_participant_id != other.custom_participant_id) return false
    return true
  }

  /**
   * A null name or picture adds 0, as "" does, so those two cases share a hash even though equals
   * tells them apart; the result is cached unless it is 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + (name?.hashCode() ?: 0)
      result = result * 37 + (picture?.hashCode() ?: 0)
      result = result * 37 + custom_participant_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * name and picture are printed only when non-null; the two ids are always printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    if (name != null) result += """name=${sanitize(name)}"""
    if (picture != null) result += """picture=${sanitize(picture)}"""
    result += """custom_participant_id=${sanitize(custom_participant_id)}"""
    return result.joinToString(prefix = "AddedParticipant{", separator = ", ", postfix = "}")
  }

  public fun copy(
    id: String = this.id,
    name: String? = this.name,
    picture: String? = this.picture,
    custom_participant_id: String = this.custom_participant_id,
    unknownFields: ByteString = this.unknownFields,
  ): AddedParticipant = AddedParticipant(id, name, picture, custom_participant_id, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<AddedParticipant> = object : ProtoAdapter<AddedParticipant>(
      FieldEncoding.LENGTH_DELIMITED, 
      AddedParticipant::class, 
      "type.googleapis.com/socket.room.AddedParticipant", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      // name and picture are not checked against "": a null adds nothing, while name = "" still
      // costs 2 bytes (key 18, length 0). Example: id "a1" costs 4 bytes, and
      // custom_participant_id "" costs 0.
      override fun encodedSize(`value`: AddedParticipant): Int {
        var size = value.unknownFields.size
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.picture)
        if (value.custom_participant_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.custom_participant_id)
        return size
      }

      // Writes name and picture whenever they are non-null, so a name that is set but empty still
      // reaches the reader as tag 2.
      override fun encode(writer: ProtoWriter, `value`: AddedParticipant) {
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.picture)
        if (value.custom_participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.custom_participant_id)
        writer.writeBytes(value.unknownFields)
      }

      // Same fields in reverse tag order, since ReverseProtoWriter builds its output from the end.
      override fun encode(writer: ReverseProtoWriter, `value`: AddedParticipant) {
        writer.writeBytes(value.unknownFields)
        if (value.custom_participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.custom_participant_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.picture)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      // name and picture start as null and become non-null only when their tags appear, so a name
      // sent as "" decodes to "" and a missing one stays null.
      override fun decode(reader: ProtoReader): AddedParticipant {
        var id: String = ""
        var name: String? = null
        var picture: String? = null
        var custom_participant_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> name = ProtoAdapter.STRING.decode(reader)
            3 -> picture = ProtoAdapter.STRING.decode(reader)
            4 -> custom_participant_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AddedParticipant(
          id = id,
          name = name,
          picture = picture,
          custom_participant_id = custom_participant_id,
          unknownFields = unknownFields
        )
      }

      // Only unknown bytes are dropped; the ids, name and picture stay unchanged.
      override fun redact(`value`: AddedParticipant): AddedParticipant = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
