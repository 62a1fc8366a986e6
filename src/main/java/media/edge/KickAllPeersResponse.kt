/*
 * Represents a proto3 response message whose only declared field is status, a string on tag 1, and
 * serializes it through the ProtoAdapter in ADAPTER. On decode, tag 1 fills status and all other
 * tags are kept as raw bytes in unknownFields. On encode, status is written only when it is
 * non-empty, followed by those raw bytes. equals and hashCode compare both parts, and redact
 * clears only the unknown bytes.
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

class KickAllPeersResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val status: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<KickAllPeersResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * This always throws, so callers build instances with the constructor or with copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is KickAllPeersResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    return true
  }

  public override fun hashCode(): Int {
    // A value of 0 means the cached hash has not been computed yet. The result is
    // unknownFields.hashCode() times 37 plus status.hashCode().
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + status.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Status is passed through sanitize before it is placed inside the braces.
    result += """status=${sanitize(status)}"""
    return result.joinToString(prefix = "KickAllPeersResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(status: String = this.status, unknownFields: ByteString = this.unknownFields):
      KickAllPeersResponse = KickAllPeersResponse(status, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<KickAllPeersResponse> = object :
        ProtoAdapter<KickAllPeersResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      KickAllPeersResponse::class, 
      "type.googleapis.com/media.edge.KickAllPeersResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      public override fun encodedSize(`value`: KickAllPeersResponse): Int {
        var size = value.unknownFields.size
        // An empty status adds nothing, which keeps this in step with both encode methods. A
        // status of "done" adds 6 bytes: one tag byte, one length byte and four bytes of text.
        if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: KickAllPeersResponse) {
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: KickAllPeersResponse) {
        // The reverse writer builds output back to front, so writing the unknown bytes first
        // places them after status.
        writer.writeBytes(value.unknownFields)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
      }

      public override fun decode(reader: ProtoReader): KickAllPeersResponse {
        // This stays "" when tag 1 is missing, and the last occurrence wins when tag 1 repeats.
        var status: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Any other tag's bytes are retained by readUnknownField and returned by forEachTag.
            1 -> status = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return KickAllPeersResponse(
          status = status,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared, so status remains in the redacted copy.
      public override fun redact(`value`: KickAllPeersResponse): KickAllPeersResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
