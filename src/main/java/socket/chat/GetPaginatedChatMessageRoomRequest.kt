/*
 * Holds one proto3 request message for a page of chat messages and, in its companion, the Wire
 * ProtoAdapter that sizes, encodes, decodes and redacts it. The message has four scalar fields,
 * time_stamp, size, from and reversed, plus an optional channel_id. Scalar fields are left off the
 * wire when they hold 0 or false, and channel_id is left off when it is null. Decoding starts from
 * those same defaults, so a field that never arrives comes back as its default. Tags the adapter
 * does not know are kept as unknown bytes and written back out unchanged.
 */
package socket.chat

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Every scalar field uses OMIT_IDENTITY, so setting one to 0 or false cannot be told apart on the
 * wire from leaving it unset. channel_id has no such label and uses null as its absent value.
 */
class GetPaginatedChatMessageRoomRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        jsonName = "timeStamp",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val time_stamp: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val size: Int = 0,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val from: Int = 0,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val reversed: Boolean = false,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "channelId",
    )
    val channel_id: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetPaginatedChatMessageRoomRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetPaginatedChatMessageRoomRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (time_stamp != other.time_stamp) return false
        if (size != other.size) return false
        if (from != other.from) return false
        if (reversed != other.reversed) return false
        if (channel_id != other.channel_id) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + time_stamp.hashCode()
            result = result * 37 + size.hashCode()
            result = result * 37 + from.hashCode()
            result = result * 37 + reversed.hashCode()
            // A null channel_id adds 0, the same as the other fields' identity values would.
            result = result * 37 + (channel_id?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The scalar fields are always printed, even at their defaults. channel_id is printed only
        // when it is non-null, and it is passed through sanitize first.
        result += """time_stamp=$time_stamp"""
        result += """size=$size"""
        result += """from=$from"""
        result += """reversed=$reversed"""
        if (channel_id != null) result += """channel_id=${sanitize(channel_id)}"""
        return result.joinToString(prefix = "GetPaginatedChatMessageRoomRequest{", separator = ", ", postfix = "}")
    }

    fun copy(
        time_stamp: Long = this.time_stamp,
        size: Int = this.size,
        from: Int = this.from,
        reversed: Boolean = this.reversed,
        channel_id: String? = this.channel_id,
        unknownFields: ByteString = this.unknownFields,
    ): GetPaginatedChatMessageRoomRequest = GetPaginatedChatMessageRoomRequest(time_stamp, size, from, reversed,
            channel_id, unknownFields)

    companion object {
        val ADAPTER: ProtoAdapter<GetPaginatedChatMessageRoomRequest> = object :
                ProtoAdapter<GetPaginatedChatMessageRoomRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            GetPaginatedChatMessageRoomRequest::class,
            "type.googleapis.com/socket.chat.GetPaginatedChatMessageRoomRequest",
            PROTO_3,
            null,
            "socket/chat.proto"
        ) {
            override fun encodedSize(value: GetPaginatedChatMessageRoomRequest): Int {
                var size = value.unknownFields.size
                // Each guard mirrors the guard in both encoders, so the size always matches what
                // is written. For example, size = 20 with every other field at its default gives 1
                // tag byte plus 1 varint byte, 2 bytes in all. A negative size or from is
                // sign-extended and costs 10 varint bytes.
                if (value.time_stamp != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.time_stamp)
                if (value.size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.size)
                if (value.from != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.from)
                if (value.reversed != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.reversed)
                // There is no guard here, because the STRING adapter adds nothing for null. Any
                // non-null string, even one with no characters, is counted and written.
                size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.channel_id)
                return size
            }

            override fun encode(writer: ProtoWriter, value: GetPaginatedChatMessageRoomRequest) {
                if (value.time_stamp != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.time_stamp)
                if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.size)
                if (value.from != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.from)
                if (value.reversed != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.reversed)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.channel_id)
                writer.writeBytes(value.unknownFields)
            }

            // Fields are written in the reverse of the forward order, because this writer builds
            // the output from the end.
            override fun encode(writer: ReverseProtoWriter, value: GetPaginatedChatMessageRoomRequest) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.channel_id)
                if (value.reversed != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.reversed)
                if (value.from != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.from)
                if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.size)
                if (value.time_stamp != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.time_stamp)
            }

            override fun decode(reader: ProtoReader): GetPaginatedChatMessageRoomRequest {
                // These starting values match the constructor defaults, so any field missing from
                // the input decodes to 0, false or null.
                var time_stamp: Long = 0L
                var size: Int = 0
                var from: Int = 0
                var reversed: Boolean = false
                var channel_id: String? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If a tag appears more than once, the last value read overwrites the
                        // earlier ones.
                        1 -> time_stamp = ProtoAdapter.UINT64.decode(reader)
                        2 -> size = ProtoAdapter.INT32.decode(reader)
                        3 -> from = ProtoAdapter.INT32.decode(reader)
                        4 -> reversed = ProtoAdapter.BOOL.decode(reader)
                        5 -> channel_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GetPaginatedChatMessageRoomRequest(
                    time_stamp = time_stamp,
                    size = size,
                    from = from,
                    reversed = reversed,
                    channel_id = channel_id,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown fields are cleared; every declared field, including channel_id, is
            // kept as it is.
            override fun redact(value: GetPaginatedChatMessageRoomRequest): GetPaginatedChatMessageRoomRequest =
                    value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
