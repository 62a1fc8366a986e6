/*
 * Represents a protocol-buffer response message with no declared fields, so its whole content is
 * whatever bytes arrive in unknownFields. The ADAPTER stores those bytes on decode and writes them
 * back unchanged on encode. equals and hashCode compare and hash only those bytes.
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

public class GlobalPeerPinningResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GlobalPeerPinningResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GlobalPeerPinningResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the message types with fields, this one does not cache its hash. It returns the unknown
   * bytes' hash directly.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The list stays empty, so every instance prints as "GlobalPeerPinningResponse{}", whatever
    // unknown bytes it holds.
    return result.joinToString(prefix = "GlobalPeerPinningResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(unknownFields: ByteString = this.unknownFields): GlobalPeerPinningResponse =
      GlobalPeerPinningResponse(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GlobalPeerPinningResponse> = object :
        ProtoAdapter<GlobalPeerPinningResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      GlobalPeerPinningResponse::class,
      "type.googleapis.com/media.edge.GlobalPeerPinningResponse",
      Syntax.PROTO_3,
      null,
      "media/client_edge.proto"
    ) {
      // The size always equals the length of the kept unknown bytes, because there is no declared
      // field to add.
      override fun encodedSize(value: GlobalPeerPinningResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: GlobalPeerPinningResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GlobalPeerPinningResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): GlobalPeerPinningResponse {
        // Every tag is routed to readUnknownField, so the entire input ends up in unknownFields.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GlobalPeerPinningResponse(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes leaves an empty message that encodes to zero bytes.
      override fun redact(value: GlobalPeerPinningResponse): GlobalPeerPinningResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
