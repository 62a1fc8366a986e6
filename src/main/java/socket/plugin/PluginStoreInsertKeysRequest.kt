/*
 * Packs a plugin id, a store name and a list of StoreKeys named insert_keys into a proto3 message,
 * and the companion ADAPTER turns it into protobuf bytes and back. The strings use tags 1 and 2
 * and are dropped from the output when empty. Each list element becomes its own tag 3 record.
 * encodedSize and both encoders must apply the same rules so the computed length fits the written
 * bytes.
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

public class PluginStoreInsertKeysRequest(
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
  insert_keys: List<StoreKeys> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PluginStoreInsertKeysRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * The stored list is what immutableCopyOf returns for the constructor argument, with the field
   * name as its label, not the argument object itself.
   */
  @field:WireField(
    tag = 3,
    adapter = "socket.plugin.StoreKeys#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "insertKeys",
  )
  public val insert_keys: List<StoreKeys> = immutableCopyOf("insert_keys", insert_keys)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; build altered instances with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PluginStoreInsertKeysRequest) return false
    // Checks unknown fields first, then the strings, then insert_keys in order. A duplicated key
    // or a changed order therefore breaks equality.
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (store_name != other.store_name) return false
    if (insert_keys != other.insert_keys) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // The hash is cached in the base class, with zero meaning not yet computed. With hashes u, p,
    // s and i, the result is ((u * 37 + p) * 37 + s) * 37 + i, overflowing as ordinary Int
    // arithmetic.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + store_name.hashCode()
      result = result * 37 + insert_keys.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """plugin_id=${sanitize(plugin_id)}"""
    result += """store_name=${sanitize(store_name)}"""
    // insert_keys is shown only when non-empty; the sanitized strings are always listed.
    if (insert_keys.isNotEmpty()) result += """insert_keys=$insert_keys"""
    return result.joinToString(prefix = "PluginStoreInsertKeysRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    plugin_id: String = this.plugin_id,
    store_name: String = this.store_name,
    insert_keys: List<StoreKeys> = this.insert_keys,
    unknownFields: ByteString = this.unknownFields,
  ): PluginStoreInsertKeysRequest = PluginStoreInsertKeysRequest(plugin_id, store_name, insert_keys,
      unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<PluginStoreInsertKeysRequest> = object :
        ProtoAdapter<PluginStoreInsertKeysRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PluginStoreInsertKeysRequest::class, 
      "type.googleapis.com/socket.plugin.PluginStoreInsertKeysRequest", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun encodedSize(`value`: PluginStoreInsertKeysRequest): Int {
        var size = value.unknownFields.size
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.plugin_id)
        if (value.store_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.store_name)
        // Each element adds its own tagged size, so two keys add two tag 3 records and an empty
        // list adds nothing.
        size += StoreKeys.ADAPTER.asRepeated().encodedSizeWithTag(3, value.insert_keys)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PluginStoreInsertKeysRequest) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        if (value.store_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.store_name)
        StoreKeys.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.insert_keys)
        // The unknown bytes from an earlier decode go after all known fields.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PluginStoreInsertKeysRequest) {
        writer.writeBytes(value.unknownFields)
        // For the back-to-front writer, the steps run in reverse tag order after the unknown
        // fields, so the finished buffer matches the forward layout.
        StoreKeys.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.insert_keys)
        if (value.store_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.store_name)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun decode(reader: ProtoReader): PluginStoreInsertKeysRequest {
        var plugin_id: String = ""
        var store_name: String = ""
        val insert_keys = mutableListOf<StoreKeys>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            2 -> store_name = ProtoAdapter.STRING.decode(reader)
            // Every tag 3 record appends one decoded StoreKeys, keeping wire order. Missing tags 1
            // and 2 leave the empty defaults.
            3 -> insert_keys.add(StoreKeys.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PluginStoreInsertKeysRequest(
          plugin_id = plugin_id,
          store_name = store_name,
          insert_keys = insert_keys,
          unknownFields = unknownFields
        )
      }

      // Redacts each list element through the StoreKeys adapter and clears unknown fields;
      // plugin_id and store_name are untouched.
      override fun redact(`value`: PluginStoreInsertKeysRequest): PluginStoreInsertKeysRequest =
          value.copy(
        insert_keys = value.insert_keys.redactElements(StoreKeys.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed Java serialization version for this class.
    private const val serialVersionUID: Long = 0L
  }
}
