/*
 * Holds a single hub_id string as an immutable proto3 message and carries the ADAPTER that
 * converts it to and from wire bytes. Callers build an instance or copy one, and ADAPTER sizes,
 * encodes, decodes and redacts it. Decoding keeps any tags it does not recognise in unknownFields,
 * and encoding writes them back out. Because equals and hashCode include those bytes, equality
 * depends on the full content that was received, not only on hub_id.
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
 * hub_id defaults to the empty string, which proto3 treats as unset, so an instance built with no
 * arguments encodes to zero bytes.
 */
class RegisterHubHandshakeRequest(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "hubId")
    val hub_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RegisterHubHandshakeRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, and the hidden deprecation keeps Kotlin callers from seeing it, so changed
     * values come from copy instead.
     */
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; " +
        "see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RegisterHubHandshakeRequest) return false
        // Two messages with the same hub_id are still unequal if one was decoded from bytes
        // carrying an extra tag the other lacks.
        if (unknownFields != other.unknownFields) return false
        if (hub_id != other.hub_id) return false
        return true
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, and zero means not yet computed, so a
        // message whose hash really is zero recomputes it on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + hub_id.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String = buildList {
        // hub_id goes through sanitize before it is embedded, and unknownFields are not shown.
        add("hub_id=${sanitize(hub_id)}")
    }.joinToString(prefix = "RegisterHubHandshakeRequest{", separator = ", ", postfix = "}")

    /**
     * Reuses the existing unknownFields unless a new value is passed, so a copy re-encodes any
     * unknown tags the original carried.
     */
    fun copy(hub_id: String = this.hub_id, unknownFields: ByteString = this.unknownFields): RegisterHubHandshakeRequest = RegisterHubHandshakeRequest(hub_id, unknownFields)

    companion object {
        val ADAPTER: ProtoAdapter<RegisterHubHandshakeRequest> = object : ProtoAdapter<RegisterHubHandshakeRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            RegisterHubHandshakeRequest::class, 
            "type.googleapis.com/media.node.RegisterHubHandshakeRequest", 
            Syntax.PROTO_3, 
            null, 
            "media/hub_node.proto"
        ) {
            override fun encodedSize(value: RegisterHubHandshakeRequest): Int {
                var size = value.unknownFields.size
                // Must agree byte for byte with encode: an empty hub_id adds nothing, while "abc"
                // adds 5 bytes, made of one key byte for tag 1, one length byte and three UTF-8
                // bytes.
                if (value.hub_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.hub_id)
                return size
            }

            override fun encode(writer: ProtoWriter, value: RegisterHubHandshakeRequest) {
                // Skips the proto3 default and appends the preserved unknown bytes after the known
                // field.
                if (value.hub_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.hub_id)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: RegisterHubHandshakeRequest) {
                // The reverse writer fills its output from the end, so steps run in the opposite
                // order to produce the same bytes as the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.hub_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.hub_id)
            }

            override fun decode(reader: ProtoReader): RegisterHubHandshakeRequest {
                var hub_id: String = ""
                // forEachTag reads until the message ends and returns the bytes of every tag sent
                // to readUnknownField; if tag 1 repeats, the last value wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> hub_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RegisterHubHandshakeRequest(
                    hub_id = hub_id,
                    unknownFields = unknownFields
                )
            }

            // Drops only the unknown fields; hub_id is returned unchanged.
            override fun redact(value: RegisterHubHandshakeRequest): RegisterHubHandshakeRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
        
        // Pins the Java serialization version of the class so serialized instances stay
        // compatible.
        private const val serialVersionUID: Long = 0L
    }
}
