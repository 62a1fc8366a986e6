/*
 * Carries a list of AddedParticipant entries as repeated protobuf field 1, and the companion
 * ADAPTER converts it to and from bytes. While decoding, each tag-1 record becomes one participant
 * and all other tags are gathered into unknown bytes. Both encoders write those bytes after the
 * participants. The list and the unknown bytes together decide equals, the cached hashCode and
 * what copy carries over. redact delegates each participant to the AddedParticipant adapter and
 * drops the unknown bytes.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString
import kotlin.DeprecationLevel

public class GetAllAddedParticipantsResponse(
  participants: List<AddedParticipant> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetAllAddedParticipantsResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.room.AddedParticipant#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * The list may be empty, which is the default, and an empty list takes no bytes on the wire.
   */
  public val participants: List<AddedParticipant> = immutableCopyOf("participants", participants)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws AssertionError; build instances with the constructor or with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build;" +
      " see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetAllAddedParticipantsResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (participants != other.participants) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class, and 0 stands for not yet computed. It is built as the
    // unknownFields hash times 37 plus the participants hash, and a result of exactly 0 is
    // recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + participants.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // With no participants the output is just GetAllAddedParticipantsResponse{}.
    if (participants.isNotEmpty()) result += """participants=$participants"""
    return result.joinToString(prefix = "GetAllAddedParticipantsResponse{", separator = ", ",
        postfix = "}")
  }

  public fun copy(participants: List<AddedParticipant> = this.participants, unknownFields: ByteString = this.unknownFields): GetAllAddedParticipantsResponse =
      GetAllAddedParticipantsResponse(participants, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<GetAllAddedParticipantsResponse> = object :
        ProtoAdapter<GetAllAddedParticipantsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetAllAddedParticipantsResponse::class, 
      "type.googleapis.com/socket.room.GetAllAddedParticipantsResponse", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: GetAllAddedParticipantsResponse): Int {
        var size = value.unknownFields.size
        // Each participant adds its encoded size plus a key byte and a length prefix. Three
        // participants of 10 bytes each cost 12 apiece, 36 in total.
        size += AddedParticipant.ADAPTER.asRepeated().encodedSizeWithTag(1, value.participants)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetAllAddedParticipantsResponse) {
        AddedParticipant.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.participants)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetAllAddedParticipantsResponse) {
        writer.writeBytes(value.unknownFields)
        // Because the reverse writer prepends, the unknown bytes written here end up last, after
        // the participants, which matches the forward encoder.
        AddedParticipant.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.participants)
      }

      override fun decode(reader: ProtoReader): GetAllAddedParticipantsResponse {
        val participants = mutableListOf<AddedParticipant>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record adds exactly one participant in wire order; a message without tag
            // 1 yields an empty list.
            1 -> participants.add(AddedParticipant.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetAllAddedParticipantsResponse(
          participants = participants,
          unknownFields = unknownFields
        )
      }

      // Every participant is redacted by its own adapter and the unknown bytes are emptied, since
      // nothing in them can be redacted field by field.
      override fun redact(value: GetAllAddedParticipantsResponse): GetAllAddedParticipantsResponse = value.copy(
        participants =
            value.participants.redactElements(AddedParticipant.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
