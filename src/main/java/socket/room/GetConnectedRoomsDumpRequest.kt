/*
 * Models a request message with no declared fields, so its whole content is whatever unknown field
 * bytes it carries. The companion ADAPTER does every conversion: decode keeps each incoming field
 * as unknown bytes, both encoders write those bytes back unchanged, and redact discards them.
 * Equality, hashing and copy all rest on that single unknownFields value.
 */
package socket.room

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class GetConnectedRoomsDumpRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetConnectedRoomsDumpRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders are not offered in Kotlin: the function is hidden from Kotlin callers, and any call
   * that reaches it throws AssertionError instead of returning.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build;" +
      " see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetConnectedRoomsDumpRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * No declared fields exist to add, so this always yields "GetConnectedRoomsDumpRequest{}",
   * whatever unknown bytes the message holds.
   */
  override fun toString(): String = buildList<String> {
  }.joinToString(prefix = "GetConnectedRoomsDumpRequest{", separator = ", ", postfix = "}")

  public fun copy(unknownFields: ByteString = this.unknownFields): GetConnectedRoomsDumpRequest =
      GetConnectedRoomsDumpRequest(unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<GetConnectedRoomsDumpRequest> =
        object : ProtoAdapter<GetConnectedRoomsDumpRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetConnectedRoomsDumpRequest::class, 
      "type.googleapis.com/socket.room.GetConnectedRoomsDumpRequest", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(`value`: GetConnectedRoomsDumpRequest): Int {
        // The encoded size is just the length of the retained unknown bytes, so a freshly built
        // request encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetConnectedRoomsDumpRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: GetConnectedRoomsDumpRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): GetConnectedRoomsDumpRequest {
        // Each tag, whatever its number, goes to readUnknownField. Fields sent by a peer with a
        // larger schema therefore survive a decode and are written out again by encode.
        val unknownFields = reader.forEachTag(reader::readUnknownField) 
        return GetConnectedRoomsDumpRequest(
          unknownFields = unknownFields
        )
      }

      // Redacting clears the only content the message has, so the result equals a
      // default-constructed request.
      override fun redact(`value`: GetConnectedRoomsDumpRequest): GetConnectedRoomsDumpRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
