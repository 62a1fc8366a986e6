/*
 * Carries two optional strings at tags 1 and 2 and a repeated list of MovePeerPayload messages at
 * tag 3 as an immutable protobuf message, with its codec in ADAPTER. Each list element is sized,
 * written, read and redacted by MovePeerPayload.ADAPTER, so the nested format is defined only
 * there. Unknown tags seen while decoding are kept in unknownFields and written back after the
 * known fields. equals, hashCode and copy cover all three fields plus those bytes.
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
import okio.ByteString
import kotlin.DeprecationLevel

class MovePeersBetweenRoomsRequest(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "sourceMeetingId",
  )
  val source_meeting_id: String? = null,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "destinationMeetingId",
  )
  val destination_meeting_id: String? = null,
  participants: List<MovePeerPayload> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MovePeersBetweenRoomsRequest, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 3,
    adapter = "socket.room.MovePeerPayload#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * The list is declared in the class body rather than in the constructor so that the incoming
   * list can pass through immutableCopyOf before it is stored. The field name given to
   * immutableCopyOf identifies this list to that call.
   */
  val participants: List<MovePeerPayload> = immutableCopyOf("participants", participants)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin; a Java caller reaching it gets an AssertionError. copy is the supported
   * way to change fields.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MovePeersBetweenRoomsRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (source_meeting_id != other.source_meeting_id) return false
    if (destination_meeting_id != other.destination_meeting_id) return false
    // List equality compares elements in order, so the same participants in a different order make
    // two requests unequal.
    if (participants != other.participants) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field folds in with the multiplier 37, and a null string contributes 0. The finished
      // value is cached in super.hashCode, and a result of 0 is recomputed on every call.
      result = result * 37 + (source_meeting_id?.hashCode() ?: 0)
      result = result * 37 + (destination_meeting_id?.hashCode() ?: 0)
      result = result * 37 + participants.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (source_meeting_id != null) result += """source_meeting_id=${sanitize(source_meeting_id)}"""
    if (destination_meeting_id != null) result +=
        """destination_meeting_id=${sanitize(destination_meeting_id)}"""
    // An empty participants list is left out just like null strings, and each element prints
    // through its own toString.
    if (participants.isNotEmpty()) result += """participants=$participants"""
    return result.joinToString(prefix = "MovePeersBetweenRoomsRequest{", separator = ", ", postfix =
        "}")
  }

  fun copy(
    source_meeting_id: String? = this.source_meeting_id,
    destination_meeting_id: String? = this.destination_meeting_id,
    participants: List<MovePeerPayload> = this.participants,
    unknownFields: ByteString = this.unknownFields,
  ): MovePeersBetweenRoomsRequest = MovePeersBetweenRoomsRequest(source_meeting_id,
      destination_meeting_id, participants, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    val ADAPTER: ProtoAdapter<MovePeersBetweenRoomsRequest> = object :
        ProtoAdapter<MovePeersBetweenRoomsRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      MovePeersBetweenRoomsRequest::class, 
      "type.googleapis.com/socket.room.MovePeersBetweenRoomsRequest", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: MovePeersBetweenRoomsRequest): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.source_meeting_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.destination_meeting_id)
        // Each participant costs one key byte, a length prefix and its own encoded size. Two
        // payloads with id "ab" (4 bytes each) add 2 × (1 + 1 + 4) = 12.
        size += MovePeerPayload.ADAPTER.asRepeated().encodedSizeWithTag(3, value.participants)
        return size
      }

      override fun encode(writer: ProtoWriter, value: MovePeersBetweenRoomsRequest) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.source_meeting_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.destination_meeting_id)
        // Elements are written one per tag-3 record in list order. This must stay consistent with
        // encodedSize, which outer writers rely on for length prefixes.
        MovePeerPayload.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.participants)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: MovePeersBetweenRoomsRequest) {
        // The reverse writer builds its output from the end, so the steps run from the unknown
        // bytes back to tag 1. The finished bytes still read tag 1, 2, 3 and then the unknown
        // fields, the same as the forward encoder.
        writer.writeBytes(value.unknownFields)
        MovePeerPayload.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.participants)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.destination_meeting_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.source_meeting_id)
      }

      override fun decode(reader: ProtoReader): MovePeersBetweenRoomsRequest {
        var source_meeting_id: String? = null
        var destination_meeting_id: String? = null
        val participants = mutableListOf<MovePeerPayload>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> source_meeting_id = ProtoAdapter.STRING.decode(reader)
            2 -> destination_meeting_id = ProtoAdapter.STRING.decode(reader)
            // Each tag-3 record appends one element, so input order is kept and repeated entries
            // are not merged. A repeated tag 1 or 2, by contrast, overwrites the earlier value.
            3 -> participants.add(MovePeerPayload.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return MovePeersBetweenRoomsRequest(
          source_meeting_id = source_meeting_id,
          destination_meeting_id = destination_meeting_id,
          participants = participants,
          unknownFields = unknownFields
        )
      }

      // Only unknown bytes are cleared, both at this level and inside each participant through
      // MovePeerPayload.ADAPTER's redact. The two meeting id strings are kept as they are.
      override fun redact(value: MovePeersBetweenRoomsRequest): MovePeersBetweenRoomsRequest =
          value.copy(
        participants = value.participants.redactElements(MovePeerPayload.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
