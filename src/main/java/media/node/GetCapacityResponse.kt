/*
 * A proto3 message holding four int64 capacity figures, encoded and decoded by its companion
 * ADAPTER. Zero is the default for every field and is never written, so a zero value and an absent
 * field decode the same way. The forward and reverse encoders emit identical bytes, and fields
 * with tags the decoder does not know survive a decode and re-encode as unknownFields. hashCode is
 * computed once and cached in the Message base class.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * The four Long properties sit at tags 1 to 4 and default to 0L; OMIT_IDENTITY on each one is why
 * the adapter skips zero values.
 */
class GetCapacityResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "reservedCapacityUnits"
  )
  val reserved_capacity_units: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "availableCapacityUnits"
  )
  val available_capacity_units: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "usedCapacityUnits"
  )
  val used_capacity_units: Long = 0L,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "currentUsagePercent"
  )
  val current_usage_percent: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GetCapacityResponse, Nothing>(ADAPTER, unknownFields) {
  companion object {
    val ADAPTER: ProtoAdapter<GetCapacityResponse> = object : ProtoAdapter<GetCapacityResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetCapacityResponse::class, 
      "type.googleapis.com/media.node.GetCapacityResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      // Each nonzero field adds one tag byte plus its varint length. For example,
      // reserved_capacity_units = 5 adds 2 bytes, while a negative value takes a 10-byte varint,
      // so 11 bytes in all.
      override fun encodedSize(`value`: GetCapacityResponse): Int {
        var size = value.unknownFields.size
        if (value.reserved_capacity_units != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.reserved_capacity_units)
        if (value.available_capacity_units != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.available_capacity_units)
        if (value.used_capacity_units != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.used_capacity_units)
        if (value.current_usage_percent != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.current_usage_percent)
        return size
      }

      // Known fields go out in ascending tag order, followed by any unknown-field bytes.
      override fun encode(writer: ProtoWriter, `value`: GetCapacityResponse) {
        if (value.reserved_capacity_units != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.reserved_capacity_units)
        if (value.available_capacity_units != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.available_capacity_units)
        if (value.used_capacity_units != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.used_capacity_units)
        if (value.current_usage_percent != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.current_usage_percent)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the back, so the steps run in the reverse of the
      // forward encoder. That yields the same byte sequence; reordering them here would change the
      // output.
      override fun encode(writer: ReverseProtoWriter, `value`: GetCapacityResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.current_usage_percent != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.current_usage_percent)
        if (value.used_capacity_units != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.used_capacity_units)
        if (value.available_capacity_units != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.available_capacity_units)
        if (value.reserved_capacity_units != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.reserved_capacity_units)
      }

      // Locals start at zero so that fields missing from the input keep the proto3 default. If a
      // tag repeats, the last value read wins, because each one simply overwrites the local.
      override fun decode(reader: ProtoReader): GetCapacityResponse {
        var reserved_capacity_units: Long = 0L
        var available_capacity_units: Long = 0L
        var used_capacity_units: Long = 0L
        var current_usage_percent: Long = 0L
        // Unrecognized tags are read into the returned ByteString, so encoding the result again
        // keeps them.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> reserved_capacity_units = ProtoAdapter.INT64.decode(reader)
            2 -> available_capacity_units = ProtoAdapter.INT64.decode(reader)
            3 -> used_capacity_units = ProtoAdapter.INT64.decode(reader)
            4 -> current_usage_percent = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetCapacityResponse(
          reserved_capacity_units = reserved_capacity_units,
          available_capacity_units = available_capacity_units,
          used_capacity_units = used_capacity_units,
          current_usage_percent = current_usage_percent,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed; all four capacity values stay intact.
      override fun redact(`value`: GetCapacityResponse): GetCapacityResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing {
    throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
  }

  /**
   * Compares unknownFields as well as all four values, so a message decoded with extra tags is not
   * equal to one built from the same values alone.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetCapacityResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (reserved_capacity_units != other.reserved_capacity_units) return false
    if (available_capacity_units != other.available_capacity_units) return false
    if (used_capacity_units != other.used_capacity_units) return false
    if (current_usage_percent != other.current_usage_percent) return false
    return true
  }

  /**
   * A cached value of 0 means not yet computed. If the combined hash itself comes out as 0, it is
   * recomputed on every call, but the result is the same.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running result by 37 before adding the next field's hash, so the
      // field order affects the outcome.
      result = result * 37 + reserved_capacity_units.hashCode()
      result = result * 37 + available_capacity_units.hashCode()
      result = result * 37 + used_capacity_units.hashCode()
      result = result * 37 + current_usage_percent.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * All four fields are printed even when they are zero; unknown fields are never shown.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """reserved_capacity_units=$reserved_capacity_units"""
    result += """available_capacity_units=$available_capacity_units"""
    result += """used_capacity_units=$used_capacity_units"""
    result += """current_usage_percent=$current_usage_percent"""
    return result.joinToString(prefix = "GetCapacityResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    reserved_capacity_units: Long = this.reserved_capacity_units,
    available_capacity_units: Long = this.available_capacity_units,
    used_capacity_units: Long = this.used_capacity_units,
    current_usage_percent: Long = this.current_usage_percent,
    unknownFields: ByteString = this.unknownFields
  ): GetCapacityResponse = GetCapacityResponse(
    reserved_capacity_units = reserved_capacity_units,
    available_capacity_units = available_capacity_units,
    used_capacity_units = used_capacity_units,
    current_usage_percent = current_usage_percent,
    unknownFields = unknownFields
  )
}
