/*
 * Bundles a plugin id, a store name and a list of StoreKeys called get_keys into a proto3 message
 * that the companion ADAPTER sizes, encodes, decodes and redacts. plugin_id and store_name are
 * tags 1 and 2 and are absent from the wire when empty. get_keys is tag 3, with one record per
 * element, and is rebuilt in wire order on decode. equals, hashCode and copy cover all three
 * fields plus unknown bytes.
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

public class PluginStoreGetKeysRequest(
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
  get_keys: List<StoreKeys> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PluginStoreGetKeysRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * The property holds the result of immutableCopyOf on the constructor argument, labelled with
   * the field name, rather than the argument itself.
   */
  @field:WireField(
    tag = 3,
    adapter = "socket.plugin.StoreKeys#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "getKeys",
  )
  public val get_keys: List<StoreKeys> = immutableCopyOf("get_keys", get_keys)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; copy is the way to change a field.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PluginStoreGetKeysRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (store_name != other.store_name) return false
    // List equality is ordered and element-wise, so the same keys in a different order make the
    // requests unequal.
    if (get_keys != other.get_keys) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero marks the cached hash as unset. For the hashes u, p, s and g of unknown fields,
    // plugin_id, store_name and get_keys, the value is ((u * 37 + p) * 37 + s) * 37 + g.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + store_name.hashCode()
      result = result * 37 + get_keys.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """plugin_id=${sanitize(plugin_id)}"""
    result += """store_name=${sanitize(store_name)}"""
    // The key list is printed only when it has elements, and each StoreKeys uses its own toString.
    if (get_keys.isNotEmpty()) result += """get_keys=$get_keys"""
    return result.joinToString(prefix = "PluginStoreGetKeysRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    plugin_id: String = this.plugin_id,
    store_name: String = this.store_name,
    get_keys: List<StoreKeys> = this.get_keys,
    unknownFields: ByteString = this.unknownFields,
  ): PluginStoreGetKeysRequest = PluginStoreGetKeysRequest(plugin_id, store_name, get_keys,
      unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<PluginStoreGetKeysRequest> = object :
        ProtoAdapter<PluginStoreGetKeysRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PluginStoreGetKeysRequest::class, 
      "type.googleapis.com/socket.plugin.PluginStoreGetKeysRequest", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun encodedSize(`value`: PluginStoreGetKeysRequest): Int {
        var size = value.unknownFields.size
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.plugin_id)
        if (value.store_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.store_name)
        // The repeated adapter adds the tagged size of every element. Three keys contribute three
        // tag 3 records, and an empty list contributes 0.
        size += StoreKeys.ADAPTER.asRepeated().encodedSizeWithTag(3, value.get_keys)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PluginStoreGetKeysRequest) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        if (value.store_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.store_name)
        // This is written after tags 1 and 2 with no emptiness check, because an empty list emits
        // no bytes.
        StoreKeys.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.get_keys)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PluginStoreGetKeysRequest) {
        writer.writeBytes(value.unknownFields)
        // Back-to-front order: unknown fields, then the key list, then tags 2 and 1. This leaves
        // the same byte layout as the forward encoder.
        StoreKeys.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.get_keys)
        if (value.store_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.store_name)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun decode(reader: ProtoReader): PluginStoreGetKeysRequest {
        var plugin_id: String = ""
        var store_name: String = ""
        val get_keys = mutableListOf<StoreKeys>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            2 -> store_name = ProtoAdapter.STRING.decode(reader)
            // Tag 3 may appear any number of times, and each occurrence appends one decoded
            // StoreKeys.
            3 -> get_keys.add(StoreKeys.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PluginStoreGetKeysRequest(
          plugin_id = plugin_id,
          store_name = store_name,
          get_keys = get_keys,
          unknownFields = unknownFields
        )
      }

      // Clears unknown fields and redacts every key through the StoreKeys adapter; the two strings
      // pass through unchanged.
      override fun redact(`value`: PluginStoreGetKeysRequest): PluginStoreGetKeysRequest =
          value.copy(
        get_keys = value.get_keys.redactElements(StoreKeys.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed Java serialization version for this class.
    private const val serialVersionUID: Long = 0L
  }
}
