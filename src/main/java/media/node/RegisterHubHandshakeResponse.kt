/*
 * Models the reply to a hub handshake as an immutable proto3 message with a node_id string and a
 * status flag. Its companion ADAPTER handles sizing, encoding in forward and reverse order,
 * decoding and redaction. Each step skips fields that hold their proto3 default, meaning an empty
 * string or false. Unrecognised tags survive decoding in unknownFields and are written back on
 * encode. equals and hashCode take those bytes into account alongside both fields.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * With the defaults of an empty node_id and false status, the message encodes to nothing, so a
 * receiver cannot tell an explicit false from an absent status.
 */
class RegisterHubHandshakeResponse(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "nodeId")
    val node_id: String = "",
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY)
    val status: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RegisterHubHandshakeResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; " +
        "see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RegisterHubHandshakeResponse) return false
        // Unknown bytes are compared first, so messages with identical node_id and status but
        // different extra tags are unequal.
        if (unknownFields != other.unknownFields) return false
        if (node_id != other.node_id) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines unknownFields, node_id and status in that order with multiplier 37 and caches
        // the result, recomputing only while the cache holds zero.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + node_id.hashCode()
            result = result * 37 + status.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String = buildList {
        // node_id is passed through sanitize, while the Boolean is printed as is; unknownFields
        // never appear in the text.
        add("node_id=${sanitize(node_id)}")
        add("status=$status")
    }.joinToString(prefix = "RegisterHubHandshakeResponse{", separator = ", ", postfix = "}")

    /**
     * Each argument defaults to the current value, so copy(status = true) keeps node_id and the
     * unknown bytes.
     */
    fun copy(
        node_id: String = this.node_id,
        status: Boolean = this.status,
        unknownFields: ByteString = this.unknownFields,
    ): RegisterHubHandshakeResponse = RegisterHubHandshakeResponse(node_id, status, unknownFields)

    companion object {
        val ADAPTER: ProtoAdapter<RegisterHubHandshakeResponse> = object :
            ProtoAdapter<RegisterHubHandshakeResponse>(
                FieldEncoding.LENGTH_DELIMITED, 
                RegisterHubHandshakeResponse::class, 
                "type.googleapis.com/media.node.RegisterHubHandshakeResponse", 
                Syntax.PROTO_3, 
                null, 
                "media/hub_node.proto"
            ) {
            override fun encodedSize(value: RegisterHubHandshakeResponse): Int {
                var size = value.unknownFields.size
                if (value.node_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.node_id)
                // A true status costs 2 bytes: key byte 16 (tag 2 shifted left 3, varint wire type
                // 0) plus one varint byte; false costs none.
                if (value.status != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.status)
                return size
            }

            override fun encode(writer: ProtoWriter, value: RegisterHubHandshakeResponse) {
                if (value.node_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.node_id)
                // Fields are written in ascending tag order, followed by the preserved unknown
                // bytes.
                if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.status)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: RegisterHubHandshakeResponse) {
                writer.writeBytes(value.unknownFields)
                // Written in reverse, first the unknown bytes, then tag 2, then tag 1, because the
                // reverse writer prepends each piece and the final order must match the forward
                // encode.
                if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.status)
                if (value.node_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.node_id)
            }

            override fun decode(reader: ProtoReader): RegisterHubHandshakeResponse {
                var node_id: String = ""
                var status: Boolean = false
                // Locals start at the proto3 defaults, so tags missing from the input leave them
                // unchanged, and unrecognised tags are gathered into the returned unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> node_id = ProtoAdapter.STRING.decode(reader)
                        // A repeated tag 2 overwrites the earlier value, so the last occurrence
                        // decides status.
                        2 -> status = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RegisterHubHandshakeResponse(
                    node_id = node_id,
                    status = status,
                    unknownFields = unknownFields
                )
            }

            // Keeps node_id and status, clearing only the unknown bytes.
            override fun redact(value: RegisterHubHandshakeResponse): RegisterHubHandshakeResponse =
                value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
        
        // Fixes the serialization version ID for this class.
        private const val serialVersionUID: Long = 0L
    }
}
