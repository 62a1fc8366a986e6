/*
 * Wraps a repeated list of MovedPeer messages at tag 1 as an immutable protobuf message, with its
 * codec in ADAPTER. Every element is sized, written, read and redacted through MovedPeer.ADAPTER,
 * so this class handles only the list framing and the unknown-field bytes kept from decoding.
 * equals, hashCode and copy include those bytes, while redact drops them.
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
import kotlin.DeprecationLevel

class MovePeersBetweenRoomsResponse(
  payloads: List<MovedPeer> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MovePeersBetweenRoomsResponse, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 1,
    adapter = "socket.room.MovedPeer#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * Stored through immutableCopyOf instead of directly, which is why the list is a body property
   * and not a constructor property.
   */
  val payloads: List<MovedPeer> = immutableCopyOf("payloads", payloads)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and throws AssertionError if called from Java; copy replaces builder use.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MovePeersBetweenRoomsResponse) return false
    if (unknownFields != other.unknownFields) return false
    // Kotlin list equality is order-sensitive, so the same moved peers in another order make two
    // responses unequal.
    if (payloads != other.payloads) return false
    return true
  }

  override fun hashCode(): Int {
    // The value is cached in super.hashCode, and 0 marks it as not yet computed, so a hash that
    // works out to 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + payloads.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list prints nothing, giving MovePeersBetweenRoomsResponse{}.
    if (payloads.isNotEmpty()) result += """payloads=$payloads"""
    return result.joinToString(prefix = "MovePeersBetweenRoomsResponse{", separator = ", ", postfix =
        "}")
  }

  fun copy(payloads: List<MovedPeer> = this.payloads, unknownFields: ByteString =
      this.unknownFields): MovePeersBetweenRoomsResponse = MovePeersBetweenRoomsResponse(payloads,
      unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    val ADAPTER: ProtoAdapter<MovePeersBetweenRoomsResponse> = object :
        ProtoAdapter<MovePeersBetweenRoomsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      MovePeersBetweenRoomsResponse::class, 
      "type.googleapis.com/socket.room.MovePeersBetweenRoomsResponse", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: MovePeersBetweenRoomsResponse): Int {
        var size = value.unknownFields.size
        // Each element adds one key byte, a length prefix and its own encoded size, and an empty
        // list adds 0. The total must match encode, since an outer writer uses it to build length
        // prefixes.
        size += MovedPeer.ADAPTER.asRepeated().encodedSizeWithTag(1, value.payloads)
        return size
      }

      override fun encode(writer: ProtoWriter, value: MovePeersBetweenRoomsResponse) {
        MovedPeer.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: MovePeersBetweenRoomsResponse) {
        // The reverse writer fills from the end, so the unknown bytes go first here and still land
        // after the tag-1 records in the finished output.
        writer.writeBytes(value.unknownFields)
        MovedPeer.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
      }

      override fun decode(reader: ProtoReader): MovePeersBetweenRoomsResponse {
        val payloads = mutableListOf<MovedPeer>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one element, so input order is kept and duplicates stay
            // separate entries.
            1 -> payloads.add(MovedPeer.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return MovePeersBetweenRoomsResponse(
          payloads = payloads,
          unknownFields = unknownFields
        )
      }

      // Clears the unknown bytes here and, through MovedPeer.ADAPTER, whatever that adapter's
      // redact removes from each element.
      override fun redact(value: MovePeersBetweenRoomsResponse): MovePeersBetweenRoomsResponse =
          value.copy(
        payloads = value.payloads.redactElements(MovedPeer.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
