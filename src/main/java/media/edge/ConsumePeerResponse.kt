/*
 * Defines an immutable proto3 response holding a boolean status and an optional nested
 * ProducerIdToConsumerMap. The companion ADAPTER converts it to and from bytes and delegates the
 * nested field to ProducerIdToConsumerMap.ADAPTER. Unrecognized tags are kept as unknownFields and
 * written back on encode. equals and hashCode include those bytes, so two responses with the same
 * fields can still be unequal.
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
 * status is OMIT_IDENTITY, so false is never encoded. consumer_ids_map is written only when
 * non-null, and a null map decodes back as null.
 */
class ConsumePeerResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY
  )
  val status: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "media.ProducerIdToConsumerMap#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "consumerIdsMap"
  )
  val consumer_ids_map: ProducerIdToConsumerMap? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ConsumePeerResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, so there is no builder path; build responses through the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConsumePeerResponse) return false
    // Unknown bytes are part of equality, so identical status and map values are not enough.
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (consumer_ids_map != other.consumer_ids_map) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited field, with 0 meaning not computed, so a real hash of 0
    // is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + (consumer_ids_map?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // status is always shown. The map is shown through its own toString and only when non-null,
    // e.g. ConsumePeerResponse{status=false}.
    result += """status=$status"""
    if (consumer_ids_map != null) result += """consumer_ids_map=$consumer_ids_map"""
    return result.joinToString(prefix = "ConsumePeerResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep the current values, including unknownFields.
   */
  fun copy(
    status: Boolean = this.status,
    consumer_ids_map: ProducerIdToConsumerMap? = this.consumer_ids_map,
    unknownFields: ByteString = this.unknownFields
  ): ConsumePeerResponse = ConsumePeerResponse(status, consumer_ids_map, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConsumePeerResponse> = object : ProtoAdapter<ConsumePeerResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConsumePeerResponse::class, 
      "type.googleapis.com/media.edge.ConsumePeerResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: ConsumePeerResponse): Int {
        var size = value.unknownFields.size
        // This mirrors the conditions in encode, so a false status and a null map add no bytes.
        if (value.status != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.status)
        if (value.consumer_ids_map != null) size += ProducerIdToConsumerMap.ADAPTER.encodedSizeWithTag(2, value.consumer_ids_map)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConsumePeerResponse) {
        if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.status)
        // The nested map is written under tag 2 as a length-prefixed sub-message sized by its own
        // adapter.
        if (value.consumer_ids_map != null) ProducerIdToConsumerMap.ADAPTER.encodeWithTag(writer, 2, value.consumer_ids_map)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ConsumePeerResponse) {
        // The reverse writer builds from the end, so the unknown bytes come first here and status
        // last.
        writer.writeBytes(value.unknownFields)
        if (value.consumer_ids_map != null) ProducerIdToConsumerMap.ADAPTER.encodeWithTag(writer, 2, value.consumer_ids_map)
        if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.status)
      }

      override fun decode(reader: ProtoReader): ConsumePeerResponse {
        var status: Boolean = false
        var consumer_ids_map: ProducerIdToConsumerMap? = null
        // A repeated tag 2 replaces the earlier map rather than merging with it.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.BOOL.decode(reader)
            2 -> consumer_ids_map = ProducerIdToConsumerMap.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConsumePeerResponse(
          status = status,
          consumer_ids_map = consumer_ids_map,
          unknownFields = unknownFields
        )
      }

      // Redaction also applies to the nested map through its adapter, while status is kept and
      // unknownFields are cleared.
      override fun redact(value: ConsumePeerResponse): ConsumePeerResponse = value.copy(
        consumer_ids_map = value.consumer_ids_map?.let(ProducerIdToConsumerMap.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
