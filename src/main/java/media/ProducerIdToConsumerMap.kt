/*
 * Wraps a map from string keys to ConsumerState values as an immutable proto3 message under tag 1,
 * encoded and decoded by the companion ADAPTER. The constructor takes an immutable copy of the
 * given map, so later changes to the caller's map do not reach the message. The adapter hands each
 * entry to a map adapter built from a string key adapter and ConsumerState's own adapter. Any
 * unrecognized tags are kept as unknownFields and written out again after the map.
 */
package media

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
import kotlin.DeprecationLevel
import okio.ByteString

class ProducerIdToConsumerMap(
  map: Map<String, ConsumerState> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProducerIdToConsumerMap, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "media.ConsumerState#ADAPTER",
  )
  /**
   * The copy is made once at construction, and equality, hashing and encoding all read this copy.
   */
  val map: Map<String, ConsumerState> = immutableCopyOf("map", map)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProducerIdToConsumerMap) return false
    if (unknownFields != other.unknownFields) return false
    if (map != other.map) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the base message, with zero meaning not yet computed, so a zero result is
    // recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + map.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty map prints as ProducerIdToConsumerMap{} with no map part.
    if (map.isNotEmpty()) result += """map=$map"""
    return result.joinToString(prefix = "ProducerIdToConsumerMap{", separator = ", ", postfix = "}")
  }

  fun copy(map: Map<String, ConsumerState> = this.map, unknownFields: ByteString =
      this.unknownFields): ProducerIdToConsumerMap = ProducerIdToConsumerMap(map, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<ProducerIdToConsumerMap> = object :
        ProtoAdapter<ProducerIdToConsumerMap>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProducerIdToConsumerMap::class, 
      "type.googleapis.com/media.ProducerIdToConsumerMap", 
      Syntax.PROTO_3, 
      null, 
      "media/common.proto"
    ) {
      // Built lazily, so ConsumerState.ADAPTER is looked up only when this adapter first sizes,
      // encodes or decodes a map.
      private val mapAdapter: ProtoAdapter<kotlin.collections.Map<String, ConsumerState>> by lazy {
        val valueAdapter = ConsumerState.ADAPTER
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, valueAdapter)
      }

      override fun encodedSize(`value`: ProducerIdToConsumerMap): Int {
        var size = value.unknownFields.size
        // Each entry is written as its own tag-1 record, so an empty map adds no bytes.
        size += mapAdapter.encodedSizeWithTag(1, value.map)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ProducerIdToConsumerMap) {
        mapAdapter.encodeWithTag(writer, 1, value.map)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ProducerIdToConsumerMap) {
        writer.writeBytes(value.unknownFields)
        mapAdapter.encodeWithTag(writer, 1, value.map)
      }

      override fun decode(reader: ProtoReader): ProducerIdToConsumerMap {
        val map = mutableMapOf<String, ConsumerState>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record carries entries that are merged in, and if a key appears again,
            // the later ConsumerState replaces the earlier one.
            1 -> map.putAll(mapAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ProducerIdToConsumerMap(
          map = map,
          unknownFields = unknownFields
        )
      }

      override fun redact(`value`: ProducerIdToConsumerMap): ProducerIdToConsumerMap = value.copy(
        map = value.map.redactElements(ConsumerState.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
