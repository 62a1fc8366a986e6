/*
 * Holds one producer's state as an immutable proto3 message: producer id, kind, pause flag and
 * screen-share flag, plus any unread fields kept as raw bytes. The companion ADAPTER does all the
 * wire work. encodedSize and both encode methods skip every field that equals its default, so the
 * size and the bytes stay in step. decode starts from those same defaults and overwrites a field
 * each time its tag arrives. equals, hashCode and toString all cover the four fields together with
 * unknownFields, and copy is the only way to get a changed instance.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * The constructor defaults match the defaults used in decode, so decoding an empty byte sequence
 * yields an object equal to ProducerState().
 */
class ProducerState(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "producerId",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val producer_id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "media.ProducerKind#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val kind: ProducerKind = ProducerKind.AUDIO,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val pause: Boolean = false,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        jsonName = "screenShare",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val screen_share: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProducerState, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError and is hidden from Kotlin callers, so use copy to derive a
     * modified message.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    fun copy(
        producer_id: String = this.producer_id,
        kind: ProducerKind = this.kind,
        pause: Boolean = this.pause,
        screen_share: Boolean = this.screen_share,
        unknownFields: ByteString = this.unknownFields,
    ): ProducerState = ProducerState(producer_id, kind, pause, screen_share, unknownFields)

    /**
     * unknownFields are part of equality, so two messages with identical known fields but
     * different retained unknown bytes compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ProducerState) return false
        if (unknownFields != other.unknownFields) return false
        if (producer_id != other.producer_id) return false
        if (kind != other.kind) return false
        if (pause != other.pause) return false
        if (screen_share != other.screen_share) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
     * state whose combined hash really is 0 is recomputed on every call, which is harmless.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + producer_id.hashCode()
            result = result * 37 + kind.hashCode()
            result = result * 37 + pause.hashCode()
            result = result * 37 + screen_share.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only the string field goes through sanitize; the enum and booleans are printed directly,
        // for example ProducerState{producer_id=..., kind=AUDIO, pause=false, screen_share=false}.
        result += """producer_id=${sanitize(producer_id)}"""
        result += """kind=$kind"""
        result += """pause=$pause"""
        result += """screen_share=$screen_share"""
        return result.joinToString(prefix = "ProducerState{", separator = ", ", postfix = "}")
    }

    companion object {
        val ADAPTER: ProtoAdapter<ProducerState> = object : ProtoAdapter<ProducerState>(
            FieldEncoding.LENGTH_DELIMITED,
            ProducerState::class,
            "type.googleapis.com/media.ProducerState",
            Syntax.PROTO_3,
            null,
            "media/common.proto"
        ) {
            // Must agree byte for byte with encode, because the caller sizes the length prefix
            // from it. For example, producer_id "ab" adds 4 bytes (1 key, 1 length, 2 data), pause
            // true adds 2, and an all-default message with no unknown fields is 0 bytes.
            override fun encodedSize(value: ProducerState): Int {
                var size = value.unknownFields.size
                if (value.producer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.producer_id)
                if (value.kind != ProducerKind.AUDIO) size += ProducerKind.ADAPTER.encodedSizeWithTag(2, value.kind)
                if (value.pause != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.pause)
                if (value.screen_share != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.screen_share)
                return size
            }

            // Writes known fields in ascending tag order and then appends the retained unknown
            // bytes, so unknown data always trails the known fields.
            override fun encode(writer: ProtoWriter, value: ProducerState) {
                if (value.producer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.producer_id)
                if (value.kind != ProducerKind.AUDIO) ProducerKind.ADAPTER.encodeWithTag(writer, 2, value.kind)
                if (value.pause != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.pause)
                if (value.screen_share != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.screen_share)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end. The steps therefore run in the
            // opposite order to the forward encode, and the finished bytes come out identical.
            override fun encode(writer: ReverseProtoWriter, value: ProducerState) {
                writer.writeBytes(value.unknownFields)
                if (value.screen_share != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.screen_share)
                if (value.pause != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.pause)
                if (value.kind != ProducerKind.AUDIO) ProducerKind.ADAPTER.encodeWithTag(writer, 2, value.kind)
                if (value.producer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.producer_id)
            }

            override fun decode(reader: ProtoReader): ProducerState {
                var producer_id: String = ""
                var kind: ProducerKind = ProducerKind.AUDIO
                var pause: Boolean = false
                var screen_share: Boolean = false
                // If a tag repeats, each occurrence overwrites the variable, so the last value in
                // the stream wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> producer_id = ProtoAdapter.STRING.decode(reader)
                        2 -> try {
                            // An enum number with no matching constant is kept as a varint unknown
                            // field under tag 2. kind then stays at its previous value (AUDIO
                            // unless set earlier), and the number survives a later re-encode.
                            kind = ProducerKind.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        3 -> pause = ProtoAdapter.BOOL.decode(reader)
                        4 -> screen_share = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ProducerState(
                    producer_id = producer_id,
                    kind = kind,
                    pause = pause,
                    screen_share = screen_share,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are dropped; the id, kind and both flags pass through
            // unchanged.
            override fun redact(value: ProducerState): ProducerState = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
