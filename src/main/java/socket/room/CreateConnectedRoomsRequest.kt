/*
 * Defines a protobuf message that carries an ordered list of CreateRoomRequestPayload entries in
 * field 1, plus any unrecognized bytes kept so they survive a round trip. Instances are made with
 * the constructor or copy, because the builder path only throws. The companion ADAPTER does all
 * wire work: decode collects every field-1 entry in arrival order and keeps other tags as raw
 * bytes, encode writes both back, and redact hands each element to the payload adapter.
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

class CreateConnectedRoomsRequest(
  payloads: List<CreateRoomRequestPayload> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CreateConnectedRoomsRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.room.CreateRoomRequestPayload#ADAPTER",
    label = WireField.Label.REPEATED
  )
  /**
   * Stored as an immutable copy, so later changes to the caller's list do not alter this message;
   * list order is the wire order of the repeated field.
   */
  val payloads: List<CreateRoomRequestPayload> = immutableCopyOf("payloads", payloads)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws; to derive a changed message use the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateConnectedRoomsRequest) return false
    // Unknown bytes count toward equality, so two messages with equal payloads differ if one
    // carries extra unrecognized fields.
    if (unknownFields != other.unknownFields) return false
    if (payloads != other.payloads) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Zero marks the inherited cache as unset; the hash is the unknownFields hash times 37 plus
    // the list hash, stored and reused afterwards. A result of exactly zero is recomputed on every
    // call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + payloads.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list adds nothing, so a message without payloads prints as
    // CreateConnectedRoomsRequest{}.
    if (payloads.isNotEmpty()) result += """payloads=$payloads"""
    return result.joinToString(prefix = "CreateConnectedRoomsRequest{", separator = ", ", postfix =
        "}")
  }

  fun copy(payloads: List<CreateRoomRequestPayload> = this.payloads, unknownFields: ByteString =
      this.unknownFields): CreateConnectedRoomsRequest = CreateConnectedRoomsRequest(payloads,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CreateConnectedRoomsRequest> = object :
        ProtoAdapter<CreateConnectedRoomsRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateConnectedRoomsRequest::class, 
      "type.googleapis.com/socket.room.CreateConnectedRoomsRequest", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: CreateConnectedRoomsRequest): Int {
        var size = value.unknownFields.size
        // Adds a tag, a length prefix and a body for each element; an empty list contributes zero
        // bytes.
        size += CreateRoomRequestPayload.ADAPTER.asRepeated().encodedSizeWithTag(1, value.payloads)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CreateConnectedRoomsRequest) {
        CreateRoomRequestPayload.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so unknown bytes go first here to land after field
      // 1 in the finished output, giving the same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: CreateConnectedRoomsRequest) {
        writer.writeBytes(value.unknownFields)
        CreateRoomRequestPayload.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
      }

      override fun decode(reader: ProtoReader): CreateConnectedRoomsRequest {
        val payloads = mutableListOf<CreateRoomRequestPayload>()
        // forEachTag reads to the end of the message and returns the bytes of every unhandled tag;
        // tag-1 entries append in order even when interleaved with other fields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> payloads.add(CreateRoomRequestPayload.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateConnectedRoomsRequest(
          payloads = payloads,
          unknownFields = unknownFields
        )
      }

      // Unrecognized bytes are dropped because their contents cannot be inspected; each payload is
      // redacted by its own adapter.
      override fun redact(value: CreateConnectedRoomsRequest): CreateConnectedRoomsRequest =
          value.copy(
        payloads = value.payloads.redactElements(CreateRoomRequestPayload.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
