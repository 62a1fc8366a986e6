/*
 * Carries a consumer entry and a boolean flag, tags 1 and 3, as an immutable proto3 message with
 * its own binary codec in the companion ADAPTER. Encoding skips the entry when null and the flag
 * when false, so an all-default request serialises to just its unknown bytes, and decoding turns
 * those absences back into null and false. The nested entry is sized, written, read and redacted
 * by ConsumerEntry's own adapter. Tags other than 1 and 3 are kept verbatim as unknown fields, and
 * equality and the cached hash cover both fields plus those bytes.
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
import media.ConsumerEntry
import okio.ByteString

public class ToggleConsumerRequest(
  @field:WireField(
    tag = 1,
    adapter = "media.ConsumerEntry#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val consumer: ConsumerEntry? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    declaredName = "value",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val value_: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ToggleConsumerRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ToggleConsumerRequest) return false
    if (unknownFields != other.unknownFields) return false
    return consumer == other.consumer &&
        value_ == other.value_
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null consumer contributes 0 to the hash. Each step multiplies the running value by 37
      // before adding the next field, so field order matters to the result.
      result = result * 37 + (consumer?.hashCode() ?: 0)
      result = result * 37 + value_.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null consumer is omitted from the text, but the flag is always printed. For example, an
    // empty request prints ToggleConsumerRequest{value_=false}.
    if (consumer != null) result += """consumer=$consumer"""
    result += """value_=$value_"""
    return result.joinToString(prefix = "ToggleConsumerRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    consumer: ConsumerEntry? = this.consumer,
    value_: Boolean = this.value_,
    unknownFields: ByteString = this.unknownFields,
  ): ToggleConsumerRequest = ToggleConsumerRequest(consumer, value_, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<ToggleConsumerRequest> = object :
        ProtoAdapter<ToggleConsumerRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ToggleConsumerRequest::class, 
      "type.googleapis.com/media.node.ToggleConsumerRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: ToggleConsumerRequest): Int {
        var size = value.unknownFields.size
        if (value.consumer != null) size += ConsumerEntry.ADAPTER.encodedSizeWithTag(1,
            value.consumer)
        // A true flag costs 2 bytes: key 24 (tag 3, varint type) plus one value byte. False costs
        // nothing.
        if (value.value_ != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.value_)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ToggleConsumerRequest) {
        if (value.consumer != null) ConsumerEntry.ADAPTER.encodeWithTag(writer, 1, value.consumer)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      // Fields are written in the reverse of the forward encoder's order, tag 3 before tag 1,
      // because the reverse writer prepends. The finished bytes read tag 1, tag 3, then unknown
      // fields.
      override fun encode(writer: ReverseProtoWriter, value: ToggleConsumerRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.value_)
        if (value.consumer != null) ConsumerEntry.ADAPTER.encodeWithTag(writer, 1, value.consumer)
      }

      override fun decode(reader: ProtoReader): ToggleConsumerRequest {
        var consumer: ConsumerEntry? = null
        var value_: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each occurrence of tag 1 replaces the previous entry, so the last one read is kept.
            1 -> consumer = ConsumerEntry.ADAPTER.decode(reader)
            3 -> value_ = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ToggleConsumerRequest(
          consumer = consumer,
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into the entry through its adapter and keeps the flag unchanged. A null
      // entry stays null.
      override fun redact(value: ToggleConsumerRequest): ToggleConsumerRequest = value.copy(
        consumer = value.consumer?.let(ConsumerEntry.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
