/*
 * Represents a proto3 request message with no declared fields, so its only content is
 * unknownFields, the raw bytes of any tags it receives. ADAPTER decodes by keeping every tag as an
 * unknown field and encodes by writing those bytes back unchanged. A default instance therefore
 * encodes to zero bytes.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.DeprecationLevel
import okio.ByteString

class KickAllPeersRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<KickAllPeersRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is KickAllPeersRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * This is computed on every call rather than cached, and it depends only on the unknown bytes,
   * matching equals.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // With no fields to list, this always returns KickAllPeersRequest{}, whatever unknown bytes
    // the message holds.
    return result.joinToString(prefix = "KickAllPeersRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(unknownFields: ByteString = this.unknownFields): KickAllPeersRequest =
      KickAllPeersRequest(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<KickAllPeersRequest> = object :
        ProtoAdapter<KickAllPeersRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      KickAllPeersRequest::class, 
      "type.googleapis.com/media.edge.KickAllPeersRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      public override fun encodedSize(`value`: KickAllPeersRequest): Int {
        // The size is just the length of the retained unknown bytes, which is 0 for a request
        // built with defaults.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: KickAllPeersRequest) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: KickAllPeersRequest) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): KickAllPeersRequest {
        // Every tag is handed to readUnknownField, so all incoming content ends up in
        // unknownFields.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return KickAllPeersRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction removes all content, so the result equals a default KickAllPeersRequest().
      public override fun redact(`value`: KickAllPeersRequest): KickAllPeersRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
