/*
 * Represents a protobuf message that carries a plugin id string and an opaque byte payload, with a
 * companion adapter that turns it to and from the wire format. Decoding gathers the fields into
 * local variables and then builds one immutable instance. Encoding skips any field equal to its
 * default, so an empty string or empty ByteString is never written and reads back as the default.
 * Tags the adapter does not recognise are kept in unknownFields, which equality, hashing and copy
 * carry along and which redact clears.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class PluginEventResponse(
  plugin_id: String = "",
  plugin_data: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PluginEventResponse, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginId"
  )
  /**
   * Tag 1 with OMIT_IDENTITY: an empty string counts as absent and is not encoded.
   */
  val plugin_id: String = plugin_id

  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginData"
  )
  /**
   * Tag 2: an empty ByteString counts as absent and is not encoded.
   */
  val plugin_data: ByteString = plugin_data

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Hidden from Kotlin callers and always throws, so new instances come from the constructor or
   * from copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build;" +
      " see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PluginEventResponse) return false
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different preserved bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (plugin_data != other.plugin_data) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with zero meaning not yet computed, so a
    // message whose hash really is zero recomputes it on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + plugin_data.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The id goes through sanitize, while the payload uses ByteString's own text form; both appear
    // even when empty.
    result += """plugin_id=${sanitize(plugin_id)}"""
    result += """plugin_data=$plugin_data"""
    return result.joinToString(prefix = "PluginEventResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this instance's value, including the preserved unknown bytes.
   */
  fun copy(
    plugin_id: String = this.plugin_id,
    plugin_data: ByteString = this.plugin_data,
    unknownFields: ByteString = this.unknownFields
  ): PluginEventResponse = PluginEventResponse(plugin_id, plugin_data, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<PluginEventResponse> = object : ProtoAdapter<PluginEventResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PluginEventResponse::class, 
      "type.googleapis.com/socket.plugin.PluginEventResponse", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun encodedSize(value: PluginEventResponse): Int {
        var size = value.unknownFields.size
        // This must agree with encode, so each field is counted only when encode would write it.
        // For plugin_id "ab" this adds one key byte, one length byte and two data bytes, 4 in all.
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.plugin_id)
        if (value.plugin_data != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.plugin_data)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PluginEventResponse) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        if (value.plugin_data != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.plugin_data)
        // Unknown bytes go last, after the known fields in tag order.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PluginEventResponse) {
        // This writer builds its output from the end backwards, so writing in reverse order yields
        // the same layout as the forward encoder: tag 1, then tag 2, then the unknown bytes.
        writer.writeBytes(value.unknownFields)
        if (value.plugin_data != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.plugin_data)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun decode(reader: ProtoReader): PluginEventResponse {
        var plugin_id: String = ""
        var plugin_data: ByteString = ByteString.EMPTY
        // forEachTag returns the raw bytes of every tag passed to readUnknownField, and those
        // bytes become unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag appears more than once, the later value replaces the earlier one.
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            2 -> plugin_data = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PluginEventResponse(
          plugin_id = plugin_id,
          plugin_data = plugin_data,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; plugin_id and plugin_data are kept unchanged.
      override fun redact(value: PluginEventResponse): PluginEventResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Version id used when this class goes through Java serialization.
    private const val serialVersionUID: Long = 0L
  }
}
