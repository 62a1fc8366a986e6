/*
 * Models a proto3 message with three non-null strings, peer_id, user_id and display_name, each
 * defaulting to "". The empty string is the identity value. The adapter skips such fields when
 * sizing and encoding, and decoding starts each field at "", so an absent field and an empty one
 * both read back as "". encodedSize must apply exactly the same skip tests as both encode methods,
 * or the length prefix written for this message would disagree with the bytes that follow. Unknown
 * tags are kept and re-emitted, and equality and hashing include them.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Every field is labelled OMIT_IDENTITY, which is the rule the adapter enforces by its != ""
 * checks.
 */
class WaitingRoomRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter${'#'}STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "peerId",
  )
  val peer_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter${'#'}STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "userId",
  )
  val user_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter${'#'}STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "displayName",
  )
  val display_name: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<WaitingRoomRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Calling this always throws AssertionError, so use copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is WaitingRoomRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (peer_id != other.peer_id) return false
    if (user_id != other.user_id) return false
    if (display_name != other.display_name) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited field, where 0 means not yet computed. The fields are
    // non-null, so no null fallback is needed, unlike nullable-field messages.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + peer_id.hashCode()
      result = result * 37 + user_id.hashCode()
      result = result * 37 + display_name.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // All three fields are always printed, even when empty, so an empty request shows peer_id=,
    // user_id=, display_name=.
    result += """peer_id=${sanitize(peer_id)}"""
    result += """user_id=${sanitize(user_id)}"""
    result += """display_name=${sanitize(display_name)}"""
    return result.joinToString(prefix = "WaitingRoomRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    peer_id: String = this.peer_id,
    user_id: String = this.user_id,
    display_name: String = this.display_name,
    unknownFields: ByteString = this.unknownFields,
  ): WaitingRoomRequest = WaitingRoomRequest(peer_id, user_id, display_name, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    val ADAPTER: ProtoAdapter<WaitingRoomRequest> = object :
        ProtoAdapter<WaitingRoomRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      WaitingRoomRequest::class, 
      "type.googleapis.com/socket.room.WaitingRoomRequest", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: WaitingRoomRequest): Int {
        var size = value.unknownFields.size
        // Only non-empty fields count toward the size. For peer_id "", user_id "u1" and
        // display_name "", the size is the unknown bytes plus 4: one key byte for tag 2, one
        // length byte and two content bytes.
        if (value.peer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.peer_id)
        if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
        if (value.display_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.display_name)
        return size
      }

      override fun encode(writer: ProtoWriter, value: WaitingRoomRequest) {
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
        if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.display_name)
        // Preserved unknown bytes go after the known fields so they round-trip unchanged.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: WaitingRoomRequest) {
        // Fields are written last-to-first because the reverse writer prepends, producing the
        // forward encode's order.
        writer.writeBytes(value.unknownFields)
        if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.display_name)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
      }

      override fun decode(reader: ProtoReader): WaitingRoomRequest {
        // Starting at "" is what lets omitted fields decode as empty rather than fail.
        var peer_id: String = ""
        var user_id: String = ""
        var display_name: String = ""
        // Unrecognised tags are collected into the returned bytes, and a repeated known tag keeps
        // its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> peer_id = ProtoAdapter.STRING.decode(reader)
            2 -> user_id = ProtoAdapter.STRING.decode(reader)
            3 -> display_name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return WaitingRoomRequest(
          peer_id = peer_id,
          user_id = user_id,
          display_name = display_name,
          unknownFields = unknownFields
        )
      }

      // The identifiers and display name pass through redaction untouched; only unknownFields is
      // emptied.
      override fun redact(value: WaitingRoomRequest): WaitingRoomRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
