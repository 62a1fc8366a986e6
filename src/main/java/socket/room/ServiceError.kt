/*
 * Holds an error as a proto3 message with two optional strings, message on tag 1 and code on tag
 * 2. It also keeps the bytes of any tag it does not know, so they survive a decode and re-encode.
 * All reading and writing goes through the companion ADAPTER, which the Message base class
 * receives at construction. equals, hashCode, toString and copy all work on the same two strings
 * plus those kept bytes. Instances cannot be changed, so a changed value is made with copy.
 */
package socket.room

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
 * A null field means the field is absent. unknownFields holds the raw bytes of every tag other
 * than 1 and 2 seen while decoding.
 */
class ServiceError(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val message: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val code: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ServiceError, Nothing>(ADAPTER, unknownFields) {
    /**
     * Hidden from Kotlin callers and always throws, so copy is the way to get a changed instance.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Two instances are equal only when their kept bytes and both strings match, with null
     * matching only null.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ServiceError) return false
        if (unknownFields != other.unknownFields) return false
        if (message != other.message) return false
        if (code != other.code) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero marks the cache in the base class as empty, so the mix is computed once and stored.
        // A mix that itself comes out as 0 is recomputed on every call. With both strings null and
        // a bytes hash of h, the result is h*37*37.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (message?.hashCode() ?: 0)
            result = result * 37 + (code?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Lists only the non-null fields, so an instance with only code set prints as
     * ServiceError{code=...} and an empty one as ServiceError{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (message != null) result += """message=${sanitize(message)}"""
        if (code != null) result += """code=${sanitize(code)}"""
        return result.joinToString(prefix = "ServiceError{", separator = ", ", postfix = "}")
    }

    fun copy(
        message: String? = this.message,
        code: String? = this.code,
        unknownFields: ByteString = this.unknownFields,
    ): ServiceError = ServiceError(message, code, unknownFields)

    companion object {
        val ADAPTER: ProtoAdapter<ServiceError> = object : ProtoAdapter<ServiceError>(
            FieldEncoding.LENGTH_DELIMITED, 
            ServiceError::class, 
            "type.googleapis.com/socket.room.ServiceError", 
            Syntax.PROTO_3, 
            null, 
            "socket/room.proto"
        ) {
            // Counts the same parts that both encode methods write; if they disagree, the length
            // written ahead of the message will not match its body.
            override fun encodedSize(value: ServiceError): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.message)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.code)
                return size
            }

            // Writes tag 1, then tag 2, then the kept bytes.
            override fun encode(writer: ProtoWriter, value: ServiceError) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.code)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its output from the back. Writing the parts in the opposite
            // order therefore yields the same bytes as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: ServiceError) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.code)
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message)
            }

            override fun decode(reader: ProtoReader): ServiceError {
                var message: String? = null
                var code: String? = null
                // Reads every field of the message. A repeated tag overwrites the earlier value,
                // and a missing tag leaves its field null. Any other tag is gathered into the
                // bytes returned here.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> message = ProtoAdapter.STRING.decode(reader)
                        2 -> code = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ServiceError(
                    message = message, 
                    code = code, 
                    unknownFields = unknownFields
                )
            }

            // Keeps both strings and drops only the kept unknown bytes.
            override fun redact(value: ServiceError): ServiceError = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
