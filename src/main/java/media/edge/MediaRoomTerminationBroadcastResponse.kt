/*
 * Carries the free-text reason for a media room ending, serialized as proto3 through the companion
 * ADAPTER. encodedSize and both encode paths agree on which fields are written: each of them skips
 * an empty reason, so the reported size matches the bytes actually written. Decoding gathers any
 * tags other than 1 into unknownFields, and both encode paths write them back. Those unknown bytes
 * count toward equality and hashing, but they do not appear in toString.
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

class MediaRoomTerminationBroadcastResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val reason: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MediaRoomTerminationBroadcastResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MediaRoomTerminationBroadcastResponse) return false
    // Retained unknown bytes make two otherwise identical notices unequal.
    if (unknownFields != other.unknownFields) return false
    if (reason != other.reason) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Zero is the "not computed" marker for the inherited cache, so a computed hash of zero is
    // never kept and is recomputed on each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + reason.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """reason=${sanitize(reason)}"""
    // Only reason is listed; the unknown bytes are left out of the text form.
    return result.joinToString(prefix = "MediaRoomTerminationBroadcastResponse{", separator =
        ", ", postfix = "}")
  }

  fun copy(reason: String = this.reason, unknownFields: ByteString = this.unknownFields):
      MediaRoomTerminationBroadcastResponse = MediaRoomTerminationBroadcastResponse(reason,
      unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<MediaRoomTerminationBroadcastResponse> = object :
        ProtoAdapter<MediaRoomTerminationBroadcastResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      MediaRoomTerminationBroadcastResponse::class,
      "type.googleapis.com/media.edge.MediaRoomTerminationBroadcastResponse",
      Syntax.PROTO_3,
      null,
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: MediaRoomTerminationBroadcastResponse): Int {
        var size = value.unknownFields.size
        // For example, the ASCII reason "timeout" adds 1 tag byte + 1 length byte + 7 payload
        // bytes = 9. Non-ASCII characters take more than one UTF-8 byte each.
        if (value.reason != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.reason)
        return size
      }

      override fun encode(writer: ProtoWriter, value: MediaRoomTerminationBroadcastResponse) {
        // Field 1 is written before the unknown bytes, so known data leads in the output.
        if (value.reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.reason)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: MediaRoomTerminationBroadcastResponse) {
        // The reverse writer prepends, so writing the unknown bytes first leaves them after the
        // reason in the final output.
        writer.writeBytes(value.unknownFields)
        if (value.reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.reason)
      }

      override fun decode(reader: ProtoReader): MediaRoomTerminationBroadcastResponse {
        var reason: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last reason in the input is
            // the one kept.
            1 -> reason = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return MediaRoomTerminationBroadcastResponse(
          reason = reason,
          unknownFields = unknownFields
        )
      }

      override
          // The reason survives redaction and still shows in toString; only the unknown bytes are
          // cleared.
          fun redact(value: MediaRoomTerminationBroadcastResponse): MediaRoomTerminationBroadcastResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
