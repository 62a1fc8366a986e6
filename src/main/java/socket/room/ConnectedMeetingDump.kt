/*
 * Holds a meeting's id, title and participant list as a proto3 message, and its companion ADAPTER
 * turns it into protobuf bytes and back. Decoding reads tags 1 to 3, keeps every other tag as raw
 * bytes, and builds a new instance. Both encoders write the three fields, then those kept bytes.
 * Each participant is nested under tag 3 as a length-delimited message handled by
 * ConnectedMeetingPeer.ADAPTER.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class ConnectedMeetingDump(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val title: String? = null,
  participants: List<ConnectedMeetingPeer> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConnectedMeetingDump, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    adapter = "socket.room.ConnectedMeetingPeer#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * Held through Wire's immutableCopyOf, which is given the field name for its error text; equals,
   * hashCode and the encoders all read this stored list.
   */
  val participants: List<ConnectedMeetingPeer> = immutableCopyOf("participants", participants)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConnectedMeetingDump) return false
    // Unread tags count toward equality, so two dumps alike in id, title and participants still
    // differ if their unknown bytes differ.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (title != other.title) return false
    if (participants != other.participants) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the base Message, with zero meaning not yet computed; null strings add zero.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + title.hashCode()
      result = result * 37 + participants.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null strings and an empty list are left out, and peers print through their own toString, so
    // a dump with only id "a" prints ConnectedMeetingDump{id=a}.
    if (id != null) result += """id=${sanitize(id)}"""
    if (title != null) result += """title=${sanitize(title)}"""
    if (participants.isNotEmpty()) result += """participants=$participants"""
    return result.joinToString(prefix = "ConnectedMeetingDump{", separator = ", ", postfix = "}")
  }

  fun copy(
    id: String? = this.id,
    title: String? = this.title,
    participants: List<ConnectedMeetingPeer> = this.participants,
    unknownFields: ByteString = this.unknownFields,
  ): ConnectedMeetingDump = ConnectedMeetingDump(id, title, participants, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<ConnectedMeetingDump> = object :
        ProtoAdapter<ConnectedMeetingDump>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConnectedMeetingDump::class, 
      "type.googleapis.com/socket.room.ConnectedMeetingDump", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: ConnectedMeetingDump): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
        // The repeated adapter sums one tagged, length-prefixed entry per peer, so an empty list
        // adds zero, just as a null string does on the lines above.
        size += ConnectedMeetingPeer.ADAPTER.asRepeated().encodedSizeWithTag(3, value.participants)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConnectedMeetingDump) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
        ConnectedMeetingPeer.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.participants)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ConnectedMeetingDump) {
        writer.writeBytes(value.unknownFields)
        // Written before tags 2 and 1 because the reverse writer fills its buffer from the end,
        // which yields the same byte order as the forward encode.
        ConnectedMeetingPeer.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.participants)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): ConnectedMeetingDump {
        var id: String? = null
        var title: String? = null
        val participants = mutableListOf<ConnectedMeetingPeer>()
        // A second tag 1 or 2 overwrites the first, while each tag 3 appends one peer in arrival
        // order; absent fields stay null and the list stays empty.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> title = ProtoAdapter.STRING.decode(reader)
            3 -> participants.add(ConnectedMeetingPeer.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ConnectedMeetingDump(
          id = id,
          title = title,
          participants = participants,
          unknownFields = unknownFields
        )
      }

      // Redacts each peer with the peer adapter and drops unknown bytes, while id and title are
      // kept as they are.
      override fun redact(value: ConnectedMeetingDump): ConnectedMeetingDump = value.copy(
        participants = value.participants.redactElements(ConnectedMeetingPeer.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
