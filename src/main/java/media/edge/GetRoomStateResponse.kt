/*
 * Holds a room's state as a Wire protobuf message. It has five proto3 scalars with identity
 * defaults, two nullable fields whose presence is kept, and a repeated string list. The companion
 * ADAPTER is the only route to and from bytes. Its size and encode methods skip default-valued
 * scalars, always hand the nullable and repeated fields to their adapters, and carry the unknown
 * bytes along. Its decode method rebuilds an instance from the tags. equals, hashCode, toString,
 * copy and the adapter each name all eight fields, so a new field has to be added to every one of
 * them.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * The OMIT_IDENTITY fields never write their default, so an empty string or false cannot be told
 * apart from an absent field after a round trip. Tags 6 and 7 have no such label and are nullable,
 * so null means the field was absent and false or "" means it was sent.
 */
class GetRoomStateResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "displayTitle"
  )
  val display_title: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "lockedMode"
  )
  val locked_mode: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "roomUuid"
  )
  val room_uuid: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "roomName"
  )
  val room_name: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "currentPeerId"
  )
  val current_peer_id: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "isRecording"
  )
  val is_recording: Boolean? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "recorderParticipantId"
  )
  val recorder_participant_id: String? = null,
  pinned_peer_ids: List<String> = listOf(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GetRoomStateResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Tag 8 is declared on the body property instead of in the constructor, because the constructor
   * parameter is passed through immutableCopyOf before it is stored.
   */
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "pinnedPeerIds"
  )
  /**
   * The property holds the result of immutableCopyOf instead of the caller's list object, and the
   * label string names the field in any error that call raises.
   */
  val pinned_peer_ids: List<String> = immutableCopyOf("pinned_peer_ids", pinned_peer_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Builders are hidden from Kotlin and calling one throws. Use copy to derive a changed message.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * The unknown bytes are compared too, so two messages with equal known fields but different
   * unrecognised tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetRoomStateResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (display_title != other.display_title) return false
    if (locked_mode != other.locked_mode) return false
    if (room_uuid != other.room_uuid) return false
    if (room_name != other.room_name) return false
    if (current_peer_id != other.current_peer_id) return false
    if (is_recording != other.is_recording) return false
    if (recorder_participant_id != other.recorder_participant_id) return false
    if (pinned_peer_ids != other.pinned_peer_ids) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed. A
   * message whose hash really is 0 is therefore recomputed on every call. Null optionals count as
   * 0 in the sum.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + display_title.hashCode()
      result = result * 37 + locked_mode.hashCode()
      result = result * 37 + room_uuid.hashCode()
      result = result * 37 + room_name.hashCode()
      result = result * 37 + current_peer_id.hashCode()
      result = result * 37 + (is_recording?.hashCode() ?: 0)
      result = result * 37 + (recorder_participant_id?.hashCode() ?: 0)
      result = result * 37 + pinned_peer_ids.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Default scalars always print, while is_recording and recorder_participant_id print only when
   * non-null and the list only when non-empty. Strings go through sanitize before they are joined.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """display_title=${sanitize(display_title)}"""
    result += """locked_mode=$locked_mode"""
    result += """room_uuid=${sanitize(room_uuid)}"""
    result += """room_name=${sanitize(room_name)}"""
    result += """current_peer_id=${sanitize(current_peer_id)}"""
    if (is_recording != null) result += """is_recording=$is_recording"""
    if (recorder_participant_id != null) result += """recorder_participant_id=${sanitize(recorder_participant_id)}"""
    if (pinned_peer_ids.isNotEmpty()) result += """pinned_peer_ids=${sanitize(pinned_peer_ids)}"""
    return result.joinToString(prefix = "GetRoomStateResponse{", separator = ", ", postfix = "}")
  }

  /**
   * The result is built through the constructor, so the list, whether kept or replaced, goes
   * through immutableCopyOf again.
   */
  fun copy(
    display_title: String = this.display_title,
    locked_mode: Boolean = this.locked_mode,
    room_uuid: String = this.room_uuid,
    room_name: String = this.room_name,
    current_peer_id: String = this.current_peer_id,
    is_recording: Boolean? = this.is_recording,
    recorder_participant_id: String? = this.recorder_participant_id,
    pinned_peer_ids: List<String> = this.pinned_peer_ids,
    unknownFields: ByteString = this.unknownFields
  ): GetRoomStateResponse = GetRoomStateResponse(display_title, locked_mode, room_uuid, room_name,
      current_peer_id, is_recording, recorder_participant_id, pinned_peer_ids, unknownFields)

  companion object {
    // The adapter is registered as length-delimited proto3 with its type URL and its source .proto
    // path.
    val ADAPTER: ProtoAdapter<GetRoomStateResponse> = object : ProtoAdapter<GetRoomStateResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetRoomStateResponse::class, 
      "type.googleapis.com/media.edge.GetRoomStateResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      // This must choose exactly the fields that encode writes, or the framing of the output will
      // not match. For example, display_title "ab" costs one tag byte, one length byte and two
      // data bytes, which is 4. locked_mode true costs 2 bytes and false costs 0.
      override fun encodedSize(value: GetRoomStateResponse): Int {
        var size = value.unknownFields.size
        if (value.display_title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.display_title)
        if (value.locked_mode != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2,
            value.locked_mode)
        if (value.room_uuid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.room_uuid)
        if (value.room_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.room_name)
        if (value.current_peer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5,
            value.current_peer_id)
        // is_recording is counted even when it is false (2 bytes), because it has explicit
        // presence. Only null adds nothing here.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.is_recording)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.recorder_participant_id)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, value.pinned_peer_ids)
        return size
      }

      // Fields go out in tag order 1 to 8, and the unknown bytes kept from decoding are appended
      // last.
      override fun encode(writer: ProtoWriter, value: GetRoomStateResponse) {
        if (value.display_title != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.display_title)
        if (value.locked_mode != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.locked_mode)
        if (value.room_uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.room_uuid)
        if (value.room_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.room_name)
        if (value.current_peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.current_peer_id)
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_recording)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.recorder_participant_id)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.pinned_peer_ids)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds its output from the end backwards, so these calls run in the
      // opposite order of the forward encode. The bytes come out the same, with the unknown fields
      // still last.
      override fun encode(writer: ReverseProtoWriter, value: GetRoomStateResponse) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.pinned_peer_ids)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.recorder_participant_id)
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_recording)
        if (value.current_peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.current_peer_id)
        if (value.room_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.room_name)
        if (value.room_uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.room_uuid)
        if (value.locked_mode != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.locked_mode)
        if (value.display_title != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.display_title)
      }

      // Any tag that never appears keeps the default set here, so missing scalars become "" or
      // false and missing optionals stay null. forEachTag returns the bytes of every tag handed to
      // readUnknownField.
      override fun decode(reader: ProtoReader): GetRoomStateResponse {
        var display_title: String = ""
        var locked_mode: Boolean = false
        var room_uuid: String = ""
        var room_name: String = ""
        var current_peer_id: String = ""
        var is_recording: Boolean? = null
        var recorder_participant_id: String? = null
        val pinned_peer_ids = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a scalar tag repeats, each read overwrites the one before, so the last value
            // wins.
            1 -> display_title = ProtoAdapter.STRING.decode(reader)
            2 -> locked_mode = ProtoAdapter.BOOL.decode(reader)
            3 -> room_uuid = ProtoAdapter.STRING.decode(reader)
            4 -> room_name = ProtoAdapter.STRING.decode(reader)
            5 -> current_peer_id = ProtoAdapter.STRING.decode(reader)
            6 -> is_recording = ProtoAdapter.BOOL.decode(reader)
            7 -> recorder_participant_id = ProtoAdapter.STRING.decode(reader)
            // Each tag-8 record appends one element, so the list order follows the order of the
            // records on the wire.
            8 -> pinned_peer_ids.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetRoomStateResponse(
          display_title = display_title,
          locked_mode = locked_mode,
          room_uuid = room_uuid,
          room_name = room_name,
          current_peer_id = current_peer_id,
          is_recording = is_recording,
          recorder_participant_id = recorder_participant_id,
          pinned_peer_ids = pinned_peer_ids,
          unknownFields = unknownFields
        )
      }

      // No field is marked as redacted, so redaction only drops the unknown bytes and keeps every
      // known value, names and identifiers included.
      override fun redact(value: GetRoomStateResponse): GetRoomStateResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // The fixed serialVersionUID gives every serialized form of this class the same stream
    // version.
    private const val serialVersionUID: Long = 0L
  }
}
