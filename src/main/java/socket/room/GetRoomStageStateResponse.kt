/*
 * Holds three repeated string fields (on_stage_peers, approved_stage_peers, requested_stage_peers)
 * as an immutable proto3 message, and turns it into bytes and back through the companion ADAPTER.
 * The constructor copies each list into a read-only list, and equals, hashCode and toString read
 * those lists together with unknownFields. The adapter sizes, writes and reads tags 1 to 3 as
 * repeated strings. Any other tag is kept as raw unknownFields bytes, so it survives a decode
 * followed by a re-encode. A changed message is made only through copy, which builds a new
 * instance.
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
import okio.ByteString

public class GetRoomStageStateResponse(
  on_stage_peers: List<String> = emptyList(),
  approved_stage_peers: List<String> = emptyList(),
  requested_stage_peers: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetRoomStageStateResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "onStagePeers",
  )
  /**
   * The passed list is copied into a read-only list, so later changes to the caller's list do not
   * show up in this message.
   */
  public val on_stage_peers: List<String> = immutableCopyOf("on_stage_peers", on_stage_peers)

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "approvedStagePeers",
  )
  public val approved_stage_peers: List<String> = immutableCopyOf("approved_stage_peers",
      approved_stage_peers)

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "requestedStagePeers",
  )
  public val requested_stage_peers: List<String> = immutableCopyOf("requested_stage_peers",
      requested_stage_peers)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so new messages must be built with the constructor or copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetRoomStageStateResponse) return false
    // Unknown fields take part in equality, so two messages that differ only in unrecognized tags
    // are not equal.
    if (unknownFields != other.unknownFields) return false
    if (on_stage_peers != other.on_stage_peers) return false
    if (approved_stage_peers != other.approved_stage_peers) return false
    if (requested_stage_peers != other.requested_stage_peers) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
    // message whose real hash is 0 is therefore recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + on_stage_peers.hashCode()
      result = result * 37 + approved_stage_peers.hashCode()
      result = result * 37 + requested_stage_peers.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Empty lists are left out, so a default instance prints as GetRoomStageStateResponse{};
    // sanitize escapes the string values before they are printed.
    if (on_stage_peers.isNotEmpty()) result += """on_stage_peers=${sanitize(on_stage_peers)}"""
    if (approved_stage_peers.isNotEmpty()) result +=
        """approved_stage_peers=${sanitize(approved_stage_peers)}"""
    if (requested_stage_peers.isNotEmpty()) result +=
        """requested_stage_peers=${sanitize(requested_stage_peers)}"""
    return result.joinToString(prefix = "GetRoomStageStateResponse{", separator = ", ", postfix =
        "}")
  }

  /**
   * Any argument left out keeps the current value; lists passed in are copied again by the
   * constructor.
   */
  public fun copy(
    on_stage_peers: List<String> = this.on_stage_peers,
    approved_stage_peers: List<String> = this.approved_stage_peers,
    requested_stage_peers: List<String> = this.requested_stage_peers,
    unknownFields: ByteString = this.unknownFields,
  ): GetRoomStageStateResponse = GetRoomStageStateResponse(on_stage_peers, approved_stage_peers,
      requested_stage_peers, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<GetRoomStageStateResponse> = object :
        ProtoAdapter<GetRoomStageStateResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetRoomStageStateResponse::class, 
      "type.googleapis.com/socket.room.GetRoomStageStateResponse", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      // This must equal the number of bytes that encode writes. An empty list adds 0, because the
      // repeated adapter writes nothing for it.
      override fun encodedSize(value: GetRoomStageStateResponse): Int {
        var size = value.unknownFields.size
        size += STRING.asRepeated().encodedSizeWithTag(1, value.on_stage_peers)
        size += STRING.asRepeated().encodedSizeWithTag(2, value.approved_stage_peers)
        size += STRING.asRepeated().encodedSizeWithTag(3, value.requested_stage_peers)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetRoomStageStateResponse) {
        // Each string is written as its own tag-and-length entry, in list order; repeated strings
        // cannot be packed.
        STRING.asRepeated().encodeWithTag(writer, 1, value.on_stage_peers)
        STRING.asRepeated().encodeWithTag(writer, 2, value.approved_stage_peers)
        STRING.asRepeated().encodeWithTag(writer, 3, value.requested_stage_peers)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run backwards:
      // unknownFields first, then tags 3, 2, 1. The finished bytes match the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: GetRoomStageStateResponse) {
        writer.writeBytes(value.unknownFields)
        STRING.asRepeated().encodeWithTag(writer, 3, value.requested_stage_peers)
        STRING.asRepeated().encodeWithTag(writer, 2, value.approved_stage_peers)
        STRING.asRepeated().encodeWithTag(writer, 1, value.on_stage_peers)
      }

      override fun decode(reader: ProtoReader): GetRoomStageStateResponse {
        val on_stage_peers = mutableListOf<String>()
        val approved_stage_peers = mutableListOf<String>()
        val requested_stage_peers = mutableListOf<String>()
        // forEachTag visits each field and returns the bytes that readUnknownField kept. Each tag
        // 1 entry appends one string, so list order follows wire order, even when entries of the
        // same tag are spread apart.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> on_stage_peers.add(STRING.decode(reader))
            2 -> approved_stage_peers.add(STRING.decode(reader))
            3 -> requested_stage_peers.add(STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetRoomStageStateResponse(
          on_stage_peers = on_stage_peers,
          approved_stage_peers = approved_stage_peers,
          requested_stage_peers = requested_stage_peers,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops unknownFields and keeps all three string lists unchanged.
      override fun redact(value: GetRoomStageStateResponse): GetRoomStageStateResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
