/*
 * Holds a response with a single string, the channel index, and converts it to and from proto3
 * wire bytes through the companion ADAPTER. On decode, tag 1 fills channel_index, and any other
 * tag is kept in unknownFields so that encoding writes it back. An empty channel_index is never
 * written, so a default response with no unknown bytes encodes to zero bytes. equals and hashCode
 * depend on channel_index and unknownFields, while toString shows only channel_index.
 */
package socket.chat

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
 * Because of OMIT_IDENTITY, a response whose channel_index is "" cannot be told apart on the wire
 * from one with no index.
 */
class MarkChannelIndexAsReadResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "channelIndex",
    )
    val channel_index: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<MarkChannelIndexAsReadResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Calling this always throws AssertionError; copy is the way to derive a changed response.
     */
    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MarkChannelIndexAsReadResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (channel_index != other.channel_index) return false
        return true
    }

    /**
     * Computed lazily as u*37 + c from the unknownFields and channel_index hashes and stored in
     * the inherited field. A hash that comes out as 0 is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + channel_index.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """channel_index=${sanitize(channel_index)}"""
        return result.joinToString(
            prefix = "MarkChannelIndexAsReadResponse{",
            separator = ", ",
            postfix = "}",
        )
    }

    fun copy(
        channel_index: String = this.channel_index,
        unknownFields: ByteString = this.unknownFields,
    ): MarkChannelIndexAsReadResponse = MarkChannelIndexAsReadResponse(channel_index, unknownFields)

    companion object {
        val ADAPTER: ProtoAdapter<MarkChannelIndexAsReadResponse> =
            object : ProtoAdapter<MarkChannelIndexAsReadResponse>(
                FieldEncoding.LENGTH_DELIMITED,
                MarkChannelIndexAsReadResponse::class,
                "type.googleapis.com/socket.chat.MarkChannelIndexAsReadResponse",
                Syntax.PROTO_3,
                null,
                "socket/chat.proto",
            ) {
                // Must agree with both encoders. For example, channel_index "7" gives 1 key byte,
                // 1 length byte and 1 data byte, 3 bytes, plus the size of any unknown bytes.
                override fun encodedSize(value: MarkChannelIndexAsReadResponse): Int {
                    var size = value.unknownFields.size
                    if (value.channel_index != "") {
                        size += ProtoAdapter.STRING.encodedSizeWithTag(
                            1,
                            value.channel_index,
                        )
                    }
                    return size
                }

                override fun encode(
                    writer: ProtoWriter,
                    `value`: MarkChannelIndexAsReadResponse,
                ) {
                    if (value.channel_index != "") {
                        ProtoAdapter.STRING.encodeWithTag(
                            writer,
                            1,
                            value.channel_index,
                        )
                    }
                    writer.writeBytes(value.unknownFields)
                }

                // The unknown bytes are written before tag 1 because the reverse writer places
                // later calls nearer the front. This puts them after the field, as the forward
                // encoder does.
                override fun encode(
                    writer: ReverseProtoWriter,
                    `value`: MarkChannelIndexAsReadResponse,
                ) {
                    writer.writeBytes(value.unknownFields)
                    if (value.channel_index != "") {
                        ProtoAdapter.STRING.encodeWithTag(
                            writer,
                            1,
                            value.channel_index,
                        )
                    }
                }

                // A repeated tag 1 leaves the last value decoded, and other tags are gathered into
                // the returned unknownFields.
                override fun decode(reader: ProtoReader): MarkChannelIndexAsReadResponse {
                    var channel_index: String = ""
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> channel_index = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return MarkChannelIndexAsReadResponse(
                        channel_index = channel_index,
                        unknownFields = unknownFields,
                    )
                }

                // Redaction drops only the unknown bytes, so channel_index stays visible in the
                // redacted copy.
                override fun redact(value: MarkChannelIndexAsReadResponse): MarkChannelIndexAsReadResponse =
                    value.copy(
                        unknownFields = ByteString.EMPTY,
                    )
            }

        private const val serialVersionUID: Long = 0L
    }
}
