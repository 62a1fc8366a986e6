/*
 * Defines a Wire proto3 message with a boolean status (tag 1) and an optional nested
 * ProducerIdToConsumerMap (tag 2), plus its ProtoAdapter. Both fields are OMIT_IDENTITY, so the
 * adapter skips status when it is false and the map when it is null. A default response therefore
 * encodes to only its unknown bytes. Decoding turns a missing status back into false, which keeps
 * encode/decode round trips equal. Sizing, encoding and redaction of the nested map are handed to
 * ProducerIdToConsumerMap.ADAPTER.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.DeprecationLevel
import media.ProducerIdToConsumerMap
import okio.ByteString

/**
 * [ConsumeMultipleProducerResponse] is a message carrying a status flag and an optional [ProducerIdToConsumerMap].
 *
 * @property[status] status flag, left out of the encoding when false.
 * @property[consumer_ids_map] map from producer ids to consumers, left out of the encoding when null.
 *
 * @see [ConsumeMultipleProducerRequest]
 * @see [ProducerIdToConsumerMap]
 */
@Suppress("unused")
public class ConsumeMultipleProducerResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val status: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "media.ProducerIdToConsumerMap#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "consumerIdsMap",
  )
  public val consumer_ids_map: ProducerIdToConsumerMap? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConsumeMultipleProducerResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so callers build new values with copy or the constructor.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields count here, and the nested map is compared through its own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConsumeMultipleProducerResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (consumer_ids_map != other.consumer_ids_map) return false
    return true
  }

  /**
   * The hash is cached in super.hashCode, with 0 meaning not yet computed. A null map adds 0 to
   * result * 37.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + (consumer_ids_map?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Status is printed even when false, unlike the map, which appears only when non-null.
    result += """status=$status"""
    if (consumer_ids_map != null) result += """consumer_ids_map=$consumer_ids_map"""
    return result.joinToString(prefix = "ConsumeMultipleProducerResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Keeps the current field values unless they are overridden, then builds a fresh instance
   * through the constructor.
   */
  public fun copy(
    status: Boolean = this.status,
    consumer_ids_map: ProducerIdToConsumerMap? = this.consumer_ids_map,
    unknownFields: ByteString = this.unknownFields,
  ): ConsumeMultipleProducerResponse = ConsumeMultipleProducerResponse(status, consumer_ids_map, unknownFields)

  public companion object {
    // The type URL and the proto path identify this message to Wire, for example when it is packed
    // into an Any.
    public val ADAPTER: ProtoAdapter<ConsumeMultipleProducerResponse> = object : ProtoAdapter<ConsumeMultipleProducerResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConsumeMultipleProducerResponse::class, 
      "type.googleapis.com/media.edge.ConsumeMultipleProducerResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      // A true status costs 2 bytes (tag plus value). A present map costs one tag byte, a length
      // prefix and the bytes its own adapter reports, so the default response is just
      // unknownFields.size.
      override fun encodedSize(value: ConsumeMultipleProducerResponse): Int {
        var size = value.unknownFields.size
        if (value.status != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.status)
        if (value.consumer_ids_map != null) size += ProducerIdToConsumerMap.ADAPTER.encodedSizeWithTag(2, value.consumer_ids_map)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConsumeMultipleProducerResponse) {
        // The explicit false check means a false status never appears on the wire, which matches
        // the field's OMIT_IDENTITY label.
        if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.status)
        if (value.consumer_ids_map != null) ProducerIdToConsumerMap.ADAPTER.encodeWithTag(writer, 2, value.consumer_ids_map)
        writer.writeBytes(value.unknownFields)
      }

      // Written back to front: unknown bytes first, then tag 2, then tag 1. This yields the same
      // byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ConsumeMultipleProducerResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.consumer_ids_map != null) ProducerIdToConsumerMap.ADAPTER.encodeWithTag(writer, 2, value.consumer_ids_map)
        if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.status)
      }

      override fun decode(reader: ProtoReader): ConsumeMultipleProducerResponse {
        // status is nullable only while decoding, to tell an absent tag from a read value. Absence
        // becomes false below.
        var status: Boolean? = null
        var producerIdToConsumerIdMap: ProducerIdToConsumerMap? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.BOOL.decode(reader)
            // A second tag-2 entry replaces the first rather than merging into it.
            2 -> producerIdToConsumerIdMap = ProducerIdToConsumerMap.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConsumeMultipleProducerResponse(
          status = status ?: false,
          consumer_ids_map = producerIdToConsumerIdMap,
          unknownFields = unknownFields
        )
      }

      // Redaction clears unknownFields and passes a non-null map through its own adapter's redact.
      // Status is left unchanged.
      override fun redact(value: ConsumeMultipleProducerResponse): ConsumeMultipleProducerResponse = value.copy(
        consumer_ids_map = value.consumer_ids_map?.let(ProducerIdToConsumerMap.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
