/*
 * Names a plugin id and a store name in a two-string proto3 message, with the companion ADAPTER
 * handling size, encoding in both directions, decoding and redaction. Each string uses tag 1 or
 * tag 2 and is omitted when empty, so decoding restores an absent field as the empty default.
 * Unknown tags read from the wire are carried in unknownFields and written back out on encode.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

public class PluginStoreDeleteRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginId",
  )
  public val plugin_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "storeName",
  )
  public val store_name: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PluginStoreDeleteRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; use copy for modified instances.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PluginStoreDeleteRequest) return false
    // Any difference in preserved unknown bytes makes two otherwise equal requests unequal.
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (store_name != other.store_name) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // The hash is computed once and cached in the base class, with zero as the unset marker. With
    // hashes u, p and s, the result is (u * 37 + p) * 37 + s, wrapping on Int overflow.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + store_name.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both strings pass through sanitize before printing and are shown even when empty.
    result += """plugin_id=${sanitize(plugin_id)}"""
    result += """store_name=${sanitize(store_name)}"""
    return result.joinToString(prefix = "PluginStoreDeleteRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    plugin_id: String = this.plugin_id,
    store_name: String = this.store_name,
    unknownFields: ByteString = this.unknownFields,
  ): PluginStoreDeleteRequest = PluginStoreDeleteRequest(plugin_id, store_name, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<PluginStoreDeleteRequest> = object :
        ProtoAdapter<PluginStoreDeleteRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PluginStoreDeleteRequest::class, 
      "type.googleapis.com/socket.plugin.PluginStoreDeleteRequest", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun encodedSize(`value`: PluginStoreDeleteRequest): Int {
        var size = value.unknownFields.size
        // This mirrors the skip rules in encode. A store_name of "ab" adds one key byte, one
        // length byte and two data bytes, 4 in all, and an empty one adds nothing.
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.plugin_id)
        if (value.store_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.store_name)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PluginStoreDeleteRequest) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        if (value.store_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.store_name)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PluginStoreDeleteRequest) {
        // The order is reversed for the back-to-front writer: unknown fields, then tag 2, then tag
        // 1. This makes the final bytes match the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.store_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.store_name)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun decode(reader: ProtoReader): PluginStoreDeleteRequest {
        var plugin_id: String = ""
        var store_name: String = ""
        // Unknown tags are kept as raw bytes in the returned value, and a repeated tag 1 or 2
        // keeps the last value read.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            2 -> store_name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PluginStoreDeleteRequest(
          plugin_id = plugin_id,
          store_name = store_name,
          unknownFields = unknownFields
        )
      }

      // Drops only the unknown fields; both strings are kept.
      override fun redact(`value`: PluginStoreDeleteRequest): PluginStoreDeleteRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed Java serialization version for this class.
    private const val serialVersionUID: Long = 0L
  }
}
