/*
 * Carries a list of room-update payloads as a proto3 message and converts it to and from protobuf
 * bytes through the ADAPTER in its companion. Decoding collects every tag-1 record into payloads
 * and keeps any other tag as raw unknown-field bytes. Encoding and size calculation write those
 * bytes back out after the payloads. Equality and the cached hash cover both parts, and redaction
 * redacts each payload while dropping the unknown bytes.
 */
package socket.room

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

/**
 * A request to update the rooms a peer is connected to
 */
class UpdateConnectedRoomsRequest(
  payloads: List<UpdateRoomRequestPayload> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<UpdateConnectedRoomsRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Repeated tag 1: each payload is its own length-delimited record on the wire, and list order is
   * record order.
   */
  @field:WireField(
    tag = 1,
    adapter = "socket.room.UpdateRoomRequestPayload#ADAPTER",
    label = WireField.Label.REPEATED
  )
  /**
   * Exposes the list produced by immutableCopyOf from the constructor argument, not the argument
   * itself.
   */
  val payloads: List<UpdateRoomRequestPayload> = immutableCopyOf("payloads", payloads)

  /**
   * newBuilder always throws; derive changed instances with the constructor or copy.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdateConnectedRoomsRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (payloads != other.payloads) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field memoises the result, and 0 means not yet computed, so a hash
    // that really comes out as 0 is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + payloads.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a request with no payloads prints as
    // UpdateConnectedRoomsRequest{}.
    if (payloads.isNotEmpty()) result += """payloads=$payloads"""
    return result.joinToString(prefix = "UpdateConnectedRoomsRequest{", separator = ", ", postfix =
        "}")
  }

  fun copy(payloads: List<UpdateRoomRequestPayload> = this.payloads, unknownFields: ByteString =
      this.unknownFields): UpdateConnectedRoomsRequest = UpdateConnectedRoomsRequest(payloads,
      unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<UpdateConnectedRoomsRequest> =
        object : ProtoAdapter<UpdateConnectedRoomsRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdateConnectedRoomsRequest::class, 
      "type.googleapis.com/socket.room.UpdateConnectedRoomsRequest", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: UpdateConnectedRoomsRequest): Int {
        // Unknown bytes are counted as they are because encode writes them verbatim; an empty
        // payload list adds 0.
        var size = value.unknownFields.size
        size += UpdateRoomRequestPayload.ADAPTER.asRepeated().encodedSizeWithTag(1, value.payloads)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UpdateConnectedRoomsRequest) {
        UpdateRoomRequestPayload.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills from the end, so unknown bytes go first and payloads after,
      // giving the same layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: UpdateConnectedRoomsRequest) {
        writer.writeBytes(value.unknownFields)
        UpdateRoomRequestPayload.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
      }

      override fun decode(reader: ProtoReader): UpdateConnectedRoomsRequest {
        val payloads = mutableListOf<UpdateRoomRequestPayload>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one payload in arrival order; input with no tag 1 yields
            // an empty list.
            1 -> payloads.add(UpdateRoomRequestPayload.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return UpdateConnectedRoomsRequest(
          payloads = payloads,
          unknownFields = unknownFields
        )
      }

      // Each payload goes through its own adapter's redact; unknown bytes are dropped because they
      // cannot be redacted field by field.
      override fun redact(value: UpdateConnectedRoomsRequest): UpdateConnectedRoomsRequest =
          value.copy(payloads = value.payloads.redactElements(UpdateRoomRequestPayload.ADAPTER),
          unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
