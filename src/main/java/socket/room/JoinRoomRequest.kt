/*
 * Holds a peer's request to join a room and converts it to and from proto3 bytes with Wire. The
 * companion ADAPTER is the only path between bytes and instances. decode fills local defaults tag
 * by tag and then builds a new message. encodedSize and both encode methods walk the same fields
 * and must agree byte for byte. Tags the adapter does not know are kept in unknownFields and
 * written back out, so a round trip keeps them.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Tags 1 and 3 through 8 are handled, so bytes under tag 2 land in unknownFields. peer and
 * room_uuid use OMIT_IDENTITY and are left out of the encoded form when null or empty. The
 * nullable fields are written whenever they are non-null, so null means absent rather than a
 * default.
 */
class JoinRoomRequest(
  @field:WireField(
    tag = 1,
    adapter = "socket.room.Peer#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  val peer: Peer? = null,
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
    jsonName = "organizationId"
  )
  val organization_id: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "useHive"
  )
  val use_hive: Boolean? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  val preset: ByteString? = null,
  capabilities: List<Capabilities> = emptyList(),
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  val timestamp: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<JoinRoomRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Declared in the body instead of the constructor so the passed list goes through
   * immutableCopyOf before it is stored, and the field stays read-only.
   */
  @field:WireField(
    tag = 7,
    adapter = "socket.room.Capabilities#ADAPTER",
    label = WireField.Label.REPEATED
  )
  val capabilities: List<Capabilities> = immutableCopyOf("capabilities", capabilities)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Calling this always throws; Kotlin callers use copy to make changed messages.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is JoinRoomRequest) return false
    // Two requests with equal known fields but different preserved unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (peer != other.peer) return false
    if (room_uuid != other.room_uuid) return false
    if (organization_id != other.organization_id) return false
    if (use_hive != other.use_hive) return false
    if (preset != other.preset) return false
    if (capabilities != other.capabilities) return false
    if (timestamp != other.timestamp) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, with 0 meaning not yet computed, so a hash that really is
    // 0 is recomputed on each call. Each null field adds 0 before the next multiply by 37.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (peer?.hashCode() ?: 0)
      result = result * 37 + room_uuid.hashCode()
      result = result * 37 + (organization_id?.hashCode() ?: 0)
      result = result * 37 + (use_hive?.hashCode() ?: 0)
      result = result * 37 + (preset?.hashCode() ?: 0)
      result = result * 37 + capabilities.hashCode()
      result = result * 37 + (timestamp?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (peer != null) result += """peer=$peer"""
    // room_uuid is printed even when empty, so a default instance prints
    // JoinRoomRequest{room_uuid=}. The other fields appear only when set.
    result += """room_uuid=${sanitize(room_uuid)}"""
    if (organization_id != null) result += """organization_id=${sanitize(organization_id)}"""
    if (use_hive != null) result += """use_hive=$use_hive"""
    if (preset != null) result += """preset=$preset"""
    if (capabilities.isNotEmpty()) result += """capabilities=$capabilities"""
    if (timestamp != null) result += """timestamp=$timestamp"""
    return result.joinToString(prefix = "JoinRoomRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    peer: Peer? = this.peer,
    room_uuid: String = this.room_uuid,
    organization_id: String? = this.organization_id,
    use_hive: Boolean? = this.use_hive,
    preset: ByteString? = this.preset,
    capabilities: List<Capabilities> = this.capabilities,
    timestamp: Long? = this.timestamp,
    unknownFields: ByteString = this.unknownFields
  ): JoinRoomRequest = JoinRoomRequest(peer, room_uuid, organization_id, use_hive, preset,
      capabilities, timestamp, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<JoinRoomRequest> = object : ProtoAdapter<JoinRoomRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      JoinRoomRequest::class,
      "type.googleapis.com/socket.room.JoinRoomRequest",
      Syntax.PROTO_3,
      null,
      "socket/room.proto"
    ) {
      override fun encodedSize(value: JoinRoomRequest): Int {
        // This must equal what encode writes. encodedSizeWithTag returns 0 for a null value, so
        // unset optional fields add nothing.
        var size = value.unknownFields.size
        if (value.peer != null) size += Peer.ADAPTER.encodedSizeWithTag(1, value.peer)
        if (value.room_uuid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.room_uuid)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.organization_id)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.use_hive)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(6, value.preset)
        size += Capabilities.ADAPTER.asRepeated().encodedSizeWithTag(7, value.capabilities)
        size += ProtoAdapter.UINT64.encodedSizeWithTag(8, value.timestamp)
        return size
      }

      override fun encode(writer: ProtoWriter, value: JoinRoomRequest) {
        // Fields are written in ascending tag order, with unknown bytes last. Adding a field here
        // also needs the same change in encodedSize and in the reverse encode.
        if (value.peer != null) Peer.ADAPTER.encodeWithTag(writer, 1, value.peer)
        if (value.room_uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.room_uuid)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.organization_id)
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.use_hive)
        ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.preset)
        Capabilities.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.capabilities)
        ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.timestamp)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: JoinRoomRequest) {
        // ReverseProtoWriter fills from the end, so the calls run in the opposite order to give
        // the same bytes as the forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.timestamp)
        Capabilities.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.capabilities)
        ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.preset)
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.use_hive)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.organization_id)
        if (value.room_uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.room_uuid)
        if (value.peer != null) Peer.ADAPTER.encodeWithTag(writer, 1, value.peer)
      }

      override fun decode(reader: ProtoReader): JoinRoomRequest {
        // An absent field decodes to these defaults. When a tag repeats, the later value replaces
        // the earlier one, except tag 7, whose entries accumulate.
        var peer: Peer? = null
        var room_uuid: String = ""
        var organization_id: String? = null
        var use_hive: Boolean? = null
        var preset: ByteString? = null
        val capabilities = mutableListOf<Capabilities>()
        var timestamp: Long? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> peer = Peer.ADAPTER.decode(reader)
            3 -> room_uuid = ProtoAdapter.STRING.decode(reader)
            4 -> organization_id = ProtoAdapter.STRING.decode(reader)
            5 -> use_hive = ProtoAdapter.BOOL.decode(reader)
            6 -> preset = ProtoAdapter.BYTES.decode(reader)
            7 -> try {
              // An enum number that Capabilities does not define is not dropped. It is saved as an
              // unknown varint under tag 7, so re-encoding writes it back.
              Capabilities.ADAPTER.tryDecode(reader, capabilities)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            8 -> timestamp = ProtoAdapter.UINT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return JoinRoomRequest(
          peer = peer,
          room_uuid = room_uuid,
          organization_id = organization_id,
          use_hive = use_hive,
          preset = preset,
          capabilities = capabilities,
          timestamp = timestamp,
          unknownFields = unknownFields
        )
      }

      // Only the nested peer is redacted, through its own adapter. Unknown fields are dropped, and
      // the other fields come back unchanged.
      override fun redact(value: JoinRoomRequest): JoinRoomRequest = value.copy(
        peer = value.peer?.let(Peer.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
