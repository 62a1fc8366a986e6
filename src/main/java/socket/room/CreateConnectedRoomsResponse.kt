/*
 * Defines the reply counterpart of the connected-rooms request: a protobuf message holding an
 * ordered list of CreateRoomResponsePayload entries in field 1 and any unrecognized bytes.
 * Construction goes through the constructor or copy, since newBuilder only throws. The companion
 * ADAPTER sizes, writes, reads and redacts the message, delegating every list element to
 * CreateRoomResponsePayload.ADAPTER and keeping unknown tags so they are re-emitted unchanged when
 * the message is encoded again.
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

class CreateConnectedRoomsResponse(
  payloads: List<CreateRoomResponsePayload> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CreateConnectedRoomsResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.room.CreateRoomResponsePayload#ADAPTER",
    label = WireField.Label.REPEATED
  )
  /**
   * Copied into an immutable list at construction; entries keep the order in which they appeared
   * on the wire.
   */
  val payloads: List<CreateRoomResponsePayload> = immutableCopyOf("payloads", payloads)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws an AssertionError, so callers must build new instances through the constructor
   * or copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateConnectedRoomsResponse) return false
    // Two responses with the same payloads but different preserved unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (payloads != other.payloads) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // The inherited field caches the hash; 0 means not yet computed, so a computed hash of 0 is
    // simply recalculated each time.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + payloads.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Empty lists are left out, giving CreateConnectedRoomsResponse{} for a message with no
    // payloads.
    if (payloads.isNotEmpty()) result += """payloads=$payloads"""
    return result.joinToString(prefix = "CreateConnectedRoomsResponse{", separator = ", ", postfix =
        "}")
  }

  fun copy(payloads: List<CreateRoomResponsePayload> = this.payloads, unknownFields: ByteString =
      this.unknownFields): CreateConnectedRoomsResponse = CreateConnectedRoomsResponse(payloads,
      unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<CreateConnectedRoomsResponse> = object :
        ProtoAdapter<CreateConnectedRoomsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateConnectedRoomsResponse::class, 
      "type.googleapis.com/socket.room.CreateConnectedRoomsResponse", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: CreateConnectedRoomsResponse): Int {
        var size = value.unknownFields.size
        // The repeated adapter sizes each element with its own tag and length prefix; with no
        // elements the total is just the unknown bytes.
        size += CreateRoomResponsePayload.ADAPTER.asRepeated().encodedSizeWithTag(1, value.payloads)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CreateConnectedRoomsResponse) {
        CreateRoomResponsePayload.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CreateConnectedRoomsResponse) {
        // Written in reverse order because ReverseProtoWriter builds output back to front; the
        // final layout is field-1 entries followed by unknown bytes.
        writer.writeBytes(value.unknownFields)
        CreateRoomResponsePayload.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
      }

      override fun decode(reader: ProtoReader): CreateConnectedRoomsResponse {
        val payloads = mutableListOf<CreateRoomResponsePayload>()
        // Each occurrence of tag 1 decodes one element and appends it; any other tag is captured
        // into the returned unknownFields bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> payloads.add(CreateRoomResponsePayload.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateConnectedRoomsResponse(
          payloads = payloads,
          unknownFields = unknownFields
        )
      }

      // Clears unknown bytes and applies the payload adapter's redaction to every element, keeping
      // the list length and order.
      override fun redact(value: CreateConnectedRoomsResponse): CreateConnectedRoomsResponse =
          value.copy(
        payloads = value.payloads.redactElements(CreateRoomResponsePayload.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
