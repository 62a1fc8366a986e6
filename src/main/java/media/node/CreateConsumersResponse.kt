/*
 * Defines a proto3 message with one field: a map from string keys to `ProducerTrack` values under
 * tag 1. It also defines the `ProtoAdapter` that sizes, writes, reads and redacts that message.
 * `equals` and `hashCode` both use the map and `unknownFields`. The hash is cached in the base
 * class, where zero means it has not been computed yet. `encodedSize` and both `encode` overloads
 * must treat the map the same way, so that the reported size matches the bytes actually written.
 */
package media.node

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import media.ProducerTrack
import okio.ByteString

public class CreateConsumersResponse(
  consumer_ids_map: Map<String, ProducerTrack> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateConsumersResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "media.ProducerTrack#ADAPTER",
    jsonName = "consumerIdsMap",
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  /**
   * The property holds the value returned by `immutableCopyOf` for the constructor argument, not
   * the argument itself.
   */
  public val consumer_ids_map: Map<String, ProducerTrack> =
      immutableCopyOf("consumer_ids_map", consumer_ids_map)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateConsumersResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (consumer_ids_map != other.consumer_ids_map) return false
    return true
  }

  override fun hashCode(): Int {
    // The base class stores zero until the first call. A message whose computed hash really is
    // zero recomputes it on every call, which gives the same answer each time.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + consumer_ids_map.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty map is left out, so a message with no entries prints as
    // "CreateConsumersResponse{}".
    if (consumer_ids_map.isNotEmpty()) result += """consumer_ids_map=$consumer_ids_map"""
    return result.joinToString(prefix = "CreateConsumersResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(consumer_ids_map: Map<String, ProducerTrack> = this.consumer_ids_map,
      unknownFields: ByteString = this.unknownFields): CreateConsumersResponse =
      CreateConsumersResponse(consumer_ids_map, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<CreateConsumersResponse> = object :
        ProtoAdapter<CreateConsumersResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateConsumersResponse::class, 
      "type.googleapis.com/media.node.CreateConsumersResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      // `lazy` defers building the map adapter, and so touching `ProducerTrack.ADAPTER`, until the
      // first size, encode or decode call.
      private val consumer_ids_mapAdapter by lazy {
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProducerTrack.ADAPTER)
      }

      override fun encodedSize(`value`: CreateConsumersResponse): Int {
        var size = value.unknownFields.size
        // The map adapter counts one tag-1 record per entry, so an empty map adds nothing to the
        // size.
        size += consumer_ids_mapAdapter.encodedSizeWithTag(1, value.consumer_ids_map)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CreateConsumersResponse) {
        consumer_ids_mapAdapter.encodeWithTag(writer, 1, value.consumer_ids_map)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so it writes in the opposite order to
      // the forward `encode`. Both end up with tag 1 ahead of the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: CreateConsumersResponse) {
        writer.writeBytes(value.unknownFields)
        consumer_ids_mapAdapter.encodeWithTag(writer, 1, value.consumer_ids_map)
      }

      override fun decode(reader: ProtoReader): CreateConsumersResponse {
        var consumer_ids_map: MutableMap<String, ProducerTrack> = mutableMapOf()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record decodes to one entry, and `putAll` gathers them. If a key repeats,
            // the later record's value replaces the earlier one.
            1 -> consumer_ids_map.putAll(consumer_ids_mapAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateConsumersResponse(
          consumer_ids_map = consumer_ids_map,
          unknownFields = unknownFields
        )
      }

      // Redaction passes every map value through `ProducerTrack.ADAPTER` and drops the unknown
      // bytes. The keys stay as they are.
      override fun redact(`value`: CreateConsumersResponse): CreateConsumersResponse = value.copy(
        consumer_ids_map = value.consumer_ids_map.redactElements(ProducerTrack.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
