/*
 * Defines the protobuf message a participant leaving is broadcast with. It holds one string field,
 * tag 1, and keeps any unrecognized wire bytes in unknownFields. Its companion ADAPTER sizes,
 * encodes, decodes and redacts instances. encodedSize and both encode overloads must skip the same
 * empty value, so the computed size matches the bytes written. Decoding sets the field only when
 * tag 1 is present and otherwise leaves the empty default.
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
 * Leave Stream - Broadcast Response
 * Notifies other participants when someone leaves
 */
class PeerLeaveBroadcastResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "participantId"
  )
  val participant_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerLeaveBroadcastResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so Kotlin callers make modified instances with copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerLeaveBroadcastResponse) return false
    // Retained unknown bytes count toward equality, so two messages with the same participant_id
    // but different unrecognized fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (participant_id != other.participant_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is memoized in the inherited hashCode field, with 0 meaning not yet computed; the
    // value is unknownFields.hashCode() * 37 + participant_id.hashCode().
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
    return result.joinToString(prefix = "PeerLeaveBroadcastResponse{", separator = ", ", postfix = "}")
  }

  /**
   * unknownFields defaults to the current bytes, so a copy passes unrecognized fields on unless
   * they are replaced.
   */
  fun copy(participant_id: String = this.participant_id, unknownFields: ByteString = this.unknownFields):
      PeerLeaveBroadcastResponse = PeerLeaveBroadcastResponse(participant_id, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<PeerLeaveBroadcastResponse> = object : ProtoAdapter<PeerLeaveBroadcastResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerLeaveBroadcastResponse::class, 
      "type.googleapis.com/media.edge.PeerLeaveBroadcastResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: PeerLeaveBroadcastResponse): Int {
        var size = value.unknownFields.size
        // An empty id is the proto3 default and adds 0 bytes; this check must match the one in
        // both encode methods.
        if (value.participant_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.participant_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PeerLeaveBroadcastResponse) {
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.participant_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PeerLeaveBroadcastResponse) {
        // The reverse writer fills its buffer from the end, so writing the unknown bytes first
        // places them after field 1, the same layout the forward writer produces.
        writer.writeBytes(value.unknownFields)
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.participant_id)
      }

      override fun decode(reader: ProtoReader): PeerLeaveBroadcastResponse {
        var participant_id: String = ""
        // forEachTag returns the bytes of every tag handed to readUnknownField; if tag 1 occurs
        // more than once, the last value read is kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> participant_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerLeaveBroadcastResponse(
          participant_id = participant_id,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped, and participant_id stays visible in the redacted copy.
      override fun redact(value: PeerLeaveBroadcastResponse): PeerLeaveBroadcastResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
