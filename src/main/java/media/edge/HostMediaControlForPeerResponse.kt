/*
 * Represents a proto3 response message with a single string field, status, on field tag 1, and
 * converts it to and from bytes through the Wire ProtoAdapter held in ADAPTER. Decoding keeps tag
 * 1 as status and collects every other tag's raw bytes into unknownFields. Encoding writes status
 * only when it is non-empty, then appends those retained bytes, so fields this class does not
 * model survive a read-and-write round trip. equals and hashCode cover both status and
 * unknownFields, and redact keeps status but drops the unknown bytes.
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

class HostMediaControlForPeerResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val status: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<HostMediaControlForPeerResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * This always throws, and it is hidden from Kotlin callers, so instances are made through the
   * constructor or copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is HostMediaControlForPeerResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base class's hashCode field, where 0 means not yet computed, so a
    // value whose real hash is 0 is recomputed on every call.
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
    // A status of "ok" renders as HostMediaControlForPeerResponse{status=ok}, with status passed
    // through sanitize first.
    result += """status=${sanitize(status)}"""
    return result.joinToString(prefix = "HostMediaControlForPeerResponse{", separator = ", ",
        postfix = "}")
  }

  public fun copy(status: String = this.status, unknownFields: ByteString = this.unknownFields):
      HostMediaControlForPeerResponse = HostMediaControlForPeerResponse(status, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<HostMediaControlForPeerResponse> = object :
        ProtoAdapter<HostMediaControlForPeerResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      HostMediaControlForPeerResponse::class, 
      "type.googleapis.com/media.edge.HostMediaControlForPeerResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      public override fun encodedSize(`value`: HostMediaControlForPeerResponse): Int {
        var size = value.unknownFields.size
        // This must skip the empty string exactly as encode does. For status "ok" it adds 4 bytes:
        // one tag byte, one length byte and two bytes of text.
        if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: HostMediaControlForPeerResponse) {
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          `value`: HostMediaControlForPeerResponse) {
        // The reverse writer fills its buffer from the end, so writing unknownFields first puts
        // them after status in the output, giving the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
      }

      public override fun decode(reader: ProtoReader): HostMediaControlForPeerResponse {
        // If tag 1 is absent this stays at the proto3 default "". If tag 1 appears more than once,
        // the last value read overwrites the earlier ones.
        var status: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return HostMediaControlForPeerResponse(
          status = status,
          unknownFields = unknownFields
        )
      }

      // Redaction leaves status as is and returns a copy with no unknown bytes.
      public override fun redact(`value`: HostMediaControlForPeerResponse):
          HostMediaControlForPeerResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
