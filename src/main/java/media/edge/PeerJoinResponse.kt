/*
 * Represents an empty proto3 reply to a join request, whose adapter only carries unknown fields
 * through sizing, encoding and decoding. Any bytes decoded from the wire are kept as
 * unknownFields, so re-encoding writes them back unchanged, while redact discards them. equals and
 * hashCode depend on those bytes alone.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Response to a join request. This message carries no fields.
 */
class PeerJoinResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerJoinResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerJoinResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Computed on each call rather than cached, since unknownFields is the only contributor.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Prints the same text whatever unknown fields are held.
   */
  override fun toString(): String = "PeerJoinResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): PeerJoinResponse =
      PeerJoinResponse(unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<PeerJoinResponse> = object : ProtoAdapter<PeerJoinResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerJoinResponse::class, 
      "type.googleapis.com/media.edge.PeerJoinResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      // The size is just the kept unknown bytes, so a freshly built instance encodes to zero
      // bytes.
      override fun encodedSize(value: PeerJoinResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: PeerJoinResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // With no known fields, the reverse writer needs the same single step as the forward one.
      override fun encode(writer: ReverseProtoWriter, value: PeerJoinResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PeerJoinResponse {
        // No tag is recognized here, so every field read is stored as unknown.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return PeerJoinResponse(
          unknownFields = unknownFields
        )
      }

      // Strips every kept byte, leaving a message equal to a freshly built instance.
      override fun redact(value: PeerJoinResponse): PeerJoinResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
