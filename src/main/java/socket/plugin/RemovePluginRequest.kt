/*
 * Carries a single plugin id and encodes it as protobuf tag 1 through the companion ADAPTER,
 * keeping any unrecognized tags from decode in unknownFields so that encode can write them back.
 * An empty id is the default and is never written.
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

public class RemovePluginRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginId",
  )
  public val plugin_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RemovePluginRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equal only when both the id and the preserved unknown bytes match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RemovePluginRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    return true
  }

  /**
   * Worked value: with plugin_id "" the second step adds 0, so the result is the hash of
   * unknownFields times 37; it is cached unless it comes out as 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """plugin_id=${sanitize(plugin_id)}"""
    return result.joinToString(prefix = "RemovePluginRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Keeps unknownFields by default, so a copy with a new id still writes them out again.
   */
  public fun copy(plugin_id: String = this.plugin_id, unknownFields: ByteString =
      this.unknownFields): RemovePluginRequest = RemovePluginRequest(plugin_id, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<RemovePluginRequest> = object :
        ProtoAdapter<RemovePluginRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RemovePluginRequest::class, 
      "type.googleapis.com/socket.plugin.RemovePluginRequest", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      // Example: plugin_id "p1" gives 4 bytes (key byte 10, length byte 2, two characters) plus
      // the size of unknownFields; "" gives just the unknown bytes.
      override fun encodedSize(`value`: RemovePluginRequest): Int {
        var size = value.unknownFields.size
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.plugin_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: RemovePluginRequest) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        writer.writeBytes(value.unknownFields)
      }

      // The order is reversed because ReverseProtoWriter builds its output back to front; the
      // resulting bytes match the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: RemovePluginRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun decode(reader: ProtoReader): RemovePluginRequest {
        var plugin_id: String = ""
        // If tag 1 appears twice, the last value wins; every other tag goes into unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RemovePluginRequest(
          plugin_id = plugin_id,
          unknownFields = unknownFields
        )
      }

      // Only unknown bytes are dropped; the id stays as it is.
      override fun redact(`value`: RemovePluginRequest): RemovePluginRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
