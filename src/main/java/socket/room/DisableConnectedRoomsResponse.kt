/*
 * Holds a list of DisableConnectedRoomPayload entries as protobuf field 1 and converts the message
 * to and from bytes through the companion ADAPTER. Decoding adds one element for each tag-1 record
 * and keeps every other tag as raw unknown bytes. Both encoders write those bytes back, so
 * unrecognised data survives a round trip. equals, hashCode and copy all cover the payload list
 * and the unknown bytes. redact clears the unknown bytes and redacts each element through that
 * element's own adapter.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString
import kotlin.DeprecationLevel

public class DisableConnectedRoomsResponse(
  payloads: List<DisableConnectedRoomPayload> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DisableConnectedRoomsResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.room.DisableConnectedRoomPayload#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * Tag 1 is repeated, so a message may hold zero or more payloads; the default empty list is
   * written as no bytes at all.
   */
  public val payloads: List<DisableConnectedRoomPayload> = immutableCopyOf("payloads", payloads)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Calling this always throws AssertionError, so new instances have to come from the constructor
   * or from copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build;" +
      " see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DisableConnectedRoomsResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (payloads != other.payloads) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base-class field, and 0 means it has not been computed yet. A hash
    // that really works out to 0 is therefore recomputed on every call. The value is the hash of
    // unknownFields times 37 plus the hash of the list.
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
    // An empty list is left out, so a message with no payloads prints as
    // DisableConnectedRoomsResponse{}.
    if (payloads.isNotEmpty()) result += """payloads=$payloads"""
    return result.joinToString(prefix = "DisableConnectedRoomsResponse{", separator = ", ", postfix
        = "}")
  }

  public fun copy(payloads: List<DisableConnectedRoomPayload> = this.payloads, unknownFields: ByteString = this.unknownFields): DisableConnectedRoomsResponse =
      DisableConnectedRoomsResponse(payloads, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<DisableConnectedRoomsResponse> = object :
        ProtoAdapter<DisableConnectedRoomsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      DisableConnectedRoomsResponse::class, 
      "type.googleapis.com/socket.room.DisableConnectedRoomsResponse", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: DisableConnectedRoomsResponse): Int {
        var size = value.unknownFields.size
        // Each element costs its own size plus a key byte and a length prefix. Two elements of 5
        // bytes each add 7 apiece, 14 in total.
        size += DisableConnectedRoomPayload.ADAPTER.asRepeated().encodedSizeWithTag(1, value.payloads)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DisableConnectedRoomsResponse) {
        DisableConnectedRoomPayload.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so unknown bytes are written first here
      // in order to end up after field 1, the same order the forward encoder produces.
      override fun encode(writer: ReverseProtoWriter, value: DisableConnectedRoomsResponse) {
        writer.writeBytes(value.unknownFields)
        DisableConnectedRoomPayload.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
      }

      override fun decode(reader: ProtoReader): DisableConnectedRoomsResponse {
        val payloads = mutableListOf<DisableConnectedRoomPayload>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one element, so the list keeps the wire order even when
            // tag-1 records are split by other tags.
            1 -> payloads.add(DisableConnectedRoomPayload.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return DisableConnectedRoomsResponse(
          payloads = payloads,
          unknownFields = unknownFields
        )
      }

      // Each element goes through its adapter's redact, and the unknown bytes are emptied because
      // they have no schema to redact by.
      override fun redact(value: DisableConnectedRoomsResponse): DisableConnectedRoomsResponse = value.copy(
        payloads =
            value.payloads.redactElements(DisableConnectedRoomPayload.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
