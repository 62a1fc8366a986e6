/*
 * Carries a plugin id, a store name and a list of StoreKeys entries named delete_keys, and
 * converts them to and from protobuf bytes through the companion ADAPTER. The two strings follow
 * proto3 rules and are left off the wire when empty. Every list element is written as its own tag
 * 3 record and is read back in the same order. Redaction reaches into the list by handing each
 * element to the StoreKeys adapter.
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

public class PluginStoreDeleteKeysRequest(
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
  delete_keys: List<StoreKeys> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PluginStoreDeleteKeysRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * The property is not the constructor argument itself but the result of immutableCopyOf on it,
   * labelled with the field name. decode passes its mutable list in through this path.
   */
  @field:WireField(
    tag = 3,
    adapter = "socket.plugin.StoreKeys#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "deleteKeys",
  )
  public val delete_keys: List<StoreKeys> = immutableCopyOf("delete_keys", delete_keys)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; use copy to change fields.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PluginStoreDeleteKeysRequest) return false
    // Unknown fields take part in the comparison. delete_keys is compared element by element in
    // order, so reordered or duplicated keys make requests unequal.
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (store_name != other.store_name) return false
    if (delete_keys != other.delete_keys) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // The cached value lives in the base class, and zero means unset. With hashes u, p, s and k
    // for unknown fields, plugin_id, store_name and delete_keys, the result is ((u * 37 + p) * 37
    // + s) * 37 + k.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + store_name.hashCode()
      result = result * 37 + delete_keys.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """plugin_id=${sanitize(plugin_id)}"""
    result += """store_name=${sanitize(store_name)}"""
    // An empty list is left out of the text, while both strings always appear, even when empty.
    if (delete_keys.isNotEmpty()) result += """delete_keys=$delete_keys"""
    return result.joinToString(prefix = "PluginStoreDeleteKeysRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    plugin_id: String = this.plugin_id,
    store_name: String = this.store_name,
    delete_keys: List<StoreKeys> = this.delete_keys,
    unknownFields: ByteString = this.unknownFields,
  ): PluginStoreDeleteKeysRequest = PluginStoreDeleteKeysRequest(plugin_id, store_name, delete_keys,
      unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<PluginStoreDeleteKeysRequest> = object :
        ProtoAdapter<PluginStoreDeleteKeysRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PluginStoreDeleteKeysRequest::class, 
      "type.googleapis.com/socket.plugin.PluginStoreDeleteKeysRequest", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun encodedSize(`value`: PluginStoreDeleteKeysRequest): Int {
        var size = value.unknownFields.size
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.plugin_id)
        if (value.store_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.store_name)
        // No emptiness check is needed here. The repeated adapter sums the tagged size of each
        // element, so an empty list adds 0 and two entries add two separate tag 3 records.
        size += StoreKeys.ADAPTER.asRepeated().encodedSizeWithTag(3, value.delete_keys)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PluginStoreDeleteKeysRequest) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        if (value.store_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.store_name)
        StoreKeys.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.delete_keys)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PluginStoreDeleteKeysRequest) {
        writer.writeBytes(value.unknownFields)
        // Because the writer works back to front, unknown fields come first and the tags descend.
        // The finished bytes still start with tag 1 and end with the unknown fields, as in the
        // forward encoder.
        StoreKeys.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.delete_keys)
        if (value.store_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.store_name)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun decode(reader: ProtoReader): PluginStoreDeleteKeysRequest {
        var plugin_id: String = ""
        var store_name: String = ""
        val delete_keys = mutableListOf<StoreKeys>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            2 -> store_name = ProtoAdapter.STRING.decode(reader)
            // Each tag 3 record decodes one StoreKeys and appends it, so list order follows wire
            // order. Input with no tag 3 yields an empty list.
            3 -> delete_keys.add(StoreKeys.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PluginStoreDeleteKeysRequest(
          plugin_id = plugin_id,
          store_name = store_name,
          delete_keys = delete_keys,
          unknownFields = unknownFields
        )
      }

      // Unknown fields are dropped, and each list element goes through the StoreKeys adapter's own
      // redaction; plugin_id and store_name are kept.
      override fun redact(`value`: PluginStoreDeleteKeysRequest): PluginStoreDeleteKeysRequest =
          value.copy(
        delete_keys = value.delete_keys.redactElements(StoreKeys.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed Java serialization version for this class.
    private const val serialVersionUID: Long = 0L
  }
}
