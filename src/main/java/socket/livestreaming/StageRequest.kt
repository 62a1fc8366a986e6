/*
 * Holds a proto3 message with three string fields (display name, user id and peer id) and converts
 * it to and from protobuf bytes through the Wire library. Instances are immutable. copy builds a
 * new one, and equality, hashing and text output cover the three fields plus any unknown fields
 * kept from decoding. The companion's ADAPTER does the byte work, and its size, both encode paths
 * and decode all treat an empty string as absent, so an empty field and a missing field read back
 * the same. Tags other than 1 to 3 survive a decode and are written back unchanged.
 */
package socket.livestreaming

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
 * Each field defaults to the empty string, the proto3 identity value that is never written.
 * unknownFields keeps the bytes of tags this class does not know so they can be emitted again.
 */
class StageRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "displayName",
  )
  val display_name: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "userId",
  )
  val user_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "peerId",
  )
  val peer_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StageRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so Kotlin callers make changed values with copy or the constructor instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StageRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (display_name != other.display_name) return false
    if (user_id != other.user_id) return false
    if (peer_id != other.peer_id) return false
    return true
  }

  override fun hashCode(): Int {
    // Caches the hash in the field inherited from Message, where 0 means not yet computed. Caching
    // works because every property is a read-only val.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + display_name.hashCode()
      result = result * 37 + user_id.hashCode()
      result = result * 37 + peer_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """display_name=${sanitize(display_name)}"""
    result += """user_id=${sanitize(user_id)}"""
    result += """peer_id=${sanitize(peer_id)}"""
    return result.joinToString(prefix = "StageRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    display_name: String = this.display_name,
    user_id: String = this.user_id,
    peer_id: String = this.peer_id,
    unknownFields: ByteString = this.unknownFields,
  ): StageRequest = StageRequest(display_name, user_id, peer_id, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<StageRequest> = object : ProtoAdapter<StageRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      StageRequest::class, 
      "type.googleapis.com/socket.livestreaming.StageRequest", 
      Syntax.PROTO_3, 
      null, 
      "socket/livestreaming.proto"
    ) {
      override fun encodedSize(value: StageRequest): Int {
        var size = value.unknownFields.size
        // For display_name "ab" this adds 4: one byte for tag 1 with length-delimited type, one
        // length byte and two bytes of text.
        if (value.display_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.display_name)
        if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
        if (value.peer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.peer_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: StageRequest) {
        if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.display_name)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.peer_id)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds output from the end backwards, so unknown fields and then
      // descending tags are written here. The resulting bytes are tag 1, 2, 3 and then unknown
      // fields, the same as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: StageRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.peer_id)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
        if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.display_name)
      }

      override fun decode(reader: ProtoReader): StageRequest {
        var display_name: String = ""
        var user_id: String = ""
        var peer_id: String = ""
        // forEachTag returns the unknown fields it collected. A repeated tag keeps the last value
        // read, and tags missing from the input keep their empty defaults.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> display_name = ProtoAdapter.STRING.decode(reader)
            2 -> user_id = ProtoAdapter.STRING.decode(reader)
            3 -> peer_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StageRequest(
          display_name = display_name,
          user_id = user_id,
          peer_id = peer_id,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped, and all three strings are kept as they are.
      override fun redact(value: StageRequest): StageRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
