/*
 * Carries the peer ids to remove as a proto3 repeated string under tag 1, with a companion
 * ProtoAdapter that sizes, encodes and decodes it. The constructor keeps its own immutable copy of
 * the list, so later changes to the caller's list do not reach the message. Each id is written as
 * a separate tag-1 record. Decoding appends the ids in the order they arrive, and any other tag is
 * kept in unknownFields.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class RemoveParticipantsRequest(
    peer_ids: List<String> = emptyList(),

    unknownFields: ByteString = ByteString.EMPTY
) : Message<RemoveParticipantsRequest, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        jsonName = "peerIds"
    )
    /**
     * Because the copy is taken once at construction, equals and the cached hashCode always see
     * fixed contents.
     */
    val peer_ids: List<String> = immutableCopyOf("peer_ids", peer_ids)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Leaving out peer_ids reuses the current list; a new list passed in is copied again by the
     * constructor.
     */
    fun copy(
        peer_ids: List<String> = this.peer_ids,
        unknownFields: ByteString = this.unknownFields
    ): RemoveParticipantsRequest = RemoveParticipantsRequest(peer_ids, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RemoveParticipantsRequest) return false
        if (unknownFields != other.unknownFields) return false
        // List equality depends on order and counts duplicates, so ["a","b"] differs from
        // ["b","a"] and from ["a","a","b"].
        if (peer_ids != other.peer_ids) return false
        return true
    }

    override fun hashCode(): Int {
        // Zero marks the cached hash as not yet computed; a real result of 0 is simply recomputed
        // on the next call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + peer_ids.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is left out, so an empty request prints as RemoveParticipantsRequest{}.
        if (peer_ids.isNotEmpty()) result += """peer_ids=${sanitize(peer_ids)}"""
        return result.joinToString(prefix = "RemoveParticipantsRequest{", separator = ", ", postfix = "}")
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        val ADAPTER: ProtoAdapter<RemoveParticipantsRequest> = object : ProtoAdapter<RemoveParticipantsRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            RemoveParticipantsRequest::class,
            "type.googleapis.com/socket.room.RemoveParticipantsRequest",
            Syntax.PROTO_3,
            null,
            "socket/room.proto"
        ) {
            override fun encodedSize(value: RemoveParticipantsRequest): Int {
                var size = value.unknownFields.size
                // Each element is counted with its own tag. For ["ab"] that is 1 key byte, 1
                // length byte and 2 data bytes, 4 in all, while an empty list adds 0.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.peer_ids)
                return size
            }

            override fun encode(writer: ProtoWriter, value: RemoveParticipantsRequest) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.peer_ids)
                writer.writeBytes(value.unknownFields)
            }

            // Writes the unknown bytes first because the reverse writer works from back to front,
            // which leaves them after the ids in the output.
            override fun encode(writer: ReverseProtoWriter, value: RemoveParticipantsRequest) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.peer_ids)
            }

            override fun decode(reader: ProtoReader): RemoveParticipantsRequest {
                val peer_ids = mutableListOf<String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Every tag-1 occurrence adds one id, so duplicates and the order on the
                        // wire are kept exactly.
                        1 -> peer_ids.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RemoveParticipantsRequest(
                    peer_ids = peer_ids,
                    unknownFields = unknownFields
                )
            }

            // Redaction drops only the unknown bytes; the peer ids stay unchanged.
            override fun redact(value: RemoveParticipantsRequest): RemoveParticipantsRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
