/*
 * Defines the reply counterpart of the renegotiate request: an immutable proto3 message pairing a
 * transport id string with an optional SessionDescription, plus its ProtoAdapter for reading and
 * writing it with Wire. Sizing, both encode overloads and decode all live in ADAPTER and share one
 * rule: a field equal to its default is not written, and a missing field decodes to that default.
 * Bytes under unrecognized tags are collected into unknownFields and written back out unchanged.
 * equals, hashCode and toString cover both fields and those preserved bytes.
 */
package media

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Field tags 1 and 2 and their types match the request message, but the two classes have separate
 * adapters and type URLs.
 */
class RenegotiateResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "transportId",
    )
    public val transport_id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "media.SessionDescription#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val description: SessionDescription? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RenegotiateResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Any call ends in an AssertionError; new values come from copy instead.
     */
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RenegotiateResponse) return false
        // Two responses with equal fields still differ if their retained unknown bytes differ.
        if (unknownFields != other.unknownFields) return false
        if (transport_id != other.transport_id) return false
        if (description != other.description) return false
        return true
    }

    override fun hashCode(): Int {
        // A cached value of 0 is treated as missing, so the hash is built as unknownFields, then
        // times 37 plus each field's hash, with 0 standing in for a null description.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + transport_id.hashCode()
            result = result * 37 + (description?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """transport_id=${sanitize(transport_id)}"""
        // A null description is left out of the text rather than printed as null.
        if (description != null) result += """description=$description"""
        return result.joinToString(prefix = "RenegotiateResponse{", separator = ", ", postfix = "}")
    }

    public fun copy(
        transport_id: String = this.transport_id,
        description: SessionDescription? = this.description,
        unknownFields: ByteString = this.unknownFields,
    ): RenegotiateResponse = RenegotiateResponse(transport_id, description, unknownFields)

    public companion object {
        // Registered with the type URL for media.RenegotiateResponse and the proto source
        // media/common.proto.
        public val ADAPTER: ProtoAdapter<RenegotiateResponse> = object :
                ProtoAdapter<RenegotiateResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            RenegotiateResponse::class, 
            "type.googleapis.com/media.RenegotiateResponse", 
            Syntax.PROTO_3, 
            null, 
            "media/common.proto"
        ) {
            override fun encodedSize(value: RenegotiateResponse): Int {
                var size = value.unknownFields.size
                // An empty transport_id adds nothing, and neither does a null description; only
                // the tagged bytes of present fields and the unknown bytes are counted.
                if (value.transport_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                        value.transport_id)
                if (value.description != null) size +=
                        SessionDescription.ADAPTER.encodedSizeWithTag(2, value.description)
                return size
            }

            override fun encode(writer: ProtoWriter, value: RenegotiateResponse) {
                if (value.transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                        value.transport_id)
                if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 2,
                        value.description)
                // Written after the known fields so the original unknown bytes follow tags 1 and
                // 2.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: RenegotiateResponse) {
                // Steps are reversed because this writer prepends; the final byte order matches
                // the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 2,
                        value.description)
                if (value.transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                        value.transport_id)
            }

            override fun decode(reader: ProtoReader): RenegotiateResponse {
                var transport_id: String = ""
                var description: SessionDescription? = null
                // Starting values are the field defaults, so a message with no tags decodes to an
                // empty transport_id and a null description.
                val unknownFields = reader.forEachTag { tag ->
                	when (tag) { 
                		1 -> transport_id = ProtoAdapter.STRING.decode(reader)
                		// A nested description is decoded by SessionDescription's own adapter from
                		// the length-delimited bytes under tag 2.
                		2 -> description = SessionDescription.ADAPTER.decode(reader)
                		else -> reader.readUnknownField(tag)
                	}
                }
                return RenegotiateResponse(
                	transport_id = transport_id,
                	description = description,
                	unknownFields = unknownFields
                )
            }

            // Returns a copy with unknown bytes removed and description redacted by its adapter;
            // transport_id is left as it was.
            override fun redact(value: RenegotiateResponse): RenegotiateResponse =
                    value.copy(
                description = value.description?.let(SessionDescription.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Fixed serialization version id for this message class.
        private const val serialVersionUID: Long = 0L
    }
}
