/*
 * Holds a protobuf message of two strings, a plugin id and an enabled-by value, and converts it to
 * and from proto3 wire bytes through the companion ADAPTER. The encode and encodedSize methods
 * skip a string equal to "", so that value is never written and decodes back as "". Bytes under
 * tags this type does not read are kept in unknownFields by decode and written back by encode.
 * Because equals and hashCode include unknownFields, two values with the same strings but
 * different unknown bytes are not equal.
 */
package socket.plugin

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

class EnablePluginResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginId"
  )
  public val plugin_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "enabledBy"
  )
  public val enabled_by: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EnablePluginResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This is hidden from Kotlin callers and always throws AssertionError; use copy to derive a
   * changed value.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EnablePluginResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (enabled_by != other.enabled_by) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, and zero means "not yet computed", so a
   * value whose hash really is 0 is recomputed on every call. The value is ((unknownFields hash ×
   * 37) + plugin_id hash) × 37 + enabled_by hash.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + enabled_by.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Both strings pass through sanitize, and unknownFields is never printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """plugin_id=${sanitize(plugin_id)}"""
    result += """enabled_by=${sanitize(enabled_by)}"""
    return result.joinToString(prefix = "EnablePluginResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    plugin_id: String = this.plugin_id,
    enabled_by: String = this.enabled_by,
    unknownFields: ByteString = this.unknownFields,
  ): EnablePluginResponse = EnablePluginResponse(plugin_id, enabled_by, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<EnablePluginResponse> = object :
        ProtoAdapter<EnablePluginResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      EnablePluginResponse::class, 
      "type.googleapis.com/socket.plugin.EnablePluginResponse", 
      Syntax.PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      // This must count exactly the bytes that both encode methods write, so it applies the same
      // "" checks: tag, length and UTF-8 bytes for each non-empty string, plus the raw
      // unknownFields.
      override fun encodedSize(value: EnablePluginResponse): Int {
        var size = value.unknownFields.size
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.plugin_id)
        if (value.enabled_by != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.enabled_by)
        return size
      }

      override fun encode(writer: ProtoWriter, value: EnablePluginResponse) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        if (value.enabled_by != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.enabled_by)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run in reverse:
      // unknownFields, then tag 2, then tag 1. The output has the same byte order as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, value: EnablePluginResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.enabled_by != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.enabled_by)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun decode(reader: ProtoReader): EnablePluginResponse {
        var plugin_id: String = ""
        var enabled_by: String = ""
        // forEachTag reads until the message ends and returns the unread bytes it collected. If
        // tag 1 or 2 appears more than once, each later value overwrites the earlier one, so the
        // last one wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            2 -> enabled_by = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EnablePluginResponse(
          plugin_id = plugin_id,
          enabled_by = enabled_by,
          unknownFields = unknownFields
        )
      }

      // Both strings are kept; only unknownFields is dropped.
      override fun redact(value: EnablePluginResponse): EnablePluginResponse =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
