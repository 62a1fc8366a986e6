/*
 * Carries a proto3 request with a transport id string at tag 1 and an optional ProducerEntry at
 * tag 2, plus any unknown fields read from the wire, and serializes it through the ProtoAdapter in
 * the companion object. A field at its default value, an empty string or null, adds nothing to the
 * size and is never written, so a message decoded from empty bytes equals one built with default
 * arguments. The size method, the forward encode and the reverse encode have to skip exactly the
 * same fields, or the computed size will not match the written bytes.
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
import com.squareup.wire.`internal`.sanitize
import media.ProducerEntry
import okio.ByteString

public class CreateConsumersRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "consumingTransportId",
  )
  val consuming_transport_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "media.ProducerEntry#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val producer: ProducerEntry? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateConsumersRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; Kotlin callers use copy to get a changed request.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateConsumersRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (consuming_transport_id != other.consuming_transport_id) return false
    if (producer != other.producer) return false
    return true
  }

  /**
   * Folds unknownFields, the id and the producer together with multiplier 37, and a null producer
   * counts as 0; for example, parts 1, 2 and 0 give (1*37+2)*37+0 = 1443. The result is cached in
   * the base field, and 0 is read as not yet computed.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + consuming_transport_id.hashCode()
      result = result * 37 + (producer?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The id is always listed, even when it is empty, and passes through sanitize first; the
    // producer appears only when it is set.
    result += """consuming_transport_id=${sanitize(consuming_transport_id)}"""
    if (producer != null) result += """producer=$producer"""
    return result.joinToString(prefix = "CreateConsumersRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(consuming_transport_id: String = this.consuming_transport_id,
      producer: ProducerEntry? = this.producer, unknownFields: ByteString = this.unknownFields) =
      CreateConsumersRequest(consuming_transport_id, producer, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CreateConsumersRequest> = object :
        ProtoAdapter<CreateConsumersRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateConsumersRequest::class, 
      "type.googleapis.com/media.node.CreateConsumersRequest", 
      PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      public override fun encodedSize(`value`: CreateConsumersRequest): Int {
        var size = value.unknownFields.size
        // An empty id adds no bytes, matching encode, which writes no tag 1 for it.
        if (value.consuming_transport_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.consuming_transport_id)
        // A null producer adds nothing; a set one adds its tag plus its length-delimited body.
        if (value.producer != null) size += ProducerEntry.ADAPTER.encodedSizeWithTag(2,
            value.producer)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: CreateConsumersRequest) {
        if (value.consuming_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.consuming_transport_id)
        if (value.producer != null) ProducerEntry.ADAPTER.encodeWithTag(writer, 2, value.producer)
        writer.writeBytes(value.unknownFields)
      }

      // The buffer is filled from the end, so the fields are written in reverse order,
      // unknownFields first and tag 1 last, giving the same byte order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: CreateConsumersRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.producer != null) ProducerEntry.ADAPTER.encodeWithTag(writer, 2, value.producer)
        if (value.consuming_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.consuming_transport_id)
      }

      public override fun decode(reader: ProtoReader): CreateConsumersRequest {
        var consuming_transport_id: String = ""
        var producer: ProducerEntry? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 or tag 2 appears more than once, the last value read wins; a second
            // ProducerEntry replaces the first and is not merged into it.
            1 -> consuming_transport_id = ProtoAdapter.STRING.decode(reader)
            2 -> producer = ProducerEntry.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateConsumersRequest(
          consuming_transport_id = consuming_transport_id,
          producer = producer,
          unknownFields = unknownFields
        )
      }

      // The transport id is kept unchanged, a present ProducerEntry is redacted through its
      // adapter, and unknownFields are cleared.
      public override fun redact(`value`: CreateConsumersRequest): CreateConsumersRequest = value.copy(
        producer = value.producer?.let(ProducerEntry.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
