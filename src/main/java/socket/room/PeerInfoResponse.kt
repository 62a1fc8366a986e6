/*
 * Wraps an optional nested Peer under tag 1 and serialises it by delegating to Peer.ADAPTER for
 * size, encoding, decoding and redaction. A null peer is left out of the output entirely and comes
 * back as null when decoded. Unrecognised tags are preserved in unknownFields, as in the other
 * messages of this package.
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
import kotlin.DeprecationLevel
import okio.ByteString

class PeerInfoResponse(
  @field:WireField(
    tag = 1,
    adapter = "socket.room.Peer#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val peer: Peer? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerInfoResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Peer equality is delegated to Peer.equals, and a null peer only equals another null peer.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerInfoResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (peer != other.peer) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null peer adds 0 before the multiplier chain ends.
      result = result * 37 + (peer?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // When peer is null this prints "PeerInfoResponse{}".
    if (peer != null) result += """peer=$peer"""
    return result.joinToString(prefix = "PeerInfoResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    peer: Peer? = this.peer,
    unknownFields: ByteString = this.unknownFields,
  ): PeerInfoResponse = PeerInfoResponse(peer, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<PeerInfoResponse> = object : ProtoAdapter<PeerInfoResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerInfoResponse::class, 
      "type.googleapis.com/socket.room.PeerInfoResponse", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: PeerInfoResponse): Int {
        var size = value.unknownFields.size
        // encodedSizeWithTag counts the key, the length prefix and the nested body, so the total
        // matches what encode writes.
        if (value.peer != null) size += Peer.ADAPTER.encodedSizeWithTag(1, value.peer)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PeerInfoResponse) {
        if (value.peer != null) Peer.ADAPTER.encodeWithTag(writer, 1, value.peer)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes come first here because the writer prepends, so they still end up after the
      // peer in the final output.
      override fun encode(writer: ReverseProtoWriter, value: PeerInfoResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.peer != null) Peer.ADAPTER.encodeWithTag(writer, 1, value.peer)
      }

      override fun decode(reader: ProtoReader): PeerInfoResponse {
        var peer: Peer? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the later decoded Peer replaces the earlier one
            // here.
            1 -> peer = Peer.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerInfoResponse(
          peer = peer,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into the nested Peer through its own adapter and clears this message's
      // unknown bytes.
      override fun redact(value: PeerInfoResponse): PeerInfoResponse = value.copy(
        peer = value.peer?.let(Peer.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
