/*
 * Holds one meeting participant as five optional strings in a proto3 message, and its ADAPTER
 * reads and writes them under tags 1 to 5. The snake_case properties carry camelCase jsonName
 * values for JSON, while the binary form uses only tags. Decoding fills locals and builds a fresh
 * instance; encoding writes each non-null string, then any unknown bytes kept from decoding.
 * ConnectedMeetingDump nests these messages in its participant list through this adapter.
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
import kotlin.DeprecationLevel
import okio.ByteString

class ConnectedMeetingPeer(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "displayName",
  )
  val display_name: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "customParticipantId",
  )
  val custom_participant_id: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "presetId",
  )
  val preset_id: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "displayPictureUrl",
  )
  val display_picture_url: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConnectedMeetingPeer, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin code and always throws AssertionError; use copy to change fields.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConnectedMeetingPeer) return false
    // Unknown bytes are compared first, so two peers with equal strings but different unread tags
    // are unequal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (display_name != other.display_name) return false
    if (custom_participant_id != other.custom_participant_id) return false
    if (preset_id != other.preset_id) return false
    if (display_picture_url != other.display_picture_url) return false
    return true
  }

  override fun hashCode(): Int {
    // The base Message caches the hash, with zero meaning not yet computed, so a hash that truly
    // comes out zero is redone on each call; null strings add zero, and the total is multiplied by
    // 37 before each field is added.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + display_name.hashCode()
      result = result * 37 + custom_participant_id.hashCode()
      result = result * 37 + preset_id.hashCode()
      result = result * 37 + display_picture_url.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only non-null fields appear, each passed through sanitize; a peer with only id "p1" and
    // preset_id "x" prints ConnectedMeetingPeer{id=p1, preset_id=x}.
    if (id != null) result += """id=${sanitize(id)}"""
    if (display_name != null) result += """display_name=${sanitize(display_name)}"""
    if (custom_participant_id != null)
        result += """custom_participant_id=${sanitize(custom_participant_id)}"""
    if (preset_id != null) result += """preset_id=${sanitize(preset_id)}"""
    if (display_picture_url != null)
        result += """display_picture_url=${sanitize(display_picture_url)}"""
    return result.joinToString(prefix = "ConnectedMeetingPeer{", separator = ", ", postfix = "}")
  }

  /**
   * Builds a new peer with any fields replaced; unknown bytes carry over unless given.
   */
  fun copy(
    id: String? = this.id,
    display_name: String? = this.display_name,
    custom_participant_id: String? = this.custom_participant_id,
    preset_id: String? = this.preset_id,
    display_picture_url: String? = this.display_picture_url,
    unknownFields: ByteString = this.unknownFields,
  ): ConnectedMeetingPeer = ConnectedMeetingPeer(id, display_name, custom_participant_id, preset_id,
      display_picture_url, unknownFields)

  companion object {
    // Fixed serial version for Java serialization of the message.
    private const val serialVersionUID: Long = 0L

    // Length-delimited proto3 adapter registered under its type URL and source file; the dump's
    // adapter calls it for every participant.
    @JvmField
    val ADAPTER: ProtoAdapter<ConnectedMeetingPeer> = object :
        ProtoAdapter<ConnectedMeetingPeer>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConnectedMeetingPeer::class, 
      "type.googleapis.com/socket.room.ConnectedMeetingPeer", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: ConnectedMeetingPeer): Int {
        // Each string adds its tag, length prefix and UTF-8 bytes, and a null one adds nothing;
        // for id "abc" alone the size is 1 + 1 + 3 = 5 bytes. This must match what both encode
        // methods write.
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.display_name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.custom_participant_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.preset_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.display_picture_url)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConnectedMeetingPeer) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.display_name)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.custom_participant_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.preset_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.display_picture_url)
        // Unknown bytes go last so tags this type cannot read survive a decode and re-encode.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ConnectedMeetingPeer) {
        // ReverseProtoWriter builds output from the end, so fields are written in reverse; the
        // final bytes read tags 1 to 5 and then unknown bytes, as in the forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.display_picture_url)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.preset_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.custom_participant_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.display_name)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): ConnectedMeetingPeer {
        var id: String? = null
        var display_name: String? = null
        var custom_participant_id: String? = null
        var preset_id: String? = null
        var display_picture_url: String? = null
        // forEachTag runs the block once per field and returns the bytes of every tag passed to
        // readUnknownField; a repeated tag overwrites the earlier value, and missing tags leave
        // their fields null.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> display_name = ProtoAdapter.STRING.decode(reader)
            3 -> custom_participant_id = ProtoAdapter.STRING.decode(reader)
            4 -> preset_id = ProtoAdapter.STRING.decode(reader)
            5 -> display_picture_url = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConnectedMeetingPeer(
          id = id,
          display_name = display_name,
          custom_participant_id = custom_participant_id,
          preset_id = preset_id,
          display_picture_url = display_picture_url,
          unknownFields = unknownFields
        )
      }

      // No field here is marked redacted, so redaction only drops unknown bytes and keeps all five
      // strings.
      override fun redact(value: ConnectedMeetingPeer): ConnectedMeetingPeer = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
