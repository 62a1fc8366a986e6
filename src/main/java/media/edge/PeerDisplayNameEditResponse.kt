/*
 * Models a proto3 message with a single string field, status, and keeps any fields the reader did
 * not recognise as raw bytes so they survive re-encoding. The companion ADAPTER sizes, writes,
 * reads and redacts instances. Both encoders skip status when it equals the empty default, so an
 * empty status and a missing one decode alike. equals, hashCode, toString and copy all work from
 * status and unknownFields, and hashCode stores its result in the inherited hashCode field.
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

class PeerDisplayNameEditResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val status: kotlin.String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerDisplayNameEditResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; Kotlin callers build changed instances with copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerDisplayNameEditResponse) return false
    // Retained unknown bytes take part in equality, so two messages with the same status but
    // different extra tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // A cached 0 means not yet computed, so an instance whose hash really works out to 0
    // recomputes it on every call, still giving the same value.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + status.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // status passes through sanitize before it is placed in the text.
    result += """status=${sanitize(status)}"""
    return result.joinToString(prefix = "PeerDisplayNameEditResponse{", separator = ", ", postfix = "}")
  }

  fun copy(status: kotlin.String = this.status, unknownFields: ByteString = this.unknownFields): PeerDisplayNameEditResponse = PeerDisplayNameEditResponse(status, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<PeerDisplayNameEditResponse> = object : ProtoAdapter<PeerDisplayNameEditResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerDisplayNameEditResponse::class, 
      "type.googleapis.com/media.edge.PeerDisplayNameEditResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(`value`: PeerDisplayNameEditResponse): Int {
        // Retained unknown bytes are written verbatim by encode, so their raw length counts in
        // full.
        var size = value.unknownFields.size
        // For status "ok" this adds 4 bytes: one key byte for tag 1, one length byte and two
        // payload bytes.
        if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PeerDisplayNameEditResponse) {
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        writer.writeBytes(value.unknownFields)
      }

      // This writer fills its output from the back, so writing unknownFields first places them
      // after status, the same byte order the forward encode produces.
      override fun encode(writer: ReverseProtoWriter, `value`: PeerDisplayNameEditResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
      }

      override fun decode(reader: ProtoReader): PeerDisplayNameEditResponse {
        var status: kotlin.String = ""
        // forEachTag reads every tag up to the end of the message and returns the bytes of each
        // field handed to readUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read replaces the earlier ones.
            1 -> status = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerDisplayNameEditResponse(
          status = status,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped, and status is kept as it is.
      override fun redact(`value`: PeerDisplayNameEditResponse): PeerDisplayNameEditResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
