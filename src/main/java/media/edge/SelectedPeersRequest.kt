/*
 * Defines a request message with no declared fields, so its whole content is whatever raw bytes
 * decode collects into unknownFields. The companion ADAPTER writes those bytes back unchanged, and
 * a freshly built request encodes to zero bytes.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import kotlin.DeprecationLevel
import okio.ByteString

public class SelectedPeersRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SelectedPeersRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public fun copy(unknownFields: ByteString = this.unknownFields): SelectedPeersRequest =
      SelectedPeersRequest(unknownFields)

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SelectedPeersRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the other messages, the hash is computed on every call from unknownFields rather than
   * cached.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The string is constant and never shows unknown fields, even though equals compares them.
   */
  public override fun toString(): String = "SelectedPeersRequest{}"

  public companion object {
    public val ADAPTER: ProtoAdapter<SelectedPeersRequest> = object :
        ProtoAdapter<SelectedPeersRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SelectedPeersRequest::class, 
      "type.googleapis.com/media.edge.SelectedPeersRequest", 
      PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      // The size is exactly the length of the unknown bytes, so a default request measures 0.
      public override fun encodedSize(`value`: SelectedPeersRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SelectedPeersRequest) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: SelectedPeersRequest) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): SelectedPeersRequest {
        // There are no known tags, so every tag read is passed straight to readUnknownField.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return SelectedPeersRequest(
          unknownFields = unknownFields
        )
      }

      // Clearing unknownFields leaves a request equal to SelectedPeersRequest().
      public override fun redact(`value`: SelectedPeersRequest): SelectedPeersRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
