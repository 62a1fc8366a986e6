/*
 * Peer is a proto3 message holding one peer's ids, display details, stage type, waitlist state and
 * nested flags, with a companion ADAPTER that sizes, encodes, decodes and redacts it. Bytes enter
 * through ADAPTER.decode and become an immutable Peer; they leave through either encode overload,
 * and encodedSize must count exactly the bytes that encode writes. Tags the decoder does not know,
 * and stage_type numbers StageType cannot map, are kept in unknownFields and written back after
 * the known fields, so a round trip keeps them. equals, hashCode and toString all use every field,
 * and hashCode caches its result in the inherited hashCode property.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Fields 1–3 and 8 use OMIT_IDENTITY, so an empty string or false is not written at all. Fields
 * 4–7 are nullable, and null means absent. flags is nullable and is skipped only when null.
 */
public class Peer(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "peerId",
  )
  public val peer_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "userId",
  )
  public val user_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "displayName",
  )
  public val display_name: String = "",
  @field:WireField(
    tag = 4,
    adapter = "socket.room.StageType#ADAPTER",
    jsonName = "stageType",
  )
  public val stage_type: StageType? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "customParticipantId",
  )
  public val custom_participant_id: String? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "presetId",
  )
  public val preset_id: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "displayPictureUrl",
  )
  public val display_picture_url: String? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val waitlisted: Boolean = false,
  @field:WireField(
    tag = 9,
    adapter = "socket.room.PeerFlags#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val flags: PeerFlags? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Peer, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // This always throws, and the HIDDEN deprecation keeps Kotlin callers from seeing it; change
  // fields with copy instead.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Peer) return false
    // unknownFields is compared too, so two peers with identical known fields but different
    // retained unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (peer_id != other.peer_id) return false
    if (user_id != other.user_id) return false
    if (display_name != other.display_name) return false
    if (stage_type != other.stage_type) return false
    if (custom_participant_id != other.custom_participant_id) return false
    if (preset_id != other.preset_id) return false
    if (display_picture_url != other.display_picture_url) return false
    if (waitlisted != other.waitlisted) return false
    if (flags != other.flags) return false
    return true
  }

  override fun hashCode(): Int {
    // A cached value of 0 means the hash has not been computed yet. A hash that really is 0 is
    // simply recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step is result = result * 37 + next. Int overflow wraps silently, which is acceptable
      // for a hash.
      result = result * 37 + peer_id.hashCode()
      result = result * 37 + user_id.hashCode()
      result = result * 37 + display_name.hashCode()
      // A null optional field contributes 0. This keeps null distinct from a present value only as
      // far as that value's own hash differs from 0.
      result = result * 37 + (stage_type?.hashCode() ?: 0)
      result = result * 37 + (custom_participant_id?.hashCode() ?: 0)
      result = result * 37 + (preset_id?.hashCode() ?: 0)
      result = result * 37 + (display_picture_url?.hashCode() ?: 0)
      result = result * 37 + waitlisted.hashCode()
      result = result * 37 + (flags?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The three string fields and waitlisted are always listed, even at their defaults. Null
    // optional fields and a null flags are left out. Strings pass through sanitize before
    // printing.
    result += """peer_id=${sanitize(peer_id)}"""
    result += """user_id=${sanitize(user_id)}"""
    result += """display_name=${sanitize(display_name)}"""
    if (stage_type != null) result += """stage_type=$stage_type"""
    if (custom_participant_id != null) result +=
        """custom_participant_id=${sanitize(custom_participant_id)}"""
    if (preset_id != null) result += """preset_id=${sanitize(preset_id)}"""
    if (display_picture_url != null) result +=
        """display_picture_url=${sanitize(display_picture_url)}"""
    result += """waitlisted=$waitlisted"""
    if (flags != null) result += """flags=$flags"""
    return result.joinToString(prefix = "Peer{", separator = ", ", postfix = "}")
  }

  // Each parameter defaults to the current value, so copy(waitlisted = true) changes only that
  // field and keeps unknownFields.
  public fun copy(
    peer_id: String = this.peer_id,
    user_id: String = this.user_id,
    display_name: String = this.display_name,
    stage_type: StageType? = this.stage_type,
    custom_participant_id: String? = this.custom_participant_id,
    preset_id: String? = this.preset_id,
    display_picture_url: String? = this.display_picture_url,
    waitlisted: Boolean = this.waitlisted,
    flags: PeerFlags? = this.flags,
    unknownFields: ByteString = this.unknownFields,
  ): Peer = Peer(peer_id, user_id, display_name, stage_type, custom_participant_id, preset_id,
      display_picture_url, waitlisted, flags, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    // The arguments give length-delimited encoding, the type URL, proto3 syntax, no identity value
    // and the source proto file. With no identity value, a Peer message field is written even when
    // all its fields are defaults.
    public val ADAPTER: ProtoAdapter<Peer> = object : ProtoAdapter<Peer>(
      FieldEncoding.LENGTH_DELIMITED, 
      Peer::class,
      "type.googleapis.com/socket.room.Peer",
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      // This must stay in step with both encode overloads. For fields 4–7 the null check is left
      // to encodedSizeWithTag, which returns 0 for null. Example: peer_id "abc" adds 1 tag byte, 1
      // length byte and 3 data bytes, giving 5.
      override fun encodedSize(`value`: Peer): Int {
        var size = value.unknownFields.size
        if (value.peer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.peer_id)
        if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
        if (value.display_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.display_name)
        size += StageType.ADAPTER.encodedSizeWithTag(4, value.stage_type)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.custom_participant_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.preset_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.display_picture_url)
        // A true waitlisted adds 2 bytes, one for the tag and one for the varint. False adds
        // nothing.
        if (value.waitlisted) size += ProtoAdapter.BOOL.encodedSizeWithTag(8, value.waitlisted)
        if (value.flags != null) size += PeerFlags.ADAPTER.encodedSizeWithTag(9, value.flags)
        return size
      }

      // This writes known fields in ascending tag order and then appends the retained unknown
      // bytes unchanged.
      override fun encode(writer: ProtoWriter, `value`: Peer) {
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
        if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.display_name)
        // encodeWithTag writes nothing for a null value, so fields 4–7 need no explicit null check
        // here.
        StageType.ADAPTER.encodeWithTag(writer, 4, value.stage_type)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.custom_participant_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.preset_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.display_picture_url)
        if (value.waitlisted) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.waitlisted)
        if (value.flags != null) PeerFlags.ADAPTER.encodeWithTag(writer, 9, value.flags)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the back, so the steps run in the opposite order.
      // unknownFields is written first so that it ends up last, and the output bytes match the
      // forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: Peer) {
        writer.writeBytes(value.unknownFields)
        if (value.flags != null) PeerFlags.ADAPTER.encodeWithTag(writer, 9, value.flags)
        if (value.waitlisted) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.waitlisted)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.display_picture_url)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.preset_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.custom_participant_id)
        StageType.ADAPTER.encodeWithTag(writer, 4, value.stage_type)
        if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.display_name)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
      }

      // Every local starts at the same default the constructor uses, so a tag missing from the
      // input leaves its field at the default. If a tag repeats, the later value overwrites the
      // earlier one; this includes flags, which is replaced rather than merged.
      override fun decode(reader: ProtoReader): Peer {
        var peer_id: String = ""
        var user_id: String = ""
        var display_name: String = ""
        var stage_type: StageType? = null
        var custom_participant_id: String? = null
        var preset_id: String? = null
        var display_picture_url: String? = null
        var waitlisted: Boolean = false
        var flags: PeerFlags? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> peer_id = ProtoAdapter.STRING.decode(reader)
            2 -> user_id = ProtoAdapter.STRING.decode(reader)
            3 -> display_name = ProtoAdapter.STRING.decode(reader)
            // An enum number that StageType does not know is kept as a varint unknown field under
            // tag 4, so re-encoding keeps it. stage_type keeps whatever value it held before,
            // which is null if no valid value came earlier.
            4 -> try {
              stage_type = StageType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> custom_participant_id = ProtoAdapter.STRING.decode(reader)
            6 -> preset_id = ProtoAdapter.STRING.decode(reader)
            7 -> display_picture_url = ProtoAdapter.STRING.decode(reader)
            8 -> waitlisted = ProtoAdapter.BOOL.decode(reader)
            9 -> flags = PeerFlags.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Peer(
          peer_id = peer_id,
          user_id = user_id,
          display_name = display_name,
          stage_type = stage_type,
          custom_participant_id = custom_participant_id,
          preset_id = preset_id,
          display_picture_url = display_picture_url,
          waitlisted = waitlisted,
          flags = flags,
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown bytes and redacts the nested flags through its own adapter. No
      // field here is marked as redacted, so the string, enum and boolean values pass through
      // unchanged.
      override fun redact(`value`: Peer): Peer = value.copy(
        flags = value.flags?.let(PeerFlags.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

  }
}
