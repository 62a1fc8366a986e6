/*
 * Models a proto3 message with two optional strings, meeting_id on tag 1 and auth_token on tag 2.
 * It keeps the bytes of unrecognised tags so that re-encoding does not lose them. The companion
 * ADAPTER does the sizing, encoding, decoding and redaction, and the Message base class is built
 * with it. equals, hashCode, toString and copy all read the same two strings and the kept bytes.
 * Nothing is mutable; a changed value is produced by copy.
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
 * The jsonName values let JSON use meetingId and authToken while Kotlin keeps the underscored
 * names. Either field may be null, meaning it was not sent.
 */
class TransferPeer(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "meetingId",
    )
    val meeting_id: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "authToken",
    )
    val auth_token: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<TransferPeer, Nothing>(ADAPTER, unknownFields) {
    /**
     * Hidden from Kotlin and always throws, so copy is the route to a modified instance.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * The kept bytes are compared first, then meeting_id and auth_token. Any difference, including
     * null against a value, makes the instances unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TransferPeer) return false
        if (unknownFields != other.unknownFields) return false
        if (meeting_id != other.meeting_id) return false
        if (auth_token != other.auth_token) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // A stored value of 0 means no hash has been cached yet. The mix is then computed and
        // saved in the base class. If the mix itself is 0, it is recomputed each call. With a
        // bytes hash of h, a null meeting_id and an auth_token hash of t, the result is h*37*37 +
        // t.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (meeting_id?.hashCode() ?: 0)
            result = result * 37 + (auth_token?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Only non-null fields appear, for example TransferPeer{meeting_id=...}, and an instance with
     * no fields prints as TransferPeer{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (meeting_id != null) result += """meeting_id=${sanitize(meeting_id)}"""
        if (auth_token != null) result += """auth_token=${sanitize(auth_token)}"""
        return result.joinToString(prefix = "TransferPeer{", separator = ", ", postfix = "}")
    }

    fun copy(
        meeting_id: String? = this.meeting_id,
        auth_token: String? = this.auth_token,
        unknownFields: ByteString = this.unknownFields,
    ): TransferPeer = TransferPeer(meeting_id, auth_token, unknownFields)

    companion object {
        val ADAPTER: ProtoAdapter<TransferPeer> = object : ProtoAdapter<TransferPeer>(
            FieldEncoding.LENGTH_DELIMITED, 
            TransferPeer::class, 
            "type.googleapis.com/socket.room.TransferPeer", 
            Syntax.PROTO_3, 
            null, 
            "socket/room.proto"
        ) {
            // Adds the kept bytes and each tagged string. It must count exactly what the encode
            // methods emit.
            override fun encodedSize(value: TransferPeer): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.meeting_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.auth_token)
                return size
            }

            override fun encode(writer: ProtoWriter, value: TransferPeer) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.meeting_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.auth_token)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its output from the back, so the kept bytes go in first and
            // tag 1 last. The result reads tag 1, tag 2, then the kept bytes, as in the forward
            // encode.
            override fun encode(writer: ReverseProtoWriter, value: TransferPeer) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.auth_token)
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.meeting_id)
            }

            override fun decode(reader: ProtoReader): TransferPeer {
                var meeting_id: String? = null
                var auth_token: String? = null
                // Loops over every field. A later copy of tag 1 or 2 replaces the earlier value,
                // absent tags stay null, and any other tag is collected into the returned bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> meeting_id = ProtoAdapter.STRING.decode(reader)
                        2 -> auth_token = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return TransferPeer(
                    meeting_id = meeting_id, 
                    auth_token = auth_token, 
                    unknownFields = unknownFields
                )
            }

            // Leaves meeting_id and auth_token unchanged and clears only the kept unknown bytes.
            override fun redact(value: TransferPeer): TransferPeer = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
