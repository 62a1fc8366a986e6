/*
 * Defines an immutable protobuf message that holds a single plugin identifier, with a companion
 * Wire ProtoAdapter that measures, writes, reads and redacts it. The adapter treats an empty
 * plugin_id as absent: it writes no bytes for it, and on decode it restores "" when tag 1 is
 * missing. Fields it does not recognise are kept in unknownFields and written back after
 * plugin_id, and equals, hashCode and copy cover both values.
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

class DisablePluginForRoomRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginId",
  )
  val plugin_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DisablePluginForRoomRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Calling this always throws, and the HIDDEN level keeps it out of reach of Kotlin callers, so
   * instances come only from the constructor, copy or decode.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DisablePluginForRoomRequest) return false
    // Preserved unknown bytes take part in the comparison, not just plugin_id.
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    return true
  }

  /**
   * Computed once as unknownFields' hash times 37 plus plugin_id's hash, then stored in the
   * inherited hashCode field; a stored 0 counts as not yet computed.
   */
  override fun hashCode(): Int {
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
    // plugin_id is listed even when empty, although on the wire an empty value is omitted.
    result += """plugin_id=${sanitize(plugin_id)}"""
    return result.joinToString(prefix = "DisablePluginForRoomRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    plugin_id: String = this.plugin_id,
    unknownFields: ByteString = this.unknownFields,
  ): DisablePluginForRoomRequest = DisablePluginForRoomRequest(plugin_id, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<DisablePluginForRoomRequest> = object :
        ProtoAdapter<DisablePluginForRoomRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      DisablePluginForRoomRequest::class, 
      "type.googleapis.com/socket.plugin.DisablePluginForRoomRequest", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun encodedSize(value: DisablePluginForRoomRequest): Int {
        var size = value.unknownFields.size
        // With plugin_id "room" the field costs 1 tag byte + 1 length byte + 4 = 6 bytes; with ""
        // it costs nothing, matching what encode writes.
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.plugin_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DisablePluginForRoomRequest) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds the output from the end, so unknownFields go in first to land
      // after plugin_id in the final bytes.
      override fun encode(writer: ReverseProtoWriter, value: DisablePluginForRoomRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun decode(reader: ProtoReader): DisablePluginForRoomRequest {
        var plugin_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read wins.
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DisablePluginForRoomRequest(
          plugin_id = plugin_id,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields; plugin_id has no redaction mark and stays as it is.
      override fun redact(value: DisablePluginForRoomRequest): DisablePluginForRoomRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
