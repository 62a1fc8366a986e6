/*
 * Holds a peer id and an optional display name that a peer sends to change its peer information,
 * and moves them between objects and protobuf bytes through the companion ADAPTER. The id uses
 * proto3 implicit presence: an empty string is the default and is never written. The display name
 * keeps explicit presence, so null is skipped, while an empty string is still encoded. Tags other
 * than 1 and 2 read during decode are kept as raw bytes and written back after the known fields.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * An update being sent by a peer to update its peer information.
 */
class UpdatePeerInfoRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "peerId"
  )
  val peer_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "displayName"
  )
  val display_name: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<UpdatePeerInfoRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws AssertionError; use the constructor or copy to derive a changed request.
   */
  override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdatePeerInfoRequest) return false
    // Unknown bytes take part in equality, so requests with the same id and name but different
    // unrecognised fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (peer_id != other.peer_id) return false
    if (display_name != other.display_name) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + peer_id.hashCode()
      // A null display name adds 0, giving (hash(unknownFields) * 37 + hash(peer_id)) * 37 for an
      // unnamed peer.
      result = result * 37 + (display_name?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // peer_id is printed even when empty, while display_name appears only when non-null; sanitize
    // is applied to both.
    result += """peer_id=${sanitize(peer_id)}"""
    if (display_name != null) result += """display_name=${sanitize(display_name)}"""
    return result.joinToString(prefix = "UpdatePeerInfoRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    peer_id: String = this.peer_id,
    display_name: String? = this.display_name,
    unknownFields: ByteString = this.unknownFields
  ): UpdatePeerInfoRequest = UpdatePeerInfoRequest(peer_id, display_name, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<UpdatePeerInfoRequest> = object : ProtoAdapter<UpdatePeerInfoRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdatePeerInfoRequest::class, 
      "type.googleapis.com/socket.room.UpdatePeerInfoRequest", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: UpdatePeerInfoRequest): Int {
        var size = value.unknownFields.size
        // Example: an empty peer_id, a null display_name and no unknown bytes give a size of 0.
        if (value.peer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.peer_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.display_name)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UpdatePeerInfoRequest) {
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
        // No null guard is needed because encodeWithTag writes nothing for a null value, matching
        // the 0 that encodedSize counts for it.
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.display_name)
        writer.writeBytes(value.unknownFields)
      }

      // Fields go in reverse order, unknown bytes first and tag 1 last, since ReverseProtoWriter
      // builds its output from the end.
      override fun encode(writer: ReverseProtoWriter, value: UpdatePeerInfoRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.display_name)
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
      }

      override fun decode(reader: ProtoReader): UpdatePeerInfoRequest {
        // These start from the constructor defaults, so a missing tag leaves peer_id empty and
        // display_name null; if a tag repeats, the last value read wins.
        var peer_id: String = ""
        var display_name: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> peer_id = ProtoAdapter.STRING.decode(reader)
            2 -> display_name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UpdatePeerInfoRequest(
          peer_id = peer_id,
          display_name = display_name,
          unknownFields = unknownFields
        )
      }

      // Both strings are kept unchanged; only the unknown bytes are removed.
      override fun redact(value: UpdatePeerInfoRequest): UpdatePeerInfoRequest = value.copy(
        peer_id = value.peer_id,
        display_name = value.display_name,
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
