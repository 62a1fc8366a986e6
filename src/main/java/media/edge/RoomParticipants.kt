/*
 * Models one room participant as a proto3 message with a peer identifier, a list of ProducerState
 * entries, a display name and an optional user identifier, and serialises it through the companion
 * ADAPTER. Decode gathers fields into locals and a mutable list, then passes them to the
 * constructor, which stores an unmodifiable copy of the list. peer_id and display_name are skipped
 * on the wire when empty, but user_id is skipped only when null, so an empty user_id is still
 * written. Unknown fields are carried through equals, hashCode, copy and both encoders.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import media.ProducerState
import okio.ByteString

public class RoomParticipants(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "peerId",
    )
    public val peer_id: String = "",
    producer_states: List<ProducerState> = emptyList(),
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "displayName",
    )
    public val display_name: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "userId",
    )
    public val user_id: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RoomParticipants, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 2,
        adapter = "media.ProducerState#ADAPTER",
        label = WireField.Label.REPEATED,
        jsonName = "producerStates",
    )
    /**
     * immutableCopyOf stores a copy of the passed list, so later changes to the caller's list, or
     * to the mutable list filled in decode, cannot alter this message.
     */
    public val producer_states: List<ProducerState> = immutableCopyOf("producer_states", producer_states)

    /**
     * newBuilder is hidden from Kotlin and throws an AssertionError if reached, so use copy or the
     * constructor to get changed values.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields take part in the comparison, so messages with equal known fields can still be
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RoomParticipants) return false
        if (unknownFields != other.unknownFields) return false
        if (peer_id != other.peer_id) return false
        if (producer_states != other.producer_states) return false
        if (display_name != other.display_name) return false
        if (user_id != other.user_id) return false
        return true
    }

    /**
     * The hash is cached in the base class with 0 meaning not computed. A null user_id hashes as
     * 0, the same as an empty one, though equals still tells them apart.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + peer_id.hashCode()
            result = result * 37 + producer_states.hashCode()
            result = result * 37 + display_name.hashCode()
            result = result * 37 + user_id.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * peer_id and display_name are printed even when empty, producer_states only when non-empty
     * and user_id only when non-null. List elements print through their own toString without
     * sanitize.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """peer_id=${sanitize(peer_id)}"""
        if (producer_states.isNotEmpty()) result += """producer_states=$producer_states"""
        result += """display_name=${sanitize(display_name)}"""
        if (user_id != null) result += """user_id=${sanitize(user_id)}"""
        return result.joinToString(prefix = "RoomParticipants{", separator = ", ", postfix = "}")
    }

    public fun copy(
        peer_id: String = this.peer_id,
        producer_states: List<ProducerState> = this.producer_states,
        display_name: String = this.display_name,
        user_id: String? = this.user_id,
        unknownFields: ByteString = this.unknownFields,
    ): RoomParticipants = RoomParticipants(peer_id, producer_states, display_name, user_id, unknownFields)

    public companion object {
        public val ADAPTER: ProtoAdapter<RoomParticipants> = object : ProtoAdapter<RoomParticipants>(
            FieldEncoding.LENGTH_DELIMITED, 
            RoomParticipants::class, 
            "type.googleapis.com/media.edge.RoomParticipants", 
            Syntax.PROTO_3, 
            null, 
            "media/client_edge.proto"
        ) {
            override fun encodedSize(`value`: RoomParticipants): Int {
                var size = value.unknownFields.size
                // With peer_id "p1" this adds 1 key byte, 1 length byte and 2 data bytes, 4 in
                // all, while an empty peer_id adds nothing.
                if (value.peer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.peer_id)
                // The repeated adapter sums one tagged, length-prefixed entry per element, so an
                // empty list adds 0.
                size += ProducerState.ADAPTER.asRepeated().encodedSizeWithTag(2, value.producer_states)
                if (value.display_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.display_name)
                // There is no emptiness check because user_id has explicit presence: a null value
                // adds nothing, but an empty string is still counted and written.
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.user_id)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: RoomParticipants) {
                if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
                ProducerState.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.producer_states)
                if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.display_name)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.user_id)
                writer.writeBytes(value.unknownFields)
            }

            // Fields go last-tag-first because the reverse writer prepends, which yields the same
            // byte order as the forward encode, with unknown bytes at the end.
            override fun encode(writer: ReverseProtoWriter, `value`: RoomParticipants) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.user_id)
                if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.display_name)
                ProducerState.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.producer_states)
                if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
            }

            override fun decode(reader: ProtoReader): RoomParticipants {
                var peer_id: String = ""
                val producer_states = mutableListOf<ProducerState>()
                var display_name: String = ""
                var user_id: String? = null
                // Each tag 2 occurrence appends one ProducerState, so the list keeps wire order. A
                // repeated single-valued tag overwrites the earlier value, and unrecognised tags
                // are collected into unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> peer_id = ProtoAdapter.STRING.decode(reader)
                        2 -> producer_states.add(ProducerState.ADAPTER.decode(reader))
                        3 -> display_name = ProtoAdapter.STRING.decode(reader)
                        4 -> user_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RoomParticipants(peer_id, producer_states, display_name, user_id, unknownFields)
            }

            // Each ProducerState is redacted through its own adapter and unknown bytes are
            // dropped, while peer_id, display_name and user_id carry no redaction mark and are
            // kept.
            override fun redact(`value`: RoomParticipants): RoomParticipants = value.copy(
                producer_states = value.producer_states.redactElements(ProducerState.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
