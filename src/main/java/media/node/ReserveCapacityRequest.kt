/*
 * Carries a request to reserve a number of capacity units, stored as one signed 64-bit field in an
 * immutable proto3 message. The companion ADAPTER measures, writes, reads and redacts it. A zero
 * count is treated as unset and never encoded, which makes a request for zero units identical on
 * the wire to an empty message. Unknown tags read during decoding are kept and re-emitted, and
 * they count toward equality.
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

/**
 * capacity_units is a signed Long, and nothing here rejects zero or negative counts.
 */
class ReserveCapacityRequest(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, jsonName = "capacityUnits")
    val capacity_units: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReserveCapacityRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; " +
        "see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ReserveCapacityRequest) return false
        if (unknownFields != other.unknownFields) return false
        // Compares the raw Long values, so 0 and an absent field are equal after decoding because
        // both end as 0L.
        if (capacity_units != other.capacity_units) return false
        return true
    }

    override fun hashCode(): Int {
        // A cached value of zero means the hash has not been computed yet.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Long.hashCode folds the high and low 32 bits together by XOR, so counts that differ
            // only in ways that cancel out under that fold share a hash.
            result = result * 37 + capacity_units.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String = buildList {
        add("capacity_units=$capacity_units")
    }.joinToString(prefix = "ReserveCapacityRequest{", separator = ", ", postfix = "}")

    /**
     * Any omitted argument keeps the current value, including the unknown bytes.
     */
    fun copy(capacity_units: Long = this.capacity_units, unknownFields: ByteString =
        this.unknownFields): ReserveCapacityRequest = ReserveCapacityRequest(capacity_units,
        unknownFields)

    companion object {
        val ADAPTER: ProtoAdapter<ReserveCapacityRequest> = object : ProtoAdapter<ReserveCapacityRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            ReserveCapacityRequest::class, 
            "type.googleapis.com/media.node.ReserveCapacityRequest", 
            Syntax.PROTO_3, 
            null, 
            "media/hub_node.proto"
        ) {
            override fun encodedSize(value: ReserveCapacityRequest): Int {
                var size = value.unknownFields.size
                // INT64 uses a plain varint, so 300 costs 3 bytes (key plus two varint bytes),
                // while any negative value such as -1 costs 11 bytes, because it sign-extends to
                // ten varint bytes.
                if (value.capacity_units != 0L) size +=
                    ProtoAdapter.INT64.encodedSizeWithTag(1, value.capacity_units)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ReserveCapacityRequest) {
                // Zero is skipped as the proto3 default, and the unknown bytes follow the field.
                if (value.capacity_units != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
                        value.capacity_units)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: ReserveCapacityRequest) {
                writer.writeBytes(value.unknownFields)
                // Runs after the unknown bytes are written because the reverse writer builds
                // output back to front.
                if (value.capacity_units != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
                        value.capacity_units)
            }

            override fun decode(reader: ProtoReader): ReserveCapacityRequest {
                var capacity_units: Long = 0L
                // Starts from 0L, so input without tag 1 decodes to zero, and unrecognised tags
                // are collected into unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // The last tag 1 in the input wins if the field repeats.
                        1 -> capacity_units = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ReserveCapacityRequest(
                    capacity_units = capacity_units,
                    unknownFields = unknownFields
                )
            }

            // Redaction leaves capacity_units intact and removes only unknown bytes.
            override fun redact(value: ReserveCapacityRequest): ReserveCapacityRequest =
                value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
        
        // Pins the serialization version ID for this class.
        private const val serialVersionUID: Long = 0L
    }
}
