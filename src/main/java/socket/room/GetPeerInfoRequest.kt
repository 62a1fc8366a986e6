/*
 * Models a request that names a single peer by a string id, following proto3 rules under which an
 * empty string is the default and is not written. The companion ADAPTER handles conversion: both
 * encoders skip an empty id, and decode falls back to "" when the field is absent. Unrecognised
 * fields are kept as raw bytes and written back after the id. Equality and the cached hash both
 * cover the id and those bytes.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class GetPeerInfoRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "peerId"
  )
  public val peer_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetPeerInfoRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build;" +
      " see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetPeerInfoRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (peer_id != other.peer_id) return false
    return true
  }

  /**
   * The hash is cached in the superclass field. A stored 0 is treated as "not computed", so a real
   * hash of 0 simply leads to recomputation.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + peer_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String = buildList<String> {
    // Unlike optional fields elsewhere, the id is printed even when it is empty, and it passes
    // through sanitize before being placed in the text.
    add("peer_id=${sanitize(peer_id)}")
  }.joinToString(prefix = "GetPeerInfoRequest{", separator = ", ", postfix = "}")

  public fun copy(peer_id: String = this.peer_id, unknownFields: ByteString = this.unknownFields):
      GetPeerInfoRequest = GetPeerInfoRequest(peer_id, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<GetPeerInfoRequest> = object : ProtoAdapter<GetPeerInfoRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetPeerInfoRequest::class, 
      "type.googleapis.com/socket.room.GetPeerInfoRequest", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(`value`: GetPeerInfoRequest): Int {
        var size = value.unknownFields.size
        // Empty ids cost nothing on the wire. For "abc", the size is one tag byte, one length byte
        // and three data bytes, which adds 5.
        if (value.peer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.peer_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetPeerInfoRequest) {
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: GetPeerInfoRequest) {
        writer.writeBytes(value.unknownFields)
        // Unknown bytes are written first because this writer works back to front, so they end up
        // after the id, as they do with the forward encoder.
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
      }

      override fun decode(reader: ProtoReader): GetPeerInfoRequest {
        // A missing field and an explicitly sent empty string both decode to "", so the two cannot
        // be told apart. A repeated tag 1 keeps the last value.
        var peer_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> peer_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetPeerInfoRequest(
          peer_id = peer_id,
          unknownFields = unknownFields
        )
      }

      // Only unknown bytes are cleared: peer_id is kept unchanged in the redacted copy.
      override fun redact(`value`: GetPeerInfoRequest): GetPeerInfoRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
