/*
 * Represents a proto3 response listing stage peers as strings in repeated field 1, alongside raw
 * bytes for fields this class does not know. Decoding through ADAPTER collects each tag-1 value
 * into a list and hands any other tag to readUnknownField, whose bytes the instance keeps.
 * Encoding writes the peers and then those bytes, so unrecognised data survives a decode-encode
 * cycle. equals and hashCode combine both values, and the hash is cached after its first
 * computation.
 */
package socket.livestreaming

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class GetStagePeersResponse(
  stage_peers: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetStagePeersResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "stagePeers",
  )
  /**
   * Stored as a read-only copy that keeps the order the peers arrived in.
   */
  val stage_peers: List<String> = immutableCopyOf("stage_peers", stage_peers)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Calling this always throws; the HIDDEN level keeps it out of Kotlin code, and the Nothing type
   * argument on Message means there is no builder type.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetStagePeersResponse) return false
    // Unknown bytes take part in equality, so two responses with the same peers but different
    // unrecognised fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (stage_peers != other.stage_peers) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Multiplying by 37 before adding the list hash makes the result depend on both parts, e.g.
      // hashes 2 and 5 give 2 * 37 + 5 = 79.
      result = result * 37 + stage_peers.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (stage_peers.isNotEmpty()) result += """stage_peers=${sanitize(stage_peers)}"""
    return result.joinToString(prefix = "GetStagePeersResponse{", separator = ", ", postfix = "}")
  }

  fun copy(stage_peers: List<String> = this.stage_peers, unknownFields: ByteString =
      this.unknownFields): GetStagePeersResponse = GetStagePeersResponse(stage_peers, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<GetStagePeersResponse> = object :
        ProtoAdapter<GetStagePeersResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetStagePeersResponse::class, 
      "type.googleapis.com/socket.livestreaming.GetStagePeersResponse", 
      PROTO_3, 
      null, 
      "socket/livestreaming.proto"
    ) {
      override fun encodedSize(value: GetStagePeersResponse): Int {
        var size = value.unknownFields.size
        // An empty peer list adds 0, so a default response's encoded size is just the size of its
        // unknown bytes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.stage_peers)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetStagePeersResponse) {
        // Field 1 goes first and the unknown bytes follow, which is the same layout the reverse
        // encoder below produces.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.stage_peers)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetStagePeersResponse) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.stage_peers)
      }

      override fun decode(reader: ProtoReader): GetStagePeersResponse {
        val stage_peers = mutableListOf<String>()
        // forEachTag reads tags until the message ends and returns the bytes that readUnknownField
        // captured along the way.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> stage_peers.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetStagePeersResponse(
          stage_peers = stage_peers,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps the peer strings as they are and clears only the unknown bytes.
      override fun redact(value: GetStagePeersResponse): GetStagePeersResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
