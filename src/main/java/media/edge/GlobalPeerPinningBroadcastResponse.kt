/*
 * Models a protocol-buffer message holding one string, participant_id. Its companion ADAPTER
 * converts the message to and from bytes. Writing calls encodedSize and then one of the two encode
 * overloads, and reading goes through decode. Tags this type does not define are kept in
 * unknownFields, so they survive a decode followed by a re-encode. equals and hashCode depend on
 * participant_id and those kept bytes, but toString prints only participant_id.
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
 * Instances are immutable, so a changed message must come from copy. An empty participant_id is
 * the proto3 default and is never put on the wire.
 */
public class GlobalPeerPinningBroadcastResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "participantId",
  )
  public val participant_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GlobalPeerPinningBroadcastResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * The kept unknown bytes take part in the comparison, so two messages with the same
   * participant_id but different unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GlobalPeerPinningBroadcastResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (participant_id != other.participant_id) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means "not yet computed", so a
   * combined value of exactly 0 is recomputed on every call. Example: if the unknown-bytes hash is
   * 1 and the id hash is 2, the result is 1 * 37 + 2 = 39.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + participant_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """participant_id=${sanitize(participant_id)}"""
    return result.joinToString(prefix = "GlobalPeerPinningBroadcastResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(participant_id: String = this.participant_id, unknownFields: ByteString =
      this.unknownFields): GlobalPeerPinningBroadcastResponse =
      GlobalPeerPinningBroadcastResponse(participant_id, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GlobalPeerPinningBroadcastResponse> = object :
        ProtoAdapter<GlobalPeerPinningBroadcastResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      GlobalPeerPinningBroadcastResponse::class,
      "type.googleapis.com/media.edge.GlobalPeerPinningBroadcastResponse",
      Syntax.PROTO_3,
      null,
      "media/client_edge.proto"
    ) {
      // This must match what encode writes byte for byte. For the id "abc" it adds 1 tag byte, 1
      // length byte and 3 data bytes, which is 5, on top of unknownFields.size.
      override fun encodedSize(value: GlobalPeerPinningBroadcastResponse): Int {
        var size = value.unknownFields.size
        if (value.participant_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.participant_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GlobalPeerPinningBroadcastResponse) {
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its output from the end, so the unknown bytes are written first
      // to land after field 1, giving the same layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: GlobalPeerPinningBroadcastResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
      }

      // If tag 1 appears more than once, the last value wins. If it is missing, participant_id
      // stays "".
      override fun decode(reader: ProtoReader): GlobalPeerPinningBroadcastResponse {
        var participant_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> participant_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GlobalPeerPinningBroadcastResponse(
          participant_id = participant_id,
          unknownFields = unknownFields
        )
      }

      // Only the kept unknown bytes are dropped; participant_id passes through unchanged.
      override fun redact(value: GlobalPeerPinningBroadcastResponse): GlobalPeerPinningBroadcastResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
