/*
 * Holds one status string as a proto3 message, with the companion ADAPTER computing the size,
 * encoding forward and in reverse, decoding and redacting. During decode, tags other than 1 are
 * copied into unknownFields, and encode writes them back verbatim. Those bytes also take part in
 * equals and hashCode.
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

class KickPeerResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val status: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<KickPeerResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is KickPeerResponse) return false
    // Unknown bytes are compared first, so responses that differ only in fields this class does
    // not model are still unequal.
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The result is stored in the inherited cache only if it is nonzero. An empty status adds
      // nothing beyond the multiplication, since the empty string's hash is zero, so the result is
      // the unknown-bytes hash times 37.
      result = result * 37 + status.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """status=${sanitize(status)}"""
    return result.joinToString(prefix = "KickPeerResponse{", separator = ", ", postfix = "}")
  }

  fun copy(status: String = this.status, unknownFields: ByteString = this.unknownFields):
      KickPeerResponse = KickPeerResponse(status, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<KickPeerResponse> = object : ProtoAdapter<KickPeerResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      KickPeerResponse::class,
      "type.googleapis.com/media.edge.KickPeerResponse",
      Syntax.PROTO_3,
      null,
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: KickPeerResponse): Int {
        var size = value.unknownFields.size
        // An empty status is left out entirely, so a default response's encoded size equals its
        // unknown bytes, which is zero for a fresh instance.
        if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        return size
      }

      override fun encode(writer: ProtoWriter, value: KickPeerResponse) {
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: KickPeerResponse) {
        // Writing back to front, the unknown bytes go in before the status so the finished output
        // has the status first.
        writer.writeBytes(value.unknownFields)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
      }

      override fun decode(reader: ProtoReader): KickPeerResponse {
        var status: String = ""
        // forEachTag reads until the message ends and returns the bytes that readUnknownField
        // gathered for each unrecognized tag.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return KickPeerResponse(
          status = status,
          unknownFields = unknownFields
        )
      }

      // Keeps status and removes only the unknown bytes.
      override fun redact(value: KickPeerResponse): KickPeerResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
