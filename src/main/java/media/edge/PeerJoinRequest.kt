/*
 * Represents a client's room-join request as an immutable proto3 message and converts it to and
 * from the protobuf wire format. The companion ADAPTER does all sizing, encoding and decoding,
 * while equals, hashCode and toString work over the same seven fields plus any unknown fields kept
 * from decoding. Fields at their proto3 identity value (prejoined false, room_uuid empty) are left
 * off the wire, and nullable fields are written only when non-null. encodedSize and both encode
 * methods skip exactly the same fields, so the computed length matches the bytes written.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Request from a client to join a room.
 */
class PeerJoinRequest(
  display_name: String? = null,
  prejoined: Boolean = false,
  room_uuid: String = "",
  meeting_id: String? = null,
  preset: ByteString? = null,
  user_id: String? = null,
  organization_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerJoinRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "displayName",
  )
  val display_name: String? = display_name

  /**
   * OMIT_IDENTITY means false is never written, so a decoded message cannot tell an absent flag
   * from an explicit false.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val prejoined: Boolean = prejoined

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "roomUuid",
  )
  /**
   * Non-null with an empty default: an empty string counts as unset and is skipped on the wire,
   * and decode falls back to empty when tag 3 is absent.
   */
  val room_uuid: String = room_uuid

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "meetingId",
  )
  val meeting_id: String? = meeting_id

  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  /**
   * Null means absent, whereas an empty non-null ByteString is still written under tag 5 with zero
   * length.
   */
  val preset: ByteString? = preset

  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "userId",
  )
  val user_id: String? = user_id

  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "organizationId",
  )
  val organization_id: String? = organization_id

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; derive changed messages with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown fields take part in equality, so two messages with identical known fields but
   * different kept unknown bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerJoinRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (display_name != other.display_name) return false
    if (prejoined != other.prejoined) return false
    if (room_uuid != other.room_uuid) return false
    if (meeting_id != other.meeting_id) return false
    if (preset != other.preset) return false
    if (user_id != other.user_id) return false
    if (organization_id != other.organization_id) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, using 0 to mean not yet computed; a message
   * whose real hash is 0 just recomputes each call, which gives the same answer because every
   * field is immutable.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds one field's hash, with a null field
      // adding 0.
      result = result * 37 + (display_name?.hashCode() ?: 0)
      result = result * 37 + prejoined.hashCode()
      result = result * 37 + room_uuid.hashCode()
      result = result * 37 + (meeting_id?.hashCode() ?: 0)
      result = result * 37 + (preset?.hashCode() ?: 0)
      result = result * 37 + (user_id?.hashCode() ?: 0)
      result = result * 37 + (organization_id?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Null optional fields are left out, but prejoined and room_uuid are always listed; with only
   * room_uuid set, the output names prejoined=false and room_uuid and nothing else.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (display_name != null) result += """display_name=${sanitize(display_name)}"""
    result += """prejoined=$prejoined"""
    result += """room_uuid=${sanitize(room_uuid)}"""
    if (meeting_id != null) result += """meeting_id=${sanitize(meeting_id)}"""
    // Printed through the ByteString's own toString rather than sanitize.
    if (preset != null) result += """preset=${preset}"""
    if (user_id != null) result += """user_id=${sanitize(user_id)}"""
    if (organization_id != null) result += """organization_id=${sanitize(organization_id)}"""
    return result.joinToString(prefix = "PeerJoinRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this message's value, including its unknown fields.
   */
  fun copy(
    display_name: String? = this.display_name,
    prejoined: Boolean = this.prejoined,
    room_uuid: String = this.room_uuid,
    meeting_id: String? = this.meeting_id,
    preset: ByteString? = this.preset,
    user_id: String? = this.user_id,
    organization_id: String? = this.organization_id,
    unknownFields: ByteString = this.unknownFields,
  ): PeerJoinRequest = PeerJoinRequest(display_name, prejoined, room_uuid, meeting_id, preset,
      user_id, organization_id, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<PeerJoinRequest> = object : ProtoAdapter<PeerJoinRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerJoinRequest::class, 
      "type.googleapis.com/media.edge.PeerJoinRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      // Starts from the kept unknown bytes and adds each field with its tag; encodedSizeWithTag
      // yields 0 for null, so absent optional fields add nothing, and the identity checks mirror
      // those in encode.
      override fun encodedSize(value: PeerJoinRequest): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.display_name)
        if (value.prejoined != false) {
          size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.prejoined)
        }
        if (value.room_uuid != "") {
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.room_uuid)
        }
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.meeting_id)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(5, value.preset)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.organization_id)
        return size
      }

      // Writes tags 1 through 7 in ascending order, then appends the unknown bytes last.
      override fun encode(writer: ProtoWriter, value: PeerJoinRequest) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.display_name)
        if (value.prejoined != false) {
          ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.prejoined)
        }
        if (value.room_uuid != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.room_uuid)
        }
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.meeting_id)
        ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.preset)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.organization_id)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run in the opposite order
      // (unknown bytes first, tag 1 last) to produce the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: PeerJoinRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.organization_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.user_id)
        ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.preset)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.meeting_id)
        if (value.room_uuid != "") {
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.room_uuid)
        }
        if (value.prejoined != false) {
          ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.prejoined)
        }
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.display_name)
      }

      // Every field starts at its default, so tags missing from the input leave null, false or
      // empty; if a tag appears more than once, the last value read wins.
      override fun decode(reader: ProtoReader): PeerJoinRequest {
        var display_name: String? = null
        var prejoined: Boolean = false
        var room_uuid: String = ""
        var meeting_id: String? = null
        var preset: ByteString? = null
        var user_id: String? = null
        var organization_id: String? = null
        // Unrecognized tags go to readUnknownField, and forEachTag returns those collected bytes
        // as unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> display_name = ProtoAdapter.STRING.decode(reader)
            2 -> prejoined = ProtoAdapter.BOOL.decode(reader)
            3 -> room_uuid = ProtoAdapter.STRING.decode(reader)
            4 -> meeting_id = ProtoAdapter.STRING.decode(reader)
            5 -> preset = ProtoAdapter.BYTES.decode(reader)
            6 -> user_id = ProtoAdapter.STRING.decode(reader)
            7 -> organization_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerJoinRequest(
          display_name = display_name,
          prejoined = prejoined,
          room_uuid = room_uuid,
          meeting_id = meeting_id,
          preset = preset,
          user_id = user_id,
          organization_id = organization_id,
          unknownFields = unknownFields
        )
      }

      // Drops only the unknown fields; all seven known fields, including user_id and
      // organization_id, are kept unchanged.
      override fun redact(value: PeerJoinRequest): PeerJoinRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
