/*
 * Defines the protobuf reply that confirms a leave, with one boolean, closed, at tag 1, plus
 * retained unrecognized bytes. The companion ADAPTER omits closed when it is false, the proto3
 * default, and decodes its absence back to false. encodedSize and the two encode overloads use the
 * same condition, so the reported size equals the bytes written. The reverse encode writes unknown
 * bytes first so the final byte order matches the forward encode.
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
import okio.ByteString

/**
 * Leave Stream - Response
 * Server confirms the leave
 */
class PeerLeaveResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val closed: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerLeaveResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; use copy to derive modified instances.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerLeaveResponse) return false
    // Instances with the same closed value but different retained unknown bytes compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (closed != other.closed) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached value is computed once as unknownFields.hashCode() * 37 + closed.hashCode() and
    // reused while non-zero.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + closed.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """closed=$closed"""
    return result.joinToString(prefix = "PeerLeaveResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Omitting unknownFields reuses this instance's bytes.
   */
  fun copy(closed: Boolean = this.closed, unknownFields: ByteString = this.unknownFields):
      PeerLeaveResponse = PeerLeaveResponse(closed, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<PeerLeaveResponse> = object : ProtoAdapter<PeerLeaveResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerLeaveResponse::class, 
      "type.googleapis.com/media.edge.PeerLeaveResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: PeerLeaveResponse): Int {
        var size = value.unknownFields.size
        // Only true is written, so a false reply with no unknown fields encodes to zero bytes.
        if (value.closed) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.closed)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PeerLeaveResponse) {
        if (value.closed) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.closed)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PeerLeaveResponse) {
        // The reverse writer prepends, so the unknown bytes written here end up after field 1.
        writer.writeBytes(value.unknownFields)
        if (value.closed) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.closed)
      }

      override fun decode(reader: ProtoReader): PeerLeaveResponse {
        var closed: Boolean = false
        // Tags other than 1 are preserved through readUnknownField and returned as unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> closed = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerLeaveResponse(
          closed = closed,
          unknownFields = unknownFields
        )
      }

      // The redacted copy keeps closed and discards only the unknown bytes.
      override fun redact(value: PeerLeaveResponse): PeerLeaveResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
