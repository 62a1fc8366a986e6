/*
 * Holds a plugin id and an opaque byte payload as an immutable proto3 message, and moves it to and
 * from the protobuf wire format through the companion ADAPTER. Size calculation, both encoders,
 * decoding and redaction all live in that adapter and must agree on tags 1 and 2. equals, hashCode
 * and copy work on the same two fields plus any unknown fields kept from decoding.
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
 * Both fields default to their proto3 identity values and are left off the wire at those values,
 * so after decoding an empty id or payload looks the same as one that was never sent.
 */
public class PluginEventToRoomRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginId",
  )
  public val plugin_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginData",
  )
  public val plugin_data: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PluginEventToRoomRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; make changed instances with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PluginEventToRoomRequest) return false
    // Unknown bytes count toward equality, so two messages with equal known fields but different
    // preserved unknown fields are unequal.
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (plugin_data != other.plugin_data) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero in the cached base-class field means the hash is not yet computed, so a message whose
    // real hash is zero is just recomputed on each call. With field hashes u, p and d, the result
    // is (u * 37 + p) * 37 + d.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + plugin_data.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """plugin_id=${sanitize(plugin_id)}"""
    result += """plugin_data=$plugin_data"""
    return result.joinToString(prefix = "PluginEventToRoomRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    plugin_id: String = this.plugin_id,
    plugin_data: ByteString = this.plugin_data,
    unknownFields: ByteString = this.unknownFields,
  ): PluginEventToRoomRequest = PluginEventToRoomRequest(plugin_id, plugin_data, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<PluginEventToRoomRequest> = object :
        ProtoAdapter<PluginEventToRoomRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PluginEventToRoomRequest::class, 
      "type.googleapis.com/socket.plugin.PluginEventToRoomRequest", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun encodedSize(`value`: PluginEventToRoomRequest): Int {
        var size = value.unknownFields.size
        // An empty id or payload is skipped here exactly as in encode, so the size matches the
        // bytes written. For example, a plugin_id of "abc" adds a one-byte key, a one-byte length
        // and three data bytes, 5 in all.
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.plugin_id)
        if (value.plugin_data != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(2,
            value.plugin_data)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PluginEventToRoomRequest) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        if (value.plugin_data != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2,
            value.plugin_data)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PluginEventToRoomRequest) {
        // The reverse writer fills its buffer from the end. Writing unknown fields first and the
        // tags in descending order therefore gives the same bytes as the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.plugin_data != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2,
            value.plugin_data)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun decode(reader: ProtoReader): PluginEventToRoomRequest {
        var plugin_id: String = ""
        var plugin_data: ByteString = ByteString.EMPTY
        // forEachTag reads until the message ends and returns the raw bytes of every tag sent to
        // readUnknownField. If tag 1 or 2 appears more than once, the last value read is kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            2 -> plugin_data = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PluginEventToRoomRequest(
          plugin_id = plugin_id,
          plugin_data = plugin_data,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped; plugin_id and plugin_data stay in the redacted copy.
      override fun redact(`value`: PluginEventToRoomRequest): PluginEventToRoomRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
