/*
 * Holds one peer's status in a room as an immutable proto3 message: a peer id, a user id and an
 * optional stage type, all encoded and decoded by the Wire ProtoAdapter in the companion object.
 * Decoding reads every tag into local variables and then builds one instance from them. Encoding
 * leaves out empty strings. Tags the adapter does not know, and stage numbers StageType cannot
 * map, are kept as raw bytes in unknownFields so they are written out again on re-encoding.
 * equals, hashCode and toString work only from the three fields plus those retained bytes.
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
import okio.ByteString

/**
 * The defaults "" and null are the proto3 identity values; with OMIT_IDENTITY an empty id is
 * treated as absent and is never put on the wire.
 */
class PeerStatusUpdate(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "peerId"
    )
    val peer_id: String = "",

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "userId"
    )
    val user_id: String = "",

    @field:WireField(
        tag = 3,
        adapter = "socket.room.StageType#ADAPTER",
        jsonName = "stageType"
    )
    val stage_type: StageType? = null,

    unknownFields: ByteString = ByteString.EMPTY
) : Message<PeerStatusUpdate, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Always throws AssertionError and is hidden from Kotlin callers, so use copy to derive a
     * changed message instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Builds a new instance in which every argument left out keeps the current value, including
     * the retained unknown bytes.
     */
    fun copy(
        peer_id: String = this.peer_id,
        user_id: String = this.user_id,
        stage_type: StageType? = this.stage_type,
        unknownFields: ByteString = this.unknownFields
    ): PeerStatusUpdate = PeerStatusUpdate(peer_id, user_id, stage_type, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PeerStatusUpdate) return false
        // Retained unknown bytes take part in equality, so two messages with the same ids and
        // stage but different unparsed trailing data are not equal.
        if (unknownFields != other.unknownFields) return false
        if (peer_id != other.peer_id) return false
        if (user_id != other.user_id) return false
        if (stage_type != other.stage_type) return false
        return true
    }

    override fun hashCode(): Int {
        // The inherited cache field uses 0 to mean "not yet computed", so a message whose hash
        // really works out to 0 is recomputed on each call; the result is the same either way.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + peer_id.hashCode()
            result = result * 37 + user_id.hashCode()
            result = result * 37 + (stage_type?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """peer_id=${sanitize(peer_id)}"""
        result += """user_id=${sanitize(user_id)}"""
        // The ids are always listed, even when empty, but stage_type appears only when it is set.
        if (stage_type != null) result += """stage_type=$stage_type"""
        return result.joinToString(prefix = "PeerStatusUpdate{", separator = ", ", postfix = "}")
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        /**
         * Declares length-delimited encoding, the type URL, proto3 syntax and the source .proto
         * path for this message type.
         */
        val ADAPTER: ProtoAdapter<PeerStatusUpdate> = object : ProtoAdapter<PeerStatusUpdate>(
            FieldEncoding.LENGTH_DELIMITED,
            PeerStatusUpdate::class,
            "type.googleapis.com/socket.room.PeerStatusUpdate",
            Syntax.PROTO_3,
            null,
            "socket/room.proto"
        ) {
            override fun encodedSize(value: PeerStatusUpdate): Int {
                var size = value.unknownFields.size
                // Must add up exactly what encode writes: each id counts only when it is
                // non-empty, and the stage is handed to its adapter even when it is null.
                if (value.peer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.peer_id)
                if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
                size += StageType.ADAPTER.encodedSizeWithTag(3, value.stage_type)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PeerStatusUpdate) {
                if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
                StageType.ADAPTER.encodeWithTag(writer, 3, value.stage_type)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from back to front, so it writes unknown bytes
            // first and then tags 3, 2, 1; the finished bytes come out in the same order as the
            // forward encode.
            override fun encode(writer: ReverseProtoWriter, value: PeerStatusUpdate) {
                writer.writeBytes(value.unknownFields)
                StageType.ADAPTER.encodeWithTag(writer, 3, value.stage_type)
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
                if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
            }

            override fun decode(reader: ProtoReader): PeerStatusUpdate {
                var peer_id: String = ""
                var user_id: String = ""
                var stage_type: StageType? = null
                // If a tag occurs more than once, the last value read wins, because each case
                // overwrites its local variable.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> peer_id = ProtoAdapter.STRING.decode(reader)
                        2 -> user_id = ProtoAdapter.STRING.decode(reader)
                        3 -> try {
                            stage_type = StageType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // An unrecognised stage number is kept as a varint under tag 3 so that
                            // it survives re-encoding, while stage_type stays null or keeps a
                            // value decoded earlier.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PeerStatusUpdate(
                    peer_id = peer_id,
                    user_id = user_id,
                    stage_type = stage_type,
                    unknownFields = unknownFields
                )
            }

            // Redaction removes only the unknown bytes; both ids and the stage are kept.
            override fun redact(value: PeerStatusUpdate): PeerStatusUpdate = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
