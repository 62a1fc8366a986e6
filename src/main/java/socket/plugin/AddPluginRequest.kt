/*
 * Holds a proto3 message with a string plugin id and a boolean staggered flag, and converts it to
 * and from protobuf bytes through the Wire adapter in the companion. Values are immutable. copy,
 * equality, hashing and text output cover both fields and the unknown fields kept from decoding.
 * Encoding leaves out an empty plugin_id and a false staggered, so those come back as defaults
 * after a round trip, while unknown tags are carried through a decode and written back.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * plugin_id defaults to empty and staggered to false, the proto3 identity values that the adapter
 * never writes.
 */
class AddPluginRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginId",
  )
  val plugin_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val staggered: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AddPluginRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AddPluginRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (staggered != other.staggered) return false
    return true
  }

  /**
   * Combines unknownFields, plugin_id and staggered with a multiplier of 37. It caches the result
   * in the inherited hashCode field, where 0 means not yet computed.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + staggered.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """plugin_id=${sanitize(plugin_id)}"""
    // The Boolean is printed as is, while the string goes through sanitize first.
    result += """staggered=$staggered"""
    return result.joinToString(prefix = "AddPluginRequest{", separator = ", ", postfix = "}")
  }

  fun copy(plugin_id: String = this.plugin_id, staggered: Boolean = this.staggered,
      unknownFields: ByteString = this.unknownFields): AddPluginRequest = AddPluginRequest(plugin_id,
      staggered, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<AddPluginRequest> = object : ProtoAdapter<AddPluginRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      AddPluginRequest::class, 
      "type.googleapis.com/socket.plugin.AddPluginRequest", 
      Syntax.PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun encodedSize(value: AddPluginRequest): Int {
        var size = value.unknownFields.size
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.plugin_id)
        // For plugin_id "xyz" and staggered true the total is 7. The string takes 5 (tag, length
        // and three bytes), and the bool takes 2 (tag plus one varint byte).
        if (value.staggered != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.staggered)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AddPluginRequest) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        if (value.staggered != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.staggered)
        writer.writeBytes(value.unknownFields)
      }

      // Fields go in descending tag order because the reverse writer prepends, so the final bytes
      // read tag 1, tag 2 and then unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: AddPluginRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.staggered != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.staggered)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun decode(reader: ProtoReader): AddPluginRequest {
        var plugin_id: String = ""
        var staggered: Boolean = false
        // Tags other than 1 and 2 are read into the returned unknown fields. A repeated tag keeps
        // its last value, and absent tags leave the defaults in place.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            2 -> staggered = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AddPluginRequest(
          plugin_id = plugin_id,
          staggered = staggered,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are removed, and plugin_id and staggered are kept unchanged.
      override fun redact(value: AddPluginRequest): AddPluginRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
