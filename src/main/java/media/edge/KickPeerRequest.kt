/*
 * Holds one participant identifier string as a proto3 message and turns it into protobuf bytes and
 * back through the companion ADAPTER. Encoding leaves out the field when it is empty, so a default
 * instance encodes to only its retained unknown bytes. Decoding keeps unrecognized tags in
 * unknownFields, so they survive a decode and encode round trip. equals, hashCode and copy all
 * treat those unknown bytes as part of the value.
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

class KickPeerRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "participantId",
  )
  val participant_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<KickPeerRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin callers, so instances are built with the constructor
   * or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is KickPeerRequest) return false
    // Two requests with the same id but different retained unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (participant_id != other.participant_id) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode here is the cached field inherited from Message, and zero means not yet computed. A
    // value whose hash works out to zero is therefore recomputed on every call. For example,
    // unknown-bytes hash u and id hash p give u * 37 + p.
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
    return result.joinToString(prefix = "KickPeerRequest{", separator = ", ", postfix = "}")
  }

  fun copy(participant_id: String = this.participant_id, unknownFields: ByteString =
      this.unknownFields): KickPeerRequest = KickPeerRequest(participant_id, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<KickPeerRequest> = object : ProtoAdapter<KickPeerRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      KickPeerRequest::class,
      "type.googleapis.com/media.edge.KickPeerRequest",
      Syntax.PROTO_3,
      null,
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: KickPeerRequest): Int {
        var size = value.unknownFields.size
        // An empty string is the proto3 default and adds nothing. A two-character ASCII id adds
        // four bytes: one tag byte, one length byte and two payload bytes.
        if (value.participant_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.participant_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: KickPeerRequest) {
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: KickPeerRequest) {
        // The reverse writer fills its buffer from the end, so the unknown bytes are written first
        // here and land after field 1, which matches the forward encode order.
        writer.writeBytes(value.unknownFields)
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
      }

      override fun decode(reader: ProtoReader): KickPeerRequest {
        var participant_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read wins.
            1 -> participant_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return KickPeerRequest(
          participant_id = participant_id,
          unknownFields = unknownFields
        )
      }

      // Clears only the unknown bytes; participant_id is kept because no field is marked as
      // redacted.
      override fun redact(value: KickPeerRequest): KickPeerRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
