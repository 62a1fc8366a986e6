/*
 * Holds an immutable proto3 message with a transport id string and an optional SessionDescription,
 * and the Wire ProtoAdapter that turns it into bytes and back. Callers go through ADAPTER:
 * encodedSize adds up the tagged field sizes, an encode overload writes the fields, and decode
 * rebuilds an instance tag by tag. A field at its default (empty transport id, null description)
 * is skipped on write and comes back as that default on read. Tags this class does not know are
 * kept in unknownFields, so a decode followed by an encode still carries them.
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
 * Instances are not changed after construction; use copy to get a changed value, since the builder
 * path below cannot be used.
 */
class RenegotiateRequest(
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
) : Message<RenegotiateRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin callers and always throws AssertionError when reached, so code that needs
     * a modified message must call copy.
     */
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RenegotiateRequest) return false
        // Preserved unknown bytes count toward equality, so two requests with the same
        // transport_id and description but different unknownFields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (transport_id != other.transport_id) return false
        if (description != other.description) return false
        return true
    }

    override fun hashCode(): Int {
        // The hashCode property inherited from Message caches the result, and 0 means "not yet
        // computed"; a message whose real hash is 0 recomputes it on every call.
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
        // transport_id is always listed, even when empty, while description appears only when it
        // is non-null.
        result += """transport_id=${sanitize(transport_id)}"""
        if (description != null) result += """description=$description"""
        return result.joinToString(prefix = "RenegotiateRequest{", separator = ", ", postfix = "}")
    }

    public fun copy(
        transport_id: String = this.transport_id,
        description: SessionDescription? = this.description,
        unknownFields: ByteString = this.unknownFields,
    ): RenegotiateRequest = RenegotiateRequest(transport_id, description, unknownFields)

    public companion object {
        // Serves as both the message's adapter (passed to Message in the constructor) and the
        // entry point for size, encode, decode and redact.
        public val ADAPTER: ProtoAdapter<RenegotiateRequest> = object :
                ProtoAdapter<RenegotiateRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            RenegotiateRequest::class, 
            "type.googleapis.com/media.RenegotiateRequest", 
            Syntax.PROTO_3, 
            null, 
            "media/common.proto"
        ) {
            override fun encodedSize(value: RenegotiateRequest): Int {
                var size = value.unknownFields.size
                // A field is measured only when it differs from its default, which matches the
                // checks in both encode overloads, so the size agrees with the bytes written.
                if (value.transport_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                        value.transport_id)
                if (value.description != null) size +=
                        SessionDescription.ADAPTER.encodedSizeWithTag(2, value.description)
                return size
            }

            override fun encode(writer: ProtoWriter, value: RenegotiateRequest) {
                if (value.transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                        value.transport_id)
                if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 2,
                        value.description)
                // Unknown fields go last, after the known fields in tag order.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: RenegotiateRequest) {
                // The reverse writer fills from the end, so the steps run in the opposite order to
                // produce the same layout: transport_id, then description, then unknown bytes.
                writer.writeBytes(value.unknownFields)
                if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 2,
                        value.description)
                if (value.transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                        value.transport_id)
            }

            override fun decode(reader: ProtoReader): RenegotiateRequest {
                var transport_id: String = ""
                var description: SessionDescription? = null
                // forEachTag returns the bytes gathered by readUnknownField for any tag other than
                // 1 or 2.
                val unknownFields = reader.forEachTag { tag ->
                	when (tag) { 
                		// If a tag appears more than once in the input, each later value replaces
                		// the earlier one.
                		1 -> transport_id = ProtoAdapter.STRING.decode(reader)
                		2 -> description = SessionDescription.ADAPTER.decode(reader)
                		else -> reader.readUnknownField(tag)
                	}
                }
                return RenegotiateRequest(
                	transport_id = transport_id,
                	description = description,
                	unknownFields = unknownFields
                )
            }

            // Redaction keeps transport_id unchanged, passes description through its own adapter's
            // redact, and drops all unknown bytes.
            override fun redact(value: RenegotiateRequest): RenegotiateRequest = value.copy(
                description = value.description?.let(SessionDescription.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
