/*
 * Defines an immutable proto3 request holding a consuming transport id at tag 1 and a repeated
 * list of ProducerEntry messages at tag 2, plus any unknown field bytes. The companion ADAPTER
 * sizes, encodes and decodes the message, handing each list element to ProducerEntry.ADAPTER, and
 * the Message base class relies on it for serialization. The list is copied into an unmodifiable
 * one at construction, so a built message cannot change under its cached hash. Element order
 * survives encode and decode.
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
import com.squareup.wire.internal.sanitize
import media.ProducerEntry
import okio.ByteString

class CreateConsumersForMultipleProducersRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "consumingTransportId",
  )
  val consuming_transport_id: String = "",
  producers: List<ProducerEntry> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateConsumersForMultipleProducersRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "media.ProducerEntry#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * Copies the caller's list into one that cannot be changed, so later edits to the argument do
   * not reach this message.
   */
  val producers: List<ProducerEntry> = immutableCopyOf("producers", producers)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateConsumersForMultipleProducersRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (consuming_transport_id != other.consuming_transport_id) return false
    // List equality is element by element and in order, so the same producers in a different order
    // make two requests unequal.
    if (producers != other.producers) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in a base-class field where zero means not yet computed. The unmodifiable
    // list keeps the cached value valid.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + consuming_transport_id.hashCode()
      result = result * 37 + producers.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """consuming_transport_id=${sanitize(consuming_transport_id)}"""
    // An empty list is left out of the text, while the transport id is always shown, even when
    // empty.
    if (producers.isNotEmpty()) result += """producers=$producers"""
    return result.joinToString(prefix = "CreateConsumersForMultipleProducersRequest{", separator =
        ", ", postfix = "}")
  }

  fun copy(
    consuming_transport_id: String = this.consuming_transport_id,
    producers: List<ProducerEntry> = this.producers,
    unknownFields: ByteString = this.unknownFields,
  ): CreateConsumersForMultipleProducersRequest =
      CreateConsumersForMultipleProducersRequest(consuming_transport_id, producers, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<CreateConsumersForMultipleProducersRequest> = object :
        ProtoAdapter<CreateConsumersForMultipleProducersRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateConsumersForMultipleProducersRequest::class, 
      "type.googleapis.com/media.node.CreateConsumersForMultipleProducersRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: CreateConsumersForMultipleProducersRequest): Int {
        var size = value.unknownFields.size
        if (value.consuming_transport_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.consuming_transport_id)
        // The repeated adapter adds one tagged, length-delimited entry per element and gives 0 for
        // an empty list, so no emptiness check is needed here as it is for the string. For
        // example, two entries of 5 bytes each add 2 × (1 + 1 + 5) = 14.
        size += ProducerEntry.ADAPTER.asRepeated().encodedSizeWithTag(2, value.producers)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CreateConsumersForMultipleProducersRequest) {
        if (value.consuming_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.consuming_transport_id)
        ProducerEntry.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.producers)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value:
          CreateConsumersForMultipleProducersRequest) {
        writer.writeBytes(value.unknownFields)
        // This runs in reverse of the forward encode: unknown bytes, then the list, then the id,
        // so the reverse writer produces the same layout.
        ProducerEntry.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.producers)
        if (value.consuming_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.consuming_transport_id)
      }

      override fun decode(reader: ProtoReader): CreateConsumersForMultipleProducersRequest {
        var consuming_transport_id: String = ""
        // Each tag 2 occurrence appends one element, so entries keep their wire order. An input
        // with no tag 2 gives an empty list.
        val producers = mutableListOf<ProducerEntry>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> consuming_transport_id = ProtoAdapter.STRING.decode(reader)
            2 -> producers.add(ProducerEntry.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateConsumersForMultipleProducersRequest(
          consuming_transport_id = consuming_transport_id,
          producers = producers,
          unknownFields = unknownFields
        )
      }

      // Each producer entry is redacted through its own adapter and the unknown bytes are dropped.
      // The transport id is kept unchanged.
      override fun redact(value: CreateConsumersForMultipleProducersRequest):
          CreateConsumersForMultipleProducersRequest = value.copy(
        producers = value.producers.redactElements(ProducerEntry.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
