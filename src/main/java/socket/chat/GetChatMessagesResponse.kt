/*
 * Holds one proto3 message with a single repeated field of ChatMessage values and, in its
 * companion, the Wire ProtoAdapter that sizes, encodes, decodes and redacts it. The constructor
 * copies the incoming list into an immutable one, so the message cannot change after it is built.
 * Equality and hashing cover the list and any unknown fields that decoding kept. Decoding collects
 * each tag-1 entry in the order it arrives and keeps any other tag as raw unknown bytes, which
 * both encoders write back out.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

class GetChatMessagesResponse(
    messages: List<ChatMessage> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetChatMessagesResponse, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "socket.chat.ChatMessage#ADAPTER",
        label = WireField.Label.REPEATED,
    )
    /**
     * Copied at construction, so later changes to the caller's list do not reach this message.
     */
    val messages: List<ChatMessage> = immutableCopyOf("messages", messages)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin callers; calling it always throws, so use copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetChatMessagesResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (messages != other.messages) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base class, and 0 means "not yet computed", so a hash that
        // really comes out as 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + messages.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is left out entirely, so a message with no entries prints as
        // GetChatMessagesResponse{}.
        if (messages.isNotEmpty()) result += """messages=$messages"""
        return result.joinToString(prefix = "GetChatMessagesResponse{", separator = ", ", postfix = "}")
    }

    fun copy(
        messages: List<ChatMessage> = this.messages,
        unknownFields: ByteString = this.unknownFields,
    ): GetChatMessagesResponse = GetChatMessagesResponse(messages, unknownFields)

    companion object {
        val ADAPTER: ProtoAdapter<GetChatMessagesResponse> = object : ProtoAdapter<GetChatMessagesResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            GetChatMessagesResponse::class,
            "type.googleapis.com/socket.chat.GetChatMessagesResponse",
            PROTO_3,
            null,
            "socket/chat.proto"
        ) {
            override fun encodedSize(value: GetChatMessagesResponse): Int {
                var size = value.unknownFields.size
                // Adds a tag, a length and the bytes for each element, so an empty list adds
                // nothing to the size.
                size += ChatMessage.ADAPTER.asRepeated().encodedSizeWithTag(1, value.messages)
                return size
            }

            override fun encode(writer: ProtoWriter, value: GetChatMessagesResponse) {
                ChatMessage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messages)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills the buffer back to front, so the unknown fields go first
            // here in order to come out last, the same layout the forward encoder gives.
            override fun encode(writer: ReverseProtoWriter, value: GetChatMessagesResponse) {
                writer.writeBytes(value.unknownFields)
                ChatMessage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messages)
            }

            override fun decode(reader: ProtoReader): GetChatMessagesResponse {
                var messages = mutableListOf<ChatMessage>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Repeated tag-1 entries, even ones that are not next to each other, are
                        // all appended to the list.
                        1 -> messages.add(ChatMessage.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GetChatMessagesResponse(
                    messages = messages,
                    unknownFields = unknownFields
                )
            }

            // Clears the unknown fields and redacts each element through ChatMessage's own
            // adapter.
            override fun redact(value: GetChatMessagesResponse): GetChatMessagesResponse = value.copy(
                messages = value.messages.redactElements(ChatMessage.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
