/*
 * Holds a single 64-bit result as an immutable proto3 message and converts it to and from protobuf
 * bytes through the companion ADAPTER. The adapter writes field 1 only when it is nonzero. It
 * appends any unknown fields captured during decoding, so extra fields from a peer survive a
 * decode and re-encode. Equality and hashing include those unknown bytes, while redaction strips
 * them.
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
import okio.ByteString

public class ReserveCapacityResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val result: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReserveCapacityResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Calling this always throws, so instances are made with the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReserveCapacityResponse) return false
    // Messages with equal results but different unknown bytes compare unequal.
    if (unknownFields != other.unknownFields) return false
    return result == other.result
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field, and zero means not yet computed. A message whose
    // computed hash is zero is therefore rehashed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + this.result.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """result=${this.result}"""
    return result.joinToString(prefix = "ReserveCapacityResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(result: Long = this.result, unknownFields: ByteString = this.unknownFields):
      ReserveCapacityResponse = ReserveCapacityResponse(result, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<ReserveCapacityResponse> = object :
        ProtoAdapter<ReserveCapacityResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReserveCapacityResponse::class, 
      "type.googleapis.com/media.node.ReserveCapacityResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: ReserveCapacityResponse): Int {
        var size = value.unknownFields.size
        // Zero is the proto3 default and is left out entirely. For example, result 5 costs one tag
        // byte plus one varint byte, 2 in all. A negative value such as -1 takes a ten-byte
        // varint, 11 in all.
        if (value.result != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.result)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ReserveCapacityResponse) {
        if (value.result != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.result)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front. Unknown bytes are written first so they
      // land after field 1 in the final output, matching the forward encoder's order.
      override fun encode(writer: ReverseProtoWriter, value: ReserveCapacityResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.result != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.result)
      }

      override fun decode(reader: ProtoReader): ReserveCapacityResponse {
        // Starts at zero so an absent field 1 decodes to the proto3 default. If the tag repeats,
        // the last value read is kept.
        var result = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> result = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReserveCapacityResponse(
          result = result,
          unknownFields = unknownFields
        )
      }

      // Keeps result and drops only the unknown bytes.
      override fun redact(value: ReserveCapacityResponse): ReserveCapacityResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
