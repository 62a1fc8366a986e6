/*
 * An empty proto3 message with no declared fields. It only carries the unknown field bytes read on
 * decode and writes them back unchanged through its ADAPTER. Two instances are equal when those
 * bytes are equal, and toString never shows them.
 */
package media.node

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class CloseTransportResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CloseTransportResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and always throws, so use copy to derive a changed message.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CloseTransportResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * No cached hash is used. Hashing only the unknown bytes matches equals, which compares nothing
   * else.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "CloseTransportResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): CloseTransportResponse =
      CloseTransportResponse(unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<CloseTransportResponse> = object :
        ProtoAdapter<CloseTransportResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CloseTransportResponse::class, 
      "type.googleapis.com/media.node.CloseTransportResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: CloseTransportResponse): Int {
        // The size is the unknown bytes alone, so a default instance encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: CloseTransportResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CloseTransportResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CloseTransportResponse {
        // Every tag is unknown here, so each field read is kept in the returned unknown bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return CloseTransportResponse(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes leaves a message equal to one built with no arguments.
      override fun redact(value: CloseTransportResponse): CloseTransportResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
