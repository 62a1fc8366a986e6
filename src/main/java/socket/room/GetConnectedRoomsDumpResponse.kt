/*
 * Models a response holding one optional parent meeting dump and a list of further meeting dumps,
 * with any unrecognised fields kept as raw bytes. The companion ADAPTER converts it to and from
 * protobuf bytes, handing each nested ConnectedMeetingDump to that type's own ADAPTER. decode
 * gathers values into local variables and then builds an immutable instance, and redact delegates
 * to the nested adapter element by element. The forward and reverse encoders must emit identical
 * bytes, so the order in which they write fields is tied together.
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
import okio.ByteString

public class GetConnectedRoomsDumpResponse(
  @field:WireField(
    tag = 1,
    adapter = "socket.room.ConnectedMeetingDump#ADAPTER",
    jsonName = "parentMeeting"
  )
  public val parent_meeting: ConnectedMeetingDump? = null,
  meetings: List<ConnectedMeetingDump> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetConnectedRoomsDumpResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "socket.room.ConnectedMeetingDump#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * The list is copied into an immutable list. Later changes to the caller's list, such as the
   * mutable list that decode fills, cannot alter the message afterwards.
   */
  public val meetings: List<ConnectedMeetingDump> = immutableCopyOf("meetings", meetings)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build;" +
      " see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetConnectedRoomsDumpResponse) return false
    // Retained unknown bytes count toward equality, so two responses with the same meetings but
    // different unrecognised fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (parent_meeting != other.parent_meeting) return false
    if (meetings != other.meetings) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the superclass field, where 0 means "not yet computed". A message
    // whose real hash is 0 is therefore recomputed on every call, which gives the same result each
    // time.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The fields are folded together with multiplier 37, and a null parent contributes 0.
      result = result * 37 + (parent_meeting?.hashCode() ?: 0)
      result = result * 37 + meetings.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String = buildList<String> {
    // Absent values are left out of the text. A response with no parent and two meetings prints
    // only "GetConnectedRoomsDumpResponse{meetings=[...]}".
    if (parent_meeting != null) add("parent_meeting=$parent_meeting")
    if (meetings.isNotEmpty()) add("meetings=$meetings")
  }.joinToString(prefix = "GetConnectedRoomsDumpResponse{", separator = ", ", postfix = "}")

  public fun copy(
    parent_meeting: ConnectedMeetingDump? = this.parent_meeting,
    meetings: List<ConnectedMeetingDump> = this.meetings,
    unknownFields: ByteString = this.unknownFields,
  ): GetConnectedRoomsDumpResponse = GetConnectedRoomsDumpResponse(parent_meeting, meetings,
      unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<GetConnectedRoomsDumpResponse> =
        object : ProtoAdapter<GetConnectedRoomsDumpResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetConnectedRoomsDumpResponse::class, 
      "type.googleapis.com/socket.room.GetConnectedRoomsDumpResponse", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(`value`: GetConnectedRoomsDumpResponse): Int {
        var size = value.unknownFields.size
        size += ConnectedMeetingDump.ADAPTER.encodedSizeWithTag(1, value.parent_meeting)
        // The repeated adapter writes one tag-2 record per element, so an empty list adds nothing
        // to the size.
        size += ConnectedMeetingDump.ADAPTER.asRepeated().encodedSizeWithTag(2, value.meetings)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetConnectedRoomsDumpResponse) {
        ConnectedMeetingDump.ADAPTER.encodeWithTag(writer, 1, value.parent_meeting)
        ConnectedMeetingDump.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.meetings)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the back, so fields are written in reverse. This
      // makes the final bytes read tag 1, tag 2, then unknown bytes, exactly as the forward
      // encoder produces them.
      override fun encode(writer: ReverseProtoWriter, `value`: GetConnectedRoomsDumpResponse) {
        writer.writeBytes(value.unknownFields)
        ConnectedMeetingDump.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.meetings)
        ConnectedMeetingDump.ADAPTER.encodeWithTag(writer, 1, value.parent_meeting)
      }

      override fun decode(reader: ProtoReader): GetConnectedRoomsDumpResponse {
        var parent_meeting: ConnectedMeetingDump? = null
        val meetings = mutableListOf<ConnectedMeetingDump>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 occurs more than once, each later value replaces the earlier one rather
            // than being merged with it.
            1 -> parent_meeting = ConnectedMeetingDump.ADAPTER.decode(reader)
            // Every tag-2 record appends one element, keeping the order in which the records
            // arrived.
            2 -> meetings.add(ConnectedMeetingDump.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetConnectedRoomsDumpResponse(
          parent_meeting = parent_meeting,
          meetings = meetings,
          unknownFields = unknownFields
        )
      }

      // Nested dumps are redacted by their own adapter and unknown bytes are dropped. The parent
      // stays null when it was null.
      override fun redact(`value`: GetConnectedRoomsDumpResponse): GetConnectedRoomsDumpResponse =
          value.copy(
        parent_meeting = value.parent_meeting?.let(ConnectedMeetingDump.ADAPTER::redact),
        meetings = value.meetings.redactElements(ConnectedMeetingDump.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
