/*
 * Defines an immutable protobuf message that carries one plugin identifier, paired with a
 * companion Wire ProtoAdapter used to size, serialise, parse and redact it. Because the message
 * follows proto3 identity rules, an empty plugin_id is never written, and a decode that sees no
 * tag 1 yields "". Unrecognised fields survive a decode-encode round trip through unknownFields,
 * which also take part in equals and hashCode.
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

class EnablePluginForRoomRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginId",
  )
  val plugin_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EnablePluginForRoomRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; the HIDDEN deprecation hides it from Kotlin code, so new values are made with
   * the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EnablePluginForRoomRequest) return false
    // Two instances holding the same plugin_id still differ if they were decoded with different
    // unknown fields.
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    return true
  }

  override fun hashCode(): Int {
    // A previously computed hash is reused from the inherited field; 0 means it has not been
    // computed, so a hash that happens to be 0 is recomputed each time.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Always printed, including when plugin_id is empty.
    result += """plugin_id=${sanitize(plugin_id)}"""
    return result.joinToString(prefix = "EnablePluginForRoomRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    plugin_id: String = this.plugin_id,
    unknownFields: ByteString = this.unknownFields,
  ): EnablePluginForRoomRequest = EnablePluginForRoomRequest(plugin_id, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<EnablePluginForRoomRequest> = object :
        ProtoAdapter<EnablePluginForRoomRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      EnablePluginForRoomRequest::class, 
      "type.googleapis.com/socket.plugin.EnablePluginForRoomRequest", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun encodedSize(value: EnablePluginForRoomRequest): Int {
        var size = value.unknownFields.size
        // Example: plugin_id "p1" adds 1 tag byte + 1 length byte + 2 = 4 bytes to the size of
        // unknownFields; an empty id adds 0.
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.plugin_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: EnablePluginForRoomRequest) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: EnablePluginForRoomRequest) {
        // Fields are emitted in reverse, unknownFields first, so the finished bytes read plugin_id
        // then unknownFields, as in the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun decode(reader: ProtoReader): EnablePluginForRoomRequest {
        var plugin_id: String = ""
        // Every unrecognised tag is read into the unknown-field bytes this call returns; a
        // repeated tag 1 leaves its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EnablePluginForRoomRequest(
          plugin_id = plugin_id,
          unknownFields = unknownFields
        )
      }

      // Returns a copy with unknownFields emptied; plugin_id is kept because it carries no
      // redaction mark.
      override fun redact(value: EnablePluginForRoomRequest): EnablePluginForRoomRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
