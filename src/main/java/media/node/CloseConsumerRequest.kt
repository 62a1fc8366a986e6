/*
 * Names a consuming transport by string id (tag 1) and lists consumer ids (tag 2) in an immutable
 * proto3 message, with the companion ADAPTER handling protobuf binary encoding. The transport id
 * follows proto3 identity rules: an empty string is never written and an absent tag decodes to "".
 * Each consumer id is written as its own tag-2 record in list order. Unrecognised fields found
 * while decoding are kept as raw bytes, compared in equals and hashCode, and written back after
 * the known fields; redact is what drops them.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

public class CloseConsumerRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "consumingTransportId",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val consuming_transport_id: String = "",
  consumer_ids: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CloseConsumerRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "consumerIds",
    label = WireField.Label.REPEATED,
  )
  /**
   * Each list element becomes its own tag-2 record, and the name passed to immutableCopyOf labels
   * the field in any error it raises.
   */
  public val consumer_ids: List<String> = immutableCopyOf("consumer_ids", consumer_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; Kotlin callers use copy to derive a changed message.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CloseConsumerRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (consuming_transport_id != other.consuming_transport_id) return false
    if (consumer_ids != other.consumer_ids) return false
    return true
  }

  /**
   * Unknown bytes, transport id and list are folded in that fixed order with multiplier 37. A
   * computed value of 0 is never cached, so it is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + consuming_transport_id.hashCode()
      result = result * 37 + consumer_ids.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The transport id is printed even when empty, while consumer_ids appears only when non-empty.
    result += """consuming_transport_id=${sanitize(consuming_transport_id)}"""
    if (consumer_ids.isNotEmpty()) result += """consumer_ids=${sanitize(consumer_ids)}"""
    return result.joinToString(prefix = "CloseConsumerRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    consuming_transport_id: String = this.consuming_transport_id,
    consumer_ids: List<String> = this.consumer_ids,
    unknownFields: ByteString = this.unknownFields,
  ): CloseConsumerRequest = CloseConsumerRequest(consuming_transport_id, consumer_ids,
      unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<CloseConsumerRequest> = object :
        ProtoAdapter<CloseConsumerRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CloseConsumerRequest::class, 
      "type.googleapis.com/media.node.CloseConsumerRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(`value`: CloseConsumerRequest): Int {
        var size = value.unknownFields.size
        // The sum must match what encode writes. With consuming_transport_id = "t1" and
        // consumer_ids = ["c"], tag 1 costs 1 + 1 + 2 = 4 bytes and tag 2 costs 1 + 1 + 1 = 3.
        // That gives 7, plus any unknown bytes.
        if (value.consuming_transport_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.consuming_transport_id)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.consumer_ids)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CloseConsumerRequest) {
        if (value.consuming_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.consuming_transport_id)
        // An empty list writes nothing; otherwise each id is written under tag 2 in list order.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.consumer_ids)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so fields are written last to first: unknown bytes, then tag
      // 2, then tag 1. The final bytes then match the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: CloseConsumerRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.consumer_ids)
        if (value.consuming_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.consuming_transport_id)
      }

      override fun decode(reader: ProtoReader): CloseConsumerRequest {
        var consuming_transport_id: String = ""
        val consumer_ids = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, while every tag-2 occurrence is
            // appended. Any other tag is kept as raw unknown bytes.
            1 -> consuming_transport_id = ProtoAdapter.STRING.decode(reader)
            2 -> consumer_ids.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CloseConsumerRequest(
          consuming_transport_id = consuming_transport_id,
          consumer_ids = consumer_ids,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so redacting only clears the unrecognised bytes and
      // keeps both ids as they are.
      override fun redact(`value`: CloseConsumerRequest): CloseConsumerRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
