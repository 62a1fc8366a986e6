/*
 * An immutable proto3 message holding a single status string plus unrecognised field bytes, read
 * and written by its companion ADAPTER. An empty status is the default and is never written, so an
 * empty response with no unknown bytes encodes to nothing and decodes back to an empty status.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

public class HostMediaControlForAllPeerResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val status: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<HostMediaControlForAllPeerResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and always throws; use the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equal only when status and the unknown bytes both match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is HostMediaControlForAllPeerResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    return true
  }

  /**
   * Computed on first use and stored in the base message's field; a stored 0 reads as not
   * computed.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + status.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * status passes through sanitize before joining; unknown bytes are not shown.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """status=${sanitize(status)}"""
    return result.joinToString(prefix = "HostMediaControlForAllPeerResponse{", separator = ", ",
        postfix = "}")
  }

  public fun copy(status: String = this.status, unknownFields: ByteString = this.unknownFields):
      HostMediaControlForAllPeerResponse = HostMediaControlForAllPeerResponse(status, unknownFields)

  public companion object {
    // Length-delimited, registered with its type URL and proto file name.
    public val ADAPTER: ProtoAdapter<HostMediaControlForAllPeerResponse> = object :
        ProtoAdapter<HostMediaControlForAllPeerResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      HostMediaControlForAllPeerResponse::class, 
      "type.googleapis.com/media.edge.HostMediaControlForAllPeerResponse", 
      PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      // Example: status "ok" costs 4 bytes, key 0x0A, length 2 and the two characters, plus any
      // unknown bytes.
      override fun encodedSize(`value`: HostMediaControlForAllPeerResponse): Int {
        var size = value.unknownFields.size
        if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: HostMediaControlForAllPeerResponse) {
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes go first because the reverse writer fills from the end, leaving status ahead
      // of them in the output.
      override fun encode(writer: ReverseProtoWriter, `value`: HostMediaControlForAllPeerResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
      }

      // A repeated tag 1 keeps the last status read; any other tag is kept as unknown field bytes.
      override fun decode(reader: ProtoReader): HostMediaControlForAllPeerResponse {
        var status: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return HostMediaControlForAllPeerResponse(
          status = status,
          unknownFields = unknownFields
        )
      }

      // Leaves status as is and clears only the unknown bytes.
      override fun redact(`value`: HostMediaControlForAllPeerResponse):
          HostMediaControlForAllPeerResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
