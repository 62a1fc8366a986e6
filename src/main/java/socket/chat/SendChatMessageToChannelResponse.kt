/*
 * Holds the reply to a send-to-channel call as a proto3 message with one optional field, a
 * ChatMessage under tag 1, and keeps any fields it does not recognize as raw bytes in
 * unknownFields. The companion ADAPTER does all wire work: encodedSize and both encode methods
 * emit tag 1 only when message is non-null, decode rebuilds an instance from a ProtoReader, and
 * redact drops unknown bytes while passing the nested message to ChatMessage.ADAPTER. equals,
 * hashCode and toString read the same two values.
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
import okio.ByteString

class SendChatMessageToChannelResponse(
    @field:WireField(tag = 1, adapter = "socket.chat.ChatMessage#ADAPTER", label = WireField.Label.OMIT_IDENTITY)
    val message: ChatMessage? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendChatMessageToChannelResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError and is hidden from Kotlin callers, so new values are made with
     * the constructor or copy.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SendChatMessageToChannelResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode caches the result, with 0 meaning not yet computed, so the hash is built
        // once and reused; a hash that truly comes out as 0 is recomputed on each call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null message contributes 0 here, so an instance with empty unknownFields and no
            // message hashes to ByteString.EMPTY.hashCode() * 37.
            result = result * 37 + message.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An absent message is left out, so an empty response prints as
        // SendChatMessageToChannelResponse{}.
        if (message != null) result += """message=$message"""
        return result.joinToString(prefix = """SendChatMessageToChannelResponse{""", separator = """, """, postfix = """}""")
    }

    fun copy(message: ChatMessage? = this.message, unknownFields: ByteString = this.unknownFields): SendChatMessageToChannelResponse =
        SendChatMessageToChannelResponse(message, unknownFields)

    companion object {
        val ADAPTER: ProtoAdapter<SendChatMessageToChannelResponse> = object : ProtoAdapter<SendChatMessageToChannelResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            SendChatMessageToChannelResponse::class,
            "type.googleapis.com/socket.chat.SendChatMessageToChannelResponse",
            Syntax.PROTO_3,
            null,
            "socket/chat.proto"
        ) {
            override fun encodedSize(value: SendChatMessageToChannelResponse): Int {
                var size = value.unknownFields.size
                // The tag-1 record is counted only when message is present, the same condition
                // both encode methods use, so the computed size matches the bytes written.
                if (value.message != null) size += ChatMessage.ADAPTER.encodedSizeWithTag(1, value.message)
                return size
            }

            override fun encode(writer: ProtoWriter, value: SendChatMessageToChannelResponse) {
                if (value.message != null) ChatMessage.ADAPTER.encodeWithTag(writer, 1, value.message)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter builds output from the end backwards, so the steps run opposite
            // to the forward encode, unknown bytes first and tag 1 second, giving the same layout.
            override fun encode(writer: ReverseProtoWriter, value: SendChatMessageToChannelResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.message != null) ChatMessage.ADAPTER.encodeWithTag(writer, 1, value.message)
            }

            override fun decode(reader: ProtoReader): SendChatMessageToChannelResponse {
                var message: ChatMessage? = null
                // forEachTag runs the block for each tag and returns the bytes gathered by
                // readUnknownField; if tag 1 appears more than once, each later value replaces the
                // earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> message = ChatMessage.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SendChatMessageToChannelResponse(
                    message = message,
                    unknownFields = unknownFields
                )
            }

            // A present message goes through ChatMessage.ADAPTER.redact and a null one stays null.
            override fun redact(value: SendChatMessageToChannelResponse): SendChatMessageToChannelResponse = value.copy(
                message = value.message?.let(ChatMessage.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
