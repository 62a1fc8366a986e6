/*
 * Holds a meeting identifier and its transcript text as an immutable proto3 message, and supplies
 * the adapter that sizes, encodes, decodes and redacts it. Encoding skips any string equal to its
 * empty default, and decoding fills omitted fields back in as empty strings. Tags the decoder does
 * not recognise are kept in unknownFields and written out again on encode, so they survive a round
 * trip. equals, hashCode and copy all take unknownFields into account.
 */
package socket.ai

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

public class MeetingTranscript(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "meetingId",
    )
    public val meeting_id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val transcript: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<MeetingTranscript, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin callers and always throws; Kotlin code changes fields through copy
     * instead.
     */
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MeetingTranscript) return false
        // Two messages with identical visible fields but different preserved unknown bytes compare
        // unequal.
        if (unknownFields != other.unknownFields) return false
        if (meeting_id != other.meeting_id) return false
        if (transcript != other.transcript) return false
        return true
    }

    public override fun hashCode(): Int {
        // The cached hashCode holds 0 until it is first computed, so a hash that really works out
        // to 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each field is folded in with multiplier 37, in a fixed order: unknownFields, then
            // meeting_id, then transcript.
            result = result * 37 + meeting_id.hashCode()
            result = result * 37 + transcript.hashCode()
            hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // Values pass through sanitize before being placed in the text, and unknownFields are left
        // out of it.
        result += """meeting_id=${sanitize(meeting_id)}"""
        result += """transcript=${sanitize(transcript)}"""
        return result.joinToString(prefix = "MeetingTranscript{", separator = ", ", postfix = "}")
    }

    public fun copy(
        meeting_id: String = this.meeting_id,
        transcript: String = this.transcript,
        unknownFields: ByteString = this.unknownFields,
    ): MeetingTranscript = MeetingTranscript(meeting_id, transcript, unknownFields)

    public companion object {
        public val ADAPTER: ProtoAdapter<MeetingTranscript> = object :
            ProtoAdapter<MeetingTranscript>(
            FieldEncoding.LENGTH_DELIMITED, 
            MeetingTranscript::class, 
            "type.googleapis.com/socket.ai.MeetingTranscript", 
            Syntax.PROTO_3, 
            null, 
            "socket/ai.proto"
        ) {
            public override fun encodedSize(`value`: MeetingTranscript): Int {
                var size = value.unknownFields.size
                // These size checks must mirror encode exactly, because writers rely on the size
                // for length prefixes; for example, meeting_id "m1" adds 1 tag byte, 1 length byte
                // and 2 data bytes, for 4 in total.
                if (value.meeting_id != "") size += STRING.encodedSizeWithTag(1, value.meeting_id)
                if (value.transcript != "") size += STRING.encodedSizeWithTag(2, value.transcript)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: MeetingTranscript) {
                if (value.meeting_id != "") STRING.encodeWithTag(writer, 1, value.meeting_id)
                if (value.transcript != "") STRING.encodeWithTag(writer, 2, value.transcript)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so steps run backwards (unknown
            // fields, then tag 2, then tag 1) to give the same byte order as the forward encode.
            public override fun encode(writer: ReverseProtoWriter, `value`: MeetingTranscript) {
                writer.writeBytes(value.unknownFields)
                if (value.transcript != "") STRING.encodeWithTag(writer, 2, value.transcript)
                if (value.meeting_id != "") STRING.encodeWithTag(writer, 1, value.meeting_id)
            }

            public override fun decode(reader: ProtoReader): MeetingTranscript {
                var meeting_id: String = ""
                var transcript: String = ""
                // forEachTag visits every field and returns the bytes collected by
                // readUnknownField; if a tag repeats, the last value read wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> meeting_id = STRING.decode(reader)
                        2 -> transcript = STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return MeetingTranscript(
                    meeting_id = meeting_id,
                    transcript = transcript,
                    unknownFields = unknownFields
                )
            }

            // Neither string is marked for redaction, so both are kept and only the unknown fields
            // are dropped.
            public override fun redact(`value`: MeetingTranscript): MeetingTranscript = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
