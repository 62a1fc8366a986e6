/*
 * Holds two strings, plugin_id and disabled_by, as an immutable proto3 message. Both are
 * OMIT_IDENTITY fields, so the adapter writes each one only when it is non-empty, and decode
 * leaves a missing one as the empty string. An empty value and an absent value therefore cannot be
 * told apart after a round trip. Unknown tags are kept as raw bytes through decode and encode
 * until redact removes them.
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
 * jsonName maps the two fields to pluginId and disabledBy for JSON, while the Kotlin properties
 * keep their underscores.
 */
public class DisablePluginResponse(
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
    jsonName = "disabledBy",
  )
  public val disabled_by: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DisablePluginResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DisablePluginResponse) return false
    // Unknown fields are compared before the two strings, and any difference makes the instances
    // unequal.
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (disabled_by != other.disabled_by) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // With unknown-field hash h, plugin hash a and disabled_by hash b, the cached result is (h *
      // 37 + a) * 37 + b.
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + disabled_by.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both fields are printed even when empty, each after sanitize.
    result += """plugin_id=${sanitize(plugin_id)}"""
    result += """disabled_by=${sanitize(disabled_by)}"""
    return result.joinToString(prefix = "DisablePluginResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    plugin_id: String = this.plugin_id,
    disabled_by: String = this.disabled_by,
    unknownFields: ByteString = this.unknownFields,
  ): DisablePluginResponse = DisablePluginResponse(plugin_id, disabled_by, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<DisablePluginResponse> = object :
        ProtoAdapter<DisablePluginResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      DisablePluginResponse::class, 
      "type.googleapis.com/socket.plugin.DisablePluginResponse", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      // A three-character ASCII plugin_id adds 1 tag byte, 1 length byte and 3 data bytes, 5 in
      // total; an empty one adds 0.
      override fun encodedSize(`value`: DisablePluginResponse): Int {
        var size = value.unknownFields.size
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.plugin_id)
        if (value.disabled_by != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.disabled_by)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DisablePluginResponse) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        if (value.disabled_by != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.disabled_by)
        writer.writeBytes(value.unknownFields)
      }

      // disabled_by (tag 2) goes in before plugin_id (tag 1), so the forward byte order matches
      // encode above.
      override fun encode(writer: ReverseProtoWriter, `value`: DisablePluginResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.disabled_by != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.disabled_by)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun decode(reader: ProtoReader): DisablePluginResponse {
        var plugin_id: String = ""
        var disabled_by: String = ""
        // A tag that appears twice keeps its last value, and tags other than 1 and 2 are kept as
        // unknown bytes in the order read.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            2 -> disabled_by = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DisablePluginResponse(
          plugin_id = plugin_id,
          disabled_by = disabled_by,
          unknownFields = unknownFields
        )
      }

      // plugin_id and disabled_by stay as they are; only the unknown bytes are dropped.
      override fun redact(`value`: DisablePluginResponse): DisablePluginResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the serialization version number at zero.
    private const val serialVersionUID: Long = 0L
  }
}
