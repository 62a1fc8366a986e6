/*
 * Carries a plugin id, a store name and a list of PluginStoreItem, and turns them into protobuf
 * bytes and back through the companion ADAPTER. Bytes with tags this class does not know are kept
 * by decode in unknownFields and written out again by both encode methods, so they survive a round
 * trip; redact drops them.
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
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import kotlin.collections.List
import okio.ByteString

public class PluginStoreResponse(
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
  store_items: List<PluginStoreItem> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PluginStoreResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    adapter = "socket.plugin.PluginStoreItem#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "storeItems",
  )
  /**
   * Stored through immutableCopyOf under the name store_items, so decode can pass in its own
   * mutable list; an empty list writes no tag 3 at all.
   */
  public val store_items: List<PluginStoreItem> = immutableCopyOf("store_items", store_items)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and always throws; use copy to change a field.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes count toward equality, so two responses with the same known fields differ if
   * only one of them carried an extra tag.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PluginStoreResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (store_name != other.store_name) return false
    if (store_items != other.store_items) return false
    return true
  }

  /**
   * Cached in the base class field with 0 meaning not yet computed, so a result of exactly 0 is
   * recomputed on each call; an empty plugin_id adds 0 before the next multiply by 37.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + store_name.hashCode()
      result = result * 37 + store_items.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """plugin_id=${sanitize(plugin_id)}"""
    result += """store_name=${sanitize(store_name)}"""
    if (store_items.isNotEmpty()) result += """store_items=$store_items"""
    return result.joinToString(prefix = "PluginStoreResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    plugin_id: String = this.plugin_id,
    store_name: String = this.store_name,
    store_items: List<PluginStoreItem> = this.store_items,
    unknownFields: ByteString = this.unknownFields,
  ): PluginStoreResponse = PluginStoreResponse(plugin_id, store_name, store_items, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<PluginStoreResponse> = object :
        ProtoAdapter<PluginStoreResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PluginStoreResponse::class, 
      "type.googleapis.com/socket.plugin.PluginStoreResponse", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      // Must match encode byte for byte and skips the same empty strings. Example: plugin_id "abc"
      // costs 5 bytes (key, length, three characters), an empty store_name costs 0, and each item
      // adds its own key, length and body.
      override fun encodedSize(`value`: PluginStoreResponse): Int {
        var size = value.unknownFields.size
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.plugin_id)
        if (value.store_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.store_name)
        size += PluginStoreItem.ADAPTER.asRepeated().encodedSizeWithTag(3, value.store_items)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PluginStoreResponse) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        if (value.store_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.store_name)
        PluginStoreItem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.store_items)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so fields go in the opposite order to
      // the forward encode, unknown bytes first and tag 1 last, which gives the same final layout.
      override fun encode(writer: ReverseProtoWriter, `value`: PluginStoreResponse) {
        writer.writeBytes(value.unknownFields)
        PluginStoreItem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.store_items)
        if (value.store_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.store_name)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      // A second tag 1 or 2 overwrites the first, each tag 3 appends one item in wire order, and
      // any other tag is read into the bytes that forEachTag returns.
      override fun decode(reader: ProtoReader): PluginStoreResponse {
        var plugin_id: String = ""
        var store_name: String = ""
        val store_items = mutableListOf<PluginStoreItem>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            2 -> store_name = ProtoAdapter.STRING.decode(reader)
            3 -> store_items.add(PluginStoreItem.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PluginStoreResponse(
          plugin_id = plugin_id,
          store_name = store_name,
          store_items = store_items,
          unknownFields = unknownFields
        )
      }

      // Drops unknown bytes and redacts each item through its adapter; both strings are kept as
      // they are.
      override fun redact(`value`: PluginStoreResponse): PluginStoreResponse = value.copy(
        store_items = value.store_items.redactElements(PluginStoreItem.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
