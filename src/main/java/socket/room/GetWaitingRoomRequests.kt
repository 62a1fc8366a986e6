/*
 * Wraps a list of WaitingRoomRequest messages under tag 1 as an immutable proto3 message. Every
 * operation on the elements (sizing, writing, reading, redacting) is handed to
 * WaitingRoomRequest.ADAPTER, while this adapter handles the tag and the unknownFields bytes.
 */
package socket.room

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

public class GetWaitingRoomRequests(
  requests: List<WaitingRoomRequest> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetWaitingRoomRequests, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.room.WaitingRoomRequest#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * Copied into a read-only list so the caller's list can change without affecting this message.
   */
  public val requests: List<WaitingRoomRequest> = immutableCopyOf("requests", requests)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetWaitingRoomRequests) return false
    if (unknownFields != other.unknownFields) return false
    // List equality compares element by element, so it depends on WaitingRoomRequest.equals and on
    // order.
    if (requests != other.requests) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Cached like the other messages: 0 means not computed yet, and the element hashes feed into
      // the list hash.
      result = result * 37 + requests.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The elements' own toString output is used here, without sanitize.
    if (requests.isNotEmpty()) result += """requests=$requests"""
    return result.joinToString(prefix = "GetWaitingRoomRequests{", separator = ", ", postfix = "}")
  }

  public fun copy(
    requests: List<WaitingRoomRequest> = this.requests,
    unknownFields: ByteString = this.unknownFields,
  ): GetWaitingRoomRequests = GetWaitingRoomRequests(requests, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<GetWaitingRoomRequests> = object :
        ProtoAdapter<GetWaitingRoomRequests>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetWaitingRoomRequests::class, 
      "type.googleapis.com/socket.room.GetWaitingRoomRequests", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: GetWaitingRoomRequests): Int {
        var size = value.unknownFields.size
        // Each element counts its tag, its length prefix and its encoded body, all taken from
        // WaitingRoomRequest.ADAPTER.
        size += WaitingRoomRequest.ADAPTER.asRepeated().encodedSizeWithTag(1, value.requests)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetWaitingRoomRequests) {
        WaitingRoomRequest.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.requests)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetWaitingRoomRequests) {
        // Reverse writing puts unknownFields last in the output, after the tag 1 entries, the same
        // as the forward encode.
        writer.writeBytes(value.unknownFields)
        WaitingRoomRequest.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.requests)
      }

      override fun decode(reader: ProtoReader): GetWaitingRoomRequests {
        val requests = mutableListOf<WaitingRoomRequest>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag 1 entry is one length-delimited nested message, decoded within its own
            // bounds and appended in wire order.
            1 -> requests.add(WaitingRoomRequest.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetWaitingRoomRequests(
          requests = requests,
          unknownFields = unknownFields
        )
      }

      // Each element goes through WaitingRoomRequest.ADAPTER.redact, and unknown fields are
      // dropped.
      override fun redact(value: GetWaitingRoomRequests): GetWaitingRoomRequests = value.copy(
        requests = value.requests.redactElements(WaitingRoomRequest.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
