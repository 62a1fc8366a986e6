/*
 * Links a track id to a producer id and a stream id in an immutable proto3 message made of three
 * string fields plus retained unknown bytes. Its companion ADAPTER writes a field only when its
 * string is non-empty, and it reads every field back with a default of "". An empty id therefore
 * cannot be told apart from an absent one after a round trip. equals, hashCode and toString treat
 * the three ids and unknownFields as the whole value, and copy yields modified instances.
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
 * All three ids default to the empty string, which is also what decode assumes for any tag that
 * never appears.
 */
class ProducerTrack(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "trackId",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val track_id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "producerId",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val producer_id: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "streamId",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val stream_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProducerTrack, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError; copy replaces the builder here.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    fun copy(
        track_id: String = this.track_id,
        producer_id: String = this.producer_id,
        stream_id: String = this.stream_id,
        unknownFields: ByteString = this.unknownFields,
    ): ProducerTrack = ProducerTrack(track_id, producer_id, stream_id, unknownFields)

    /**
     * The ids are compared as exact strings with no case folding or trimming, and retained unknown
     * bytes must also match for equality.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ProducerTrack) return false
        if (unknownFields != other.unknownFields) return false
        if (track_id != other.track_id) return false
        if (producer_id != other.producer_id) return false
        if (stream_id != other.stream_id) return false
        return true
    }

    /**
     * Combines unknownFields and then track_id, producer_id and stream_id with multiplier 37, and
     * caches the result after the first nonzero computation. Because the fields are vals, the
     * cached value never goes stale.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + track_id.hashCode()
            result = result * 37 + producer_id.hashCode()
            result = result * 37 + stream_id.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Each id passes through sanitize before being joined into the ProducerTrack{...} form.
        result += """track_id=${sanitize(track_id)}"""
        result += """producer_id=${sanitize(producer_id)}"""
        result += """stream_id=${sanitize(stream_id)}"""
        return result.joinToString(prefix = "ProducerTrack{", separator = ", ", postfix = "}")
    }

    companion object {
        val ADAPTER: ProtoAdapter<ProducerTrack> = object : ProtoAdapter<ProducerTrack>(
            FieldEncoding.LENGTH_DELIMITED,
            ProducerTrack::class,
            "type.googleapis.com/media.ProducerTrack",
            Syntax.PROTO_3,
            null,
            "media/common.proto"
        ) {
            // Sums the cost of each non-empty id plus the raw unknown bytes. For example, track_id
            // "t1" costs 4 bytes (key, length, 2 data bytes), and a message whose three ids are
            // all empty costs only its unknown bytes.
            override fun encodedSize(value: ProducerTrack): Int {
                var size = value.unknownFields.size
                if (value.track_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.track_id)
                if (value.producer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.producer_id)
                if (value.stream_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.stream_id)
                return size
            }

            // Emits ids in tag order 1, 2, 3, omitting empty ones, and then the unknown bytes,
            // matching what encodedSize counted.
            override fun encode(writer: ProtoWriter, value: ProducerTrack) {
                if (value.track_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.track_id)
                if (value.producer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.producer_id)
                if (value.stream_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.stream_id)
                writer.writeBytes(value.unknownFields)
            }

            // Runs the forward sequence backwards because the reverse writer prepends; the
            // resulting byte stream equals the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: ProducerTrack) {
                writer.writeBytes(value.unknownFields)
                if (value.stream_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.stream_id)
                if (value.producer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.producer_id)
                if (value.track_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.track_id)
            }

            override fun decode(reader: ProtoReader): ProducerTrack {
                var track_id: String = ""
                var producer_id: String = ""
                var stream_id: String = ""
                // Tags outside 1 to 3 are read as unknown fields and come back as the
                // unknownFields bytes; a repeated known tag keeps its last value.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> track_id = ProtoAdapter.STRING.decode(reader)
                        2 -> producer_id = ProtoAdapter.STRING.decode(reader)
                        3 -> stream_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ProducerTrack(
                    track_id = track_id,
                    producer_id = producer_id,
                    stream_id = stream_id,
                    unknownFields = unknownFields
                )
            }

            // Strips retained unknown bytes and keeps all three ids as they are.
            override fun redact(value: ProducerTrack): ProducerTrack = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
