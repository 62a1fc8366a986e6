/*
 * Holds a proto3 response whose one field maps string keys to ProducerTrack values, and serializes
 * it through the Wire ProtoAdapter kept in the companion object. The constructor stores an
 * immutable copy of the map, and equals, hashCode, toString and copy are all based on that map
 * plus unknownFields. The adapter computes sizes, writes forward or reverse, reads and redacts.
 * Decoding gathers every tag-1 entry into one map and keeps each unrecognised tag as
 * unknownFields, so encoding the result again writes those bytes back out.
 */
package media.node

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import media.ProducerTrack
import okio.ByteString

public class CreateConsumersForMultipleProducersResponse(
  consumer_ids_map: Map<String, ProducerTrack> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateConsumersForMultipleProducersResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "media.ProducerTrack#ADAPTER",
    jsonName = "consumerIdsMap",
  )
  /**
   * An immutable copy is stored, so a caller who later changes the map passed in does not change
   * this message.
   */
  val consumer_ids_map: Map<String, ProducerTrack> = immutableCopyOf("consumer_ids_map",
      consumer_ids_map)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so Kotlin code builds changed messages with copy instead; the HIDDEN level
   * keeps this member out of reach from Kotlin source.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateConsumersForMultipleProducersResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (consumer_ids_map != other.consumer_ids_map) return false
    return true
  }

  /**
   * The hash is cached in the base class field, where 0 means not yet computed, so a message whose
   * real hash is 0 recomputes it on every call; for example, an unknownFields hash of 2 and a map
   * hash of 5 give 2*37+5 = 79.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + consumer_ids_map.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty map is left out, so an empty response prints as
    // CreateConsumersForMultipleProducersResponse{}.
    if (consumer_ids_map.isNotEmpty()) result += """consumer_ids_map=$consumer_ids_map"""
    return result.joinToString(prefix = "CreateConsumersForMultipleProducersResponse{", separator =
        ", ", postfix = "}")
  }

  public fun copy(consumer_ids_map: Map<String, ProducerTrack> = this.consumer_ids_map,
      unknownFields: ByteString = this.unknownFields) =
      CreateConsumersForMultipleProducersResponse(consumer_ids_map, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CreateConsumersForMultipleProducersResponse> = object :
        ProtoAdapter<CreateConsumersForMultipleProducersResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateConsumersForMultipleProducersResponse::class, 
      "type.googleapis.com/media.node.CreateConsumersForMultipleProducersResponse", 
      PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      // Created on first use and then reused; each map entry goes on the wire as its own tag-1
      // record with a string key and a ProducerTrack value.
      private val consumer_ids_mapAdapter: ProtoAdapter<Map<String, ProducerTrack>> by lazy {
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProducerTrack.ADAPTER)
      }

      public override fun encodedSize(`value`: CreateConsumersForMultipleProducersResponse): Int {
        var size = value.unknownFields.size
        size += consumer_ids_mapAdapter.encodedSizeWithTag(1, value.consumer_ids_map)
        return size
      }

      public override fun encode(writer: ProtoWriter,
          `value`: CreateConsumersForMultipleProducersResponse) {
        consumer_ids_mapAdapter.encodeWithTag(writer, 1, value.consumer_ids_map)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run opposite to the forward
      // encode: unknownFields are written first so that they come out last.
      public override fun encode(writer: ReverseProtoWriter,
          `value`: CreateConsumersForMultipleProducersResponse) {
        writer.writeBytes(value.unknownFields)
        consumer_ids_mapAdapter.encodeWithTag(writer, 1, value.consumer_ids_map)
      }

      public override fun decode(reader: ProtoReader): CreateConsumersForMultipleProducersResponse {
        var consumer_ids_map = mutableMapOf<String, ProducerTrack>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record gives entries that are merged into the map, so a later record with
            // the same key replaces the earlier value.
            1 -> consumer_ids_map.putAll(consumer_ids_mapAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateConsumersForMultipleProducersResponse(
          consumer_ids_map = consumer_ids_map,
          unknownFields = unknownFields
        )
      }

      // Keys are kept, each ProducerTrack value is redacted through its own adapter, and
      // unknownFields are dropped entirely.
      public override fun redact(`value`: CreateConsumersForMultipleProducersResponse):
          CreateConsumersForMultipleProducersResponse = value.copy(
        consumer_ids_map = value.consumer_ids_map.redactElements(ProducerTrack.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
