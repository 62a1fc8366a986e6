/*
 * Defines an immutable protobuf message that carries one plugin identifier and a list of peer
 * identifiers, with a companion Wire ProtoAdapter that sizes, writes, reads and redacts it.
 * encodedSize and both encode variants agree on what is written: an empty plugin_id and an empty
 * peer_ids list add no bytes, and fields that decode does not recognise are kept in unknownFields
 * and written after the known ones. equals, hashCode and copy all work over plugin_id, peer_ids
 * and unknownFields together.
 */
package socket.plugin

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class DisablePluginForPeersRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginId",
  )
  val plugin_id: String = "",
  peer_ids: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DisablePluginForPeersRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "peerIds",
  )
  /**
   * The constructor argument is copied into an immutable list, so later changes to the caller's
   * list never reach this message; copy passes through the same step.
   */
  val peer_ids: List<String> = immutableCopyOf("peer_ids", peer_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown fields count toward equality, so two messages with the same plugin_id and peer_ids but
   * different preserved unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DisablePluginForPeersRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (peer_ids != other.peer_ids) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached hash lives in the inherited hashCode field, where 0 means not yet computed; a
    // result that is itself 0 is simply recomputed on the next call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + peer_ids.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """plugin_id=${sanitize(plugin_id)}"""
    if (peer_ids.isNotEmpty()) result += """peer_ids=${sanitize(peer_ids)}"""
    return result.joinToString(prefix = "DisablePluginForPeersRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    plugin_id: String = this.plugin_id,
    peer_ids: List<String> = this.peer_ids,
    unknownFields: ByteString = this.unknownFields,
  ): DisablePluginForPeersRequest = DisablePluginForPeersRequest(plugin_id, peer_ids, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<DisablePluginForPeersRequest> = object :
        ProtoAdapter<DisablePluginForPeersRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      DisablePluginForPeersRequest::class, 
      "type.googleapis.com/socket.plugin.DisablePluginForPeersRequest", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun encodedSize(value: DisablePluginForPeersRequest): Int {
        var size = value.unknownFields.size
        // Example: plugin_id "ab" costs 1 tag byte + 1 length byte + 2 = 4. Each element of
        // peer_ids ["x","yz"] is its own tagged record, adding 3 + 4 = 7, for a total of 11 bytes
        // plus unknownFields.
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.plugin_id)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.peer_ids)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DisablePluginForPeersRequest) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.peer_ids)
        writer.writeBytes(value.unknownFields)
      }

      // This writer fills from the back, so unknownFields go in first and plugin_id last, giving
      // the same final byte order as the forward encode above.
      override fun encode(writer: ReverseProtoWriter, value: DisablePluginForPeersRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.peer_ids)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun decode(reader: ProtoReader): DisablePluginForPeersRequest {
        var plugin_id: String = ""
        val peer_ids = mutableListOf<String>()
        // A repeated tag 1 keeps its last value, each tag 2 appends in wire order, and any other
        // tag is read into the returned unknown-field bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            2 -> peer_ids.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return DisablePluginForPeersRequest(
          plugin_id = plugin_id,
          peer_ids = peer_ids,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared; plugin_id and peer_ids carry no redaction mark, so they
      // are kept unchanged.
      override fun redact(value: DisablePluginForPeersRequest): DisablePluginForPeersRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
