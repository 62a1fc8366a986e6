/*
 * Holds a timestamp string, a peer id, a store key and a raw byte payload as a proto3 message
 * converted to and from bytes by the companion ADAPTER. All four fields are omitted from the wire
 * when they hold their empty defaults. Tags 1 to 4 must stay consistent across encodedSize, both
 * encoders and decode. Equality and hashing cover all four fields plus any unknown fields kept
 * from decoding.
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

/**
 * timestamp is plain text, not a number, so the code applies no format to it. timestamp and
 * payload carry no jsonName because their JSON names equal the field names.
 */
public class PluginStoreItem(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val timestamp: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "peerId",
  )
  public val peer_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "storeKey",
  )
  public val store_key: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val payload: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PluginStoreItem, Nothing>(ADAPTER, unknownFields) {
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
    if (other !is PluginStoreItem) return false
    // Unknown bytes are part of equality, so a decoded item that kept extra tags differs from one
    // built with the same four values.
    if (unknownFields != other.unknownFields) return false
    if (timestamp != other.timestamp) return false
    if (peer_id != other.peer_id) return false
    if (store_key != other.store_key) return false
    if (payload != other.payload) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero means the cached hash is unset. With hashes u, t, p, k and b, the result is (((u * 37 +
    // t) * 37 + p) * 37 + k) * 37 + b.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + peer_id.hashCode()
      result = result * 37 + store_key.hashCode()
      result = result * 37 + payload.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """timestamp=${sanitize(timestamp)}"""
    result += """peer_id=${sanitize(peer_id)}"""
    result += """store_key=${sanitize(store_key)}"""
    // The payload is printed through ByteString's own toString, not sanitize, since it is raw
    // bytes.
    result += """payload=$payload"""
    return result.joinToString(prefix = "PluginStoreItem{", separator = ", ", postfix = "}")
  }

  public fun copy(
    timestamp: String = this.timestamp,
    peer_id: String = this.peer_id,
    store_key: String = this.store_key,
    payload: ByteString = this.payload,
    unknownFields: ByteString = this.unknownFields,
  ): PluginStoreItem = PluginStoreItem(timestamp, peer_id, store_key, payload, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<PluginStoreItem> = object : ProtoAdapter<PluginStoreItem>(
      FieldEncoding.LENGTH_DELIMITED, 
      PluginStoreItem::class, 
      "type.googleapis.com/socket.plugin.PluginStoreItem", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun encodedSize(`value`: PluginStoreItem): Int {
        var size = value.unknownFields.size
        // Each non-empty field adds key, length and data bytes. A peer_id of "p1" adds 1 + 1 + 2 =
        // 4, and a ten-byte payload adds 1 + 1 + 10 = 12. These checks must match encode.
        if (value.timestamp != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.timestamp)
        if (value.peer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.peer_id)
        if (value.store_key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.store_key)
        if (value.payload != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(4,
            value.payload)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PluginStoreItem) {
        if (value.timestamp != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.timestamp)
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.peer_id)
        if (value.store_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.store_key)
        if (value.payload != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 4,
            value.payload)
        // Unknown fields are appended after tags 1 to 4.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PluginStoreItem) {
        // For the back-to-front writer, the unknown fields go first and the tags run 4 down to 1,
        // so the output order equals the forward encoder's.
        writer.writeBytes(value.unknownFields)
        if (value.payload != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 4,
            value.payload)
        if (value.store_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.store_key)
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.peer_id)
        if (value.timestamp != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.timestamp)
      }

      override fun decode(reader: ProtoReader): PluginStoreItem {
        var timestamp: String = ""
        var peer_id: String = ""
        var store_key: String = ""
        var payload: ByteString = ByteString.EMPTY
        // Fields can arrive in any order. A repeated tag keeps its last value, and unrecognized
        // tags are gathered into unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timestamp = ProtoAdapter.STRING.decode(reader)
            2 -> peer_id = ProtoAdapter.STRING.decode(reader)
            3 -> store_key = ProtoAdapter.STRING.decode(reader)
            4 -> payload = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PluginStoreItem(
          timestamp = timestamp,
          peer_id = peer_id,
          store_key = store_key,
          payload = payload,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are removed; timestamp, peer_id, store_key and payload all survive
      // redaction.
      override fun redact(`value`: PluginStoreItem): PluginStoreItem = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed Java serialization version for this class.
    private const val serialVersionUID: Long = 0L
  }
}
