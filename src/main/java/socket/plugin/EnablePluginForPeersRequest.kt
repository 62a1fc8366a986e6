/*
 * Carries one plugin_id string and a repeated list of peer strings as an immutable proto3 message.
 * decode collects every tag-2 string into a mutable list, in wire order. The constructor then
 * stores that list through immutableCopyOf. encode writes each peer back as its own tag-2 field,
 * so the list's order and any duplicates survive a round trip.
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
import kotlin.collections.List
import okio.ByteString

/**
 * peers is a constructor parameter rather than a property, so the property declared below can
 * store a copy instead of the caller's list.
 */
public class EnablePluginForPeersRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginId",
  )
  public val plugin_id: String = "",
  peers: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EnablePluginForPeersRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  /**
   * Stored through immutableCopyOf, so the list passed in, such as decode's mutable list, is not
   * the one this property returns.
   */
  public val peers: List<String> = immutableCopyOf("peers", peers)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EnablePluginForPeersRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    // List equality is pairwise and ordered, so ["a", "b"] and ["b", "a"] make two requests
    // unequal, and a duplicated peer counts.
    if (peers != other.peers) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + peers.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """plugin_id=${sanitize(plugin_id)}"""
    // peers appear only when the list has entries, and sanitize is applied to the whole list.
    if (peers.isNotEmpty()) result += """peers=${sanitize(peers)}"""
    return result.joinToString(prefix = "EnablePluginForPeersRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    plugin_id: String = this.plugin_id,
    peers: List<String> = this.peers,
    unknownFields: ByteString = this.unknownFields,
  ): EnablePluginForPeersRequest = EnablePluginForPeersRequest(plugin_id, peers, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<EnablePluginForPeersRequest> = object :
        ProtoAdapter<EnablePluginForPeersRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      EnablePluginForPeersRequest::class, 
      "type.googleapis.com/socket.plugin.EnablePluginForPeersRequest", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun encodedSize(`value`: EnablePluginForPeersRequest): Int {
        var size = value.unknownFields.size
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.plugin_id)
        // Each peer is sized on its own with a tag and a length, so ["a", "bc"] adds (1 + 1 + 1) +
        // (1 + 1 + 2) = 7 bytes; the OMIT_IDENTITY rule applies only to plugin_id, not to list
        // elements.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.peers)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: EnablePluginForPeersRequest) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.peers)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: EnablePluginForPeersRequest) {
        writer.writeBytes(value.unknownFields)
        // The whole peer list (tag 2) goes in before plugin_id (tag 1), keeping the forward byte
        // order the same as in encode above.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.peers)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun decode(reader: ProtoReader): EnablePluginForPeersRequest {
        var plugin_id: String = ""
        val peers = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            // Each tag-2 occurrence appends one peer, so duplicates are kept and the order follows
            // the wire.
            2 -> peers.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return EnablePluginForPeersRequest(
          plugin_id = plugin_id,
          peers = peers,
          unknownFields = unknownFields
        )
      }

      // plugin_id and every peer are kept unchanged; only the unknown bytes are removed.
      override fun redact(`value`: EnablePluginForPeersRequest): EnablePluginForPeersRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the serialization version number at zero.
    private const val serialVersionUID: Long = 0L
  }
}
