/*
 * Holds a protobuf message with one repeated field, a list of EnablePluginResponse values under
 * tag 1. It converts to and from proto3 wire bytes through the companion ADAPTER, which hands each
 * element to EnablePluginResponse.ADAPTER. The constructor stores its own copy of the list, so
 * changes the caller later makes to the passed list do not reach the message. Decode appends
 * elements in the order they arrive and keeps any other tags in unknownFields, which encode writes
 * back and which equals and hashCode compare.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

class EnablePluginsResponse(
  plugins: List<EnablePluginResponse> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EnablePluginsResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.plugin.EnablePluginResponse#ADAPTER",
    label = WireField.Label.REPEATED
  )
  /**
   * The list comes from immutableCopyOf rather than the caller's reference, so the message cannot
   * change after it is built.
   */
  public val plugins: List<EnablePluginResponse> = immutableCopyOf("plugins", plugins)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EnablePluginsResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (plugins != other.plugins) return false
    return true
  }

  /**
   * The cached value is unknownFields hash × 37 + the list hash. Zero counts as "not computed", so
   * it is recalculated whenever the result is 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugins.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list adds nothing, which gives "EnablePluginsResponse{}". Each element prints
    // through its own toString.
    if (plugins.isNotEmpty()) result += """plugins=$plugins"""
    return result.joinToString(prefix = "EnablePluginsResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(plugins: List<EnablePluginResponse> = this.plugins, unknownFields: ByteString =
      this.unknownFields): EnablePluginsResponse = EnablePluginsResponse(plugins, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<EnablePluginsResponse> = object :
        ProtoAdapter<EnablePluginsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      EnablePluginsResponse::class, 
      "type.googleapis.com/socket.plugin.EnablePluginsResponse", 
      Syntax.PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun encodedSize(value: EnablePluginsResponse): Int {
        var size = value.unknownFields.size
        // The repeated adapter adds a tag, a length prefix and a body for each element, so an
        // empty list adds 0 bytes.
        size += EnablePluginResponse.ADAPTER.asRepeated().encodedSizeWithTag(1, value.plugins)
        return size
      }

      override fun encode(writer: ProtoWriter, value: EnablePluginsResponse) {
        // Each element is written as its own tag-1 record, in list order.
        EnablePluginResponse.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.plugins)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so writing unknownFields first places
      // those bytes after the plugin records in the output.
      override fun encode(writer: ReverseProtoWriter, value: EnablePluginsResponse) {
        writer.writeBytes(value.unknownFields)
        EnablePluginResponse.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.plugins)
      }

      override fun decode(reader: ProtoReader): EnablePluginsResponse {
        val plugins = mutableListOf<EnablePluginResponse>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence adds one element, and input with no tag 1 yields an empty
            // list.
            1 -> plugins.add(EnablePluginResponse.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return EnablePluginsResponse(
          plugins = plugins,
          unknownFields = unknownFields
        )
      }

      // Each element is redacted through EnablePluginResponse.ADAPTER, which drops its
      // unknownFields, and this message's own unknownFields is cleared.
      override fun redact(value: EnablePluginsResponse): EnablePluginsResponse =
          value.copy(plugins = value.plugins.redactElements(EnablePluginResponse.ADAPTER),
          unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
