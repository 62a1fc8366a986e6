/*
 * Holds two ordered lists of peer identifiers, audio peers under tag 1 and compulsory peers under
 * tag 2, as an immutable proto3 message that the companion ADAPTER reads and writes in protobuf
 * binary form. Decoding collects every tag-1 and tag-2 string in the order it arrives. It keeps
 * unrecognised fields as raw bytes, and encoding writes those bytes back after the known fields so
 * they survive a round trip. Equality, hashing and toString all cover both lists and those raw
 * bytes, while copy and redact build new instances rather than changing one.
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
import kotlin.DeprecationLevel
import okio.ByteString

public class SelectedPeersResponse(
  audio_peers: List<String> = emptyList(),
  compulsory_peers: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SelectedPeersResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "audioPeers",
    label = WireField.Label.REPEATED,
  )
  /**
   * Each element goes on the wire as its own tag-1 record, and JSON uses the camelCase name given
   * in jsonName. The name passed to immutableCopyOf labels the field in any error it raises.
   */
  public val audio_peers: List<String> = immutableCopyOf("audio_peers", audio_peers)

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "compulsoryPeers",
    label = WireField.Label.REPEATED,
  )
  public val compulsory_peers: List<String> = immutableCopyOf("compulsory_peers", compulsory_peers)
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so Kotlin callers change a message through copy instead. The HIDDEN level keeps
   * the method out of reach from Kotlin source.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SelectedPeersResponse) return false
    // Unknown fields take part in equality, so two messages with equal lists but different
    // unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (audio_peers != other.audio_peers) return false
    if (compulsory_peers != other.compulsory_peers) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // The inherited hashCode field caches the result, with 0 meaning not yet computed. A hash that
    // happens to come out as 0 is therefore recomputed on every call, which costs time but stays
    // correct.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + audio_peers.hashCode()
      result = result * 37 + compulsory_peers.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Empty lists are left out, so a default instance prints as SelectedPeersResponse{}.
    if (audio_peers.isNotEmpty()) result += """audio_peers=${sanitize(audio_peers)}"""
    if (compulsory_peers.isNotEmpty()) result += """compulsory_peers=${sanitize(compulsory_peers)}"""
    return result.joinToString(prefix = "SelectedPeersResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    audio_peers: List<String> = this.audio_peers,
    compulsory_peers: List<String> = this.compulsory_peers,
    unknownFields: ByteString = this.unknownFields,
  ): SelectedPeersResponse = SelectedPeersResponse(audio_peers, compulsory_peers, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<SelectedPeersResponse> = object :
        ProtoAdapter<SelectedPeersResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SelectedPeersResponse::class, 
      "type.googleapis.com/media.edge.SelectedPeersResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(`value`: SelectedPeersResponse): Int {
        var size = value.unknownFields.size
        // The total must agree byte for byte with encode. For audio_peers = ["a", "bc"], each
        // string costs one tag byte, one length byte and its UTF-8 bytes, giving 3 + 4 = 7. An
        // empty list adds 0.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.audio_peers)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.compulsory_peers)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SelectedPeersResponse) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.audio_peers)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.compulsory_peers)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields are written in the opposite
      // order: unknown bytes, then tag 2, then tag 1. This yields the same byte layout as the
      // forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: SelectedPeersResponse) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.compulsory_peers)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.audio_peers)
      }

      override fun decode(reader: ProtoReader): SelectedPeersResponse {
        val audio_peers = mutableListOf<String>()
        val compulsory_peers = mutableListOf<String>()
        // forEachTag runs the block once per field on the wire and returns the bytes of every
        // field handed to readUnknownField. Tags may repeat or interleave, and each string is
        // appended to its list in the order read.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> audio_peers.add(ProtoAdapter.STRING.decode(reader))
            2 -> compulsory_peers.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return SelectedPeersResponse(
          audio_peers = audio_peers,
          compulsory_peers = compulsory_peers,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so redacting only drops the unrecognised bytes.
      override fun redact(`value`: SelectedPeersResponse): SelectedPeersResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
