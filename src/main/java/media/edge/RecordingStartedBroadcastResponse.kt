/*
 * Models a proto3 message carrying one participant id string, and converts it to and from protobuf
 * bytes through the companion ADAPTER. An empty id is the proto3 default and is not written, so
 * such a message encodes to its unknownFields alone. Decoding fills the id from tag 1 and keeps
 * every other tag as unknown bytes so they survive a re-encode. Both equals and hashCode take
 * those unknown bytes into account.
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
import kotlin.DeprecationLevel
import okio.ByteString

class RecordingStartedBroadcastResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "participantId"
  )
  val participant_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<RecordingStartedBroadcastResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, so construct instances directly or through copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RecordingStartedBroadcastResponse) return false
    if (unknownFields != other.unknownFields) return false
    return participant_id == other.participant_id
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field and recomputed only while it reads 0.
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
    // The id passes through sanitize before it is embedded in the text.
    result += """participant_id=${sanitize(participant_id)}"""
    return result.joinToString(prefix =
        "RecordingStartedBroadcastResponse{", separator = ", ", postfix = "}")
  }

  fun copy(participant_id: String = this.participant_id, unknownFields: ByteString =
      this.unknownFields): RecordingStartedBroadcastResponse =
      RecordingStartedBroadcastResponse(participant_id, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<RecordingStartedBroadcastResponse> = object :
        ProtoAdapter<RecordingStartedBroadcastResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      RecordingStartedBroadcastResponse::class, 
      "type.googleapis.com/media.edge.RecordingStartedBroadcastResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: RecordingStartedBroadcastResponse): Int {
        var size = value.unknownFields.size
        // Must mirror the skip rule in both encode methods. For example, id "p1" adds 1 key byte,
        // 1 length byte and 2 data bytes, for 4 bytes in total beyond the unknown bytes.
        if (value.participant_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(1, value.participant_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RecordingStartedBroadcastResponse) {
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: RecordingStartedBroadcastResponse) {
        // The reverse writer builds its output back to front, so the unknown bytes are written
        // first here to end up after tag 1, matching the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
      }

      override fun decode(reader: ProtoReader): RecordingStartedBroadcastResponse {
        var participant_id: String = ""
        // If tag 1 appears more than once, the last value read wins; a missing tag 1 leaves the id
        // empty.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> participant_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RecordingStartedBroadcastResponse(
          participant_id = participant_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared, so participant_id stays visible in the redacted copy.
      override fun redact(value: RecordingStartedBroadcastResponse):
          RecordingStartedBroadcastResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
