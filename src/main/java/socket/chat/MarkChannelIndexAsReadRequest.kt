/*
 * Holds a request with three strings, a channel id, a user id and a channel index, and turns it
 * into proto3 wire bytes and back through the companion ADAPTER. Decoding starts each field at the
 * empty string and overwrites it from its tag. Tags it does not recognise are kept in
 * unknownFields, and both encoders write those bytes back out. Both encoders skip empty fields, so
 * a default request with no unknown bytes encodes to zero bytes. equals, hashCode and toString all
 * read the same three fields, and only equals and hashCode also read unknownFields.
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
 * With OMIT_IDENTITY the empty string is both the default and the value left off the wire, so a
 * field set to "" decodes the same as one never set.
 */
class MarkChannelIndexAsReadRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "channelId",
    )
    val channel_id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "userId",
    )
    val user_id: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "channelIndex",
    )
    val channel_index: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<MarkChannelIndexAsReadRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError and is hidden from Kotlin callers, so changes go through copy
     * instead.
     */
    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields take part in the comparison, so two requests with equal strings but different
     * unknown tags are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MarkChannelIndexAsReadRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (channel_id != other.channel_id) return false
        if (user_id != other.user_id) return false
        if (channel_index != other.channel_index) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed. It is
     * built as ((u*37 + c)*37 + v)*37 + i over the four hashes, and Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + channel_id.hashCode()
            result = result * 37 + user_id.hashCode()
            result = result * 37 + channel_index.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Each value goes through sanitize before printing, and unknownFields are left out of the
     * text.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """channel_id=${sanitize(channel_id)}"""
        result += """user_id=${sanitize(user_id)}"""
        result += """channel_index=${sanitize(channel_index)}"""
        return result.joinToString(
            prefix = "MarkChannelIndexAsReadRequest{",
            separator = ", ",
            postfix = "}",
        )
    }

    /**
     * By default unknownFields carry over, so a copy re-encodes any unrecognised tags of the
     * original.
     */
    fun copy(
        channel_id: String = this.channel_id,
        user_id: String = this.user_id,
        channel_index: String = this.channel_index,
        unknownFields: ByteString = this.unknownFields,
    ): MarkChannelIndexAsReadRequest = MarkChannelIndexAsReadRequest(channel_id, user_id, channel_index, unknownFields)

    companion object {
        // LENGTH_DELIMITED is needed because, when this message sits inside another, its bytes are
        // written with a length prefix.
        val ADAPTER: ProtoAdapter<MarkChannelIndexAsReadRequest> =
            object : ProtoAdapter<MarkChannelIndexAsReadRequest>(
                FieldEncoding.LENGTH_DELIMITED,
                MarkChannelIndexAsReadRequest::class,
                "type.googleapis.com/socket.chat.MarkChannelIndexAsReadRequest",
                Syntax.PROTO_3,
                null,
                "socket/chat.proto",
            ) {
                // Must equal the byte count encode writes, with the same empty-string skips. For
                // example, channel_id "ab" alone adds 1 key byte, 1 length byte and 2 data bytes,
                // 4 in all.
                override fun encodedSize(value: MarkChannelIndexAsReadRequest): Int {
                    var size = value.unknownFields.size
                    if (value.channel_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.channel_id)
                    if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
                    if (value.channel_index != "") {
                        size += ProtoAdapter.STRING.encodedSizeWithTag(
                            3,
                            value.channel_index,
                        )
                    }
                    return size
                }

                // Writes tags in ascending order 1, 2, 3 and appends the unknown bytes last.
                override fun encode(
                    writer: ProtoWriter,
                    `value`: MarkChannelIndexAsReadRequest,
                ) {
                    if (value.channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channel_id)
                    if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
                    if (value.channel_index != "") {
                        ProtoAdapter.STRING.encodeWithTag(
                            writer,
                            3,
                            value.channel_index,
                        )
                    }
                    writer.writeBytes(value.unknownFields)
                }

                // A reverse writer fills its buffer from the end, so the steps run backwards:
                // unknown bytes first, then tags 3, 2, 1. The output matches the forward encoder
                // byte for byte.
                override fun encode(
                    writer: ReverseProtoWriter,
                    `value`: MarkChannelIndexAsReadRequest,
                ) {
                    writer.writeBytes(value.unknownFields)
                    if (value.channel_index != "") {
                        ProtoAdapter.STRING.encodeWithTag(
                            writer,
                            3,
                            value.channel_index,
                        )
                    }
                    if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
                    if (value.channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channel_id)
                }

                // If a tag appears more than once, the last value read wins. forEachTag returns
                // the bytes that readUnknownField collected for every unmatched tag.
                override fun decode(reader: ProtoReader): MarkChannelIndexAsReadRequest {
                    var channel_id: String = ""
                    var user_id: String = ""
                    var channel_index: String = ""
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> channel_id = ProtoAdapter.STRING.decode(reader)
                            2 -> user_id = ProtoAdapter.STRING.decode(reader)
                            3 -> channel_index = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return MarkChannelIndexAsReadRequest(
                        channel_id = channel_id,
                        user_id = user_id,
                        channel_index = channel_index,
                        unknownFields = unknownFields,
                    )
                }

                // Only the unknown bytes are dropped; the three strings are kept as they are.
                override fun redact(value: MarkChannelIndexAsReadRequest): MarkChannelIndexAsReadRequest =
                    value.copy(
                        unknownFields = ByteString.EMPTY,
                    )
            }

        private const val serialVersionUID: Long = 0L
    }
}
