/*
 * Represents a protobuf message that addresses a plugin payload to a list of peer ids, with a
 * companion adapter that converts it to and from the wire format. The scalar fields plugin_id and
 * plugin_data are omitted when they hold their defaults. The repeated peer_ids field is written as
 * one tag-2 entry per element, in list order. When decoding, every tag-2 entry is appended, and
 * the finished list is passed to the constructor. Unrecognised tags are kept in unknownFields, so
 * they survive a round trip; equality and hashing include them, and redact removes them.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class PluginEventToPeersRequest(
  plugin_id: String = "",
  peer_ids: List<String> = emptyList(),
  plugin_data: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PluginEventToPeersRequest, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginId"
  )
  /**
   * Tag 1 with OMIT_IDENTITY: an empty id is not encoded and decodes back as an empty string.
   */
  val plugin_id: String = plugin_id

  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "peerIds"
  )
  /**
   * Tag 2, REPEATED: the list is stored through immutableCopyOf, and order and duplicates are kept
   * as given.
   */
  val peer_ids: List<String> = immutableCopyOf("peer_ids", peer_ids)

  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginData"
  )
  /**
   * Tag 3: an empty ByteString is not encoded.
   */
  val plugin_data: ByteString = plugin_data

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Hidden from Kotlin callers and always throws, so instances come from the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build;" +
      " see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PluginEventToPeersRequest) return false
    // Unknown bytes take part in equality, so messages that differ only in preserved unrecognised
    // tags are unequal.
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (peer_ids != other.peer_ids) return false
    if (plugin_data != other.plugin_data) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with zero meaning not yet computed; a
    // hash that truly equals zero is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + peer_ids.hashCode()
      result = result * 37 + plugin_data.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """plugin_id=${sanitize(plugin_id)}"""
    // peer_ids is listed only when non-empty, while plugin_id and plugin_data always appear.
    if (peer_ids.isNotEmpty()) result += """peer_ids=${sanitize(peer_ids)}"""
    result += """plugin_data=$plugin_data"""
    return result.joinToString(prefix = "PluginEventToPeersRequest{", separator = ", ", postfix =
        "}")
  }

  /**
   * Unspecified arguments default to this instance's values, so copy() alone gives an equal
   * message.
   */
  fun copy(
    plugin_id: String = this.plugin_id,
    peer_ids: List<String> = this.peer_ids,
    plugin_data: ByteString = this.plugin_data,
    unknownFields: ByteString = this.unknownFields
  ): PluginEventToPeersRequest = PluginEventToPeersRequest(plugin_id, peer_ids, plugin_data,
      unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<PluginEventToPeersRequest> = object :
        ProtoAdapter<PluginEventToPeersRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PluginEventToPeersRequest::class, 
      "type.googleapis.com/socket.plugin.PluginEventToPeersRequest", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun encodedSize(value: PluginEventToPeersRequest): Int {
        var size = value.unknownFields.size
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.plugin_id)
        // No emptiness check is needed here: the repeated adapter sizes each element with its own
        // key. For peer_ids ["a", "bc"] that is 1+1+1 plus 1+1+2, giving 7 bytes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.peer_ids)
        if (value.plugin_data != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.plugin_data)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PluginEventToPeersRequest) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        // Each peer id is written as a separate tag-2 entry in list order, and an empty list
        // writes nothing.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.peer_ids)
        if (value.plugin_data != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.plugin_data)
        // Unknown bytes are appended after the known fields, so tags come out in the order 1, 2,
        // 3.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PluginEventToPeersRequest) {
        // This writer fills its buffer from the end, so fields go in reverse to produce the same
        // tag 1, 2, 3 then unknown-bytes layout as the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.plugin_data != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.plugin_data)
        // Because the writer works backwards, the list adapter still has to leave the peer ids in
        // their original order in the final output.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.peer_ids)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun decode(reader: ProtoReader): PluginEventToPeersRequest {
        var plugin_id: String = ""
        // A mutable list gathers the entries, because tag 2 may appear any number of times and
        // anywhere in the stream.
        val peer_ids = mutableListOf<String>()
        var plugin_data: ByteString = ByteString.EMPTY
        // Any tag other than 1 to 3 is captured by readUnknownField, and forEachTag returns those
        // bytes as unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 or tag 3 keeps only its last value.
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            // Each occurrence appends, so the wire order is kept and duplicate ids are preserved.
            2 -> peer_ids.add(ProtoAdapter.STRING.decode(reader))
            3 -> plugin_data = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PluginEventToPeersRequest(
          plugin_id = plugin_id,
          peer_ids = peer_ids,
          plugin_data = plugin_data,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only the unknown bytes; the id, the peer list and the payload stay as
      // they are.
      override fun redact(value: PluginEventToPeersRequest): PluginEventToPeersRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Version id used when this class goes through Java serialization.
    private const val serialVersionUID: Long = 0L
  }
}
