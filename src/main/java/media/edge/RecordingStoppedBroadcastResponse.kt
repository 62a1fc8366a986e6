/*
 * Holds one proto3 message with a single participant string and converts it to and from wire
 * bytes. The companion ADAPTER does all the byte work: the size and encode methods write tag 1
 * only when the string is non-empty, and decode rebuilds an instance from a reader. equals,
 * hashCode and copy keep the unrecognised bytes beside the field, so those bytes survive a decode
 * and re-encode.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Response for a "recording-stopped" event
 */
public class RecordingStoppedBroadcastResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "participantId",
    )
    public val participant_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RecordingStoppedBroadcastResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * newBuilder is hidden from Kotlin and throws an AssertionError if reached, so build changed
     * values with copy or the constructor.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Equality also requires identical unknownFields, so two messages with the same participant_id
     * but different unrecognised bytes compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RecordingStoppedBroadcastResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (participant_id != other.participant_id) return false
        return true
    }

    /**
     * The hash is computed once and cached in the base class's slot, where 0 means not yet
     * computed, so a message whose real hash is 0 is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + participant_id.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """participant_id=${sanitize(participant_id)}"""
        return result.joinToString(prefix = "RecordingStoppedBroadcastResponse{", separator = ", ", postfix = "}")
    }

    public fun copy(participant_id: String = this.participant_id, unknownFields: ByteString = this.unknownFields):
            RecordingStoppedBroadcastResponse = RecordingStoppedBroadcastResponse(participant_id, unknownFields)

    public companion object {
        public val ADAPTER: ProtoAdapter<RecordingStoppedBroadcastResponse> = object :
                ProtoAdapter<RecordingStoppedBroadcastResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            RecordingStoppedBroadcastResponse::class,
            "type.googleapis.com/media.edge.RecordingStoppedBroadcastResponse",
            Syntax.PROTO_3,
            null,
            "media/client_edge.proto"
        ) {
            override fun encodedSize(`value`: RecordingStoppedBroadcastResponse): Int {
                var size = value.unknownFields.size
                // Proto3 omits a field equal to its default, so an empty participant_id adds
                // nothing, while "abc" adds one key byte, one length byte and three data bytes, 5
                // in all.
                if (value.participant_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.participant_id)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: RecordingStoppedBroadcastResponse) {
                if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.participant_id)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so the steps run opposite to the
            // forward encode and the output still has tag 1 before the unknown bytes.
            override fun encode(writer: ReverseProtoWriter, `value`: RecordingStoppedBroadcastResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.participant_id)
            }

            override fun decode(reader: ProtoReader): RecordingStoppedBroadcastResponse {
                var participant_id: String = ""
                // forEachTag visits every field and returns the bytes passed to readUnknownField;
                // a repeated tag 1 keeps its last value, and a missing one leaves the empty
                // default.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> participant_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RecordingStoppedBroadcastResponse(
                    participant_id = participant_id,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are dropped, while participant_id carries no redaction mark
            // and is kept as is.
            override fun redact(`value`: RecordingStoppedBroadcastResponse): RecordingStoppedBroadcastResponse =
                value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
