/*
 * Carries a page of ChatMessage items plus a flag, next, in an immutable proto3 message. messages
 * is a repeated field. decode appends each tag-1 occurrence to a mutable list, which the
 * constructor stores through immutableCopyOf, and encode writes every element as its own tag-1
 * field. Sizing, encoding, decoding and redaction of each element are all delegated to
 * ChatMessage.ADAPTER, so this type follows that adapter's wire format.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import kotlin.DeprecationLevel
import kotlin.collections.List
import okio.ByteString

/**
 * messages is a plain constructor parameter rather than a property, so the stored property below
 * can hold the result of immutableCopyOf instead of the caller's list.
 */
public class GetPaginatedChatMessageRoomResponse(
  messages: List<ChatMessage> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val next: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetPaginatedChatMessageRoomResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.chat.ChatMessage#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * Stored through immutableCopyOf, so the list passed in, such as the mutable list built in
   * decode, is not the one this property returns.
   */
  public val messages: List<ChatMessage> = immutableCopyOf("messages", messages)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetPaginatedChatMessageRoomResponse) return false
    if (unknownFields != other.unknownFields) return false
    // List equality compares elements pairwise in order, so the same messages in a different order
    // make two responses unequal.
    if (messages != other.messages) return false
    if (next != other.next) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The list's hash depends on every element's hash and on their order, so the first call on a
      // large page walks all messages; after that the value is cached.
      result = result * 37 + messages.hashCode()
      result = result * 37 + next.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty page leaves messages out of the text entirely, while next is always shown.
    if (messages.isNotEmpty()) result += """messages=$messages"""
    result += """next=$next"""
    return result.joinToString(prefix = "GetPaginatedChatMessageRoomResponse{", separator = ", ",
        postfix = "}")
  }

  public fun copy(
    messages: List<ChatMessage> = this.messages,
    next: Boolean = this.next,
    unknownFields: ByteString = this.unknownFields,
  ): GetPaginatedChatMessageRoomResponse = GetPaginatedChatMessageRoomResponse(messages, next,
      unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<GetPaginatedChatMessageRoomResponse> = object :
        ProtoAdapter<GetPaginatedChatMessageRoomResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetPaginatedChatMessageRoomResponse::class, 
      "type.googleapis.com/socket.chat.GetPaginatedChatMessageRoomResponse", 
      PROTO_3, 
      null, 
      "socket/chat.proto"
    ) {
      override fun encodedSize(`value`: GetPaginatedChatMessageRoomResponse): Int {
        var size = value.unknownFields.size
        // The repeated adapter sizes each element with its own tag and length prefix plus
        // ChatMessage's encoded size, and an empty list adds nothing; next is counted only when
        // true, because false is the omitted default.
        size += ChatMessage.ADAPTER.asRepeated().encodedSizeWithTag(1, value.messages)
        if (value.next != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.next)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetPaginatedChatMessageRoomResponse) {
        ChatMessage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messages)
        if (value.next != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.next)
        writer.writeBytes(value.unknownFields)
      }

      // next is written before the list here, so that the list (tag 1) precedes next (tag 2) when
      // the bytes are read forwards.
      override fun encode(writer: ReverseProtoWriter,
          `value`: GetPaginatedChatMessageRoomResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.next != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.next)
        ChatMessage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messages)
      }

      override fun decode(reader: ProtoReader): GetPaginatedChatMessageRoomResponse {
        val messages = mutableListOf<ChatMessage>()
        var next: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence decodes one ChatMessage and appends it, so the wire order is
            // kept; a repeated tag 2 keeps only its last value.
            1 -> messages.add(ChatMessage.ADAPTER.decode(reader))
            2 -> next = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetPaginatedChatMessageRoomResponse(
          messages = messages,
          next = next,
          unknownFields = unknownFields
        )
      }

      // Runs ChatMessage.ADAPTER.redact on every element through redactElements, then drops this
      // message's own unknown fields; next is unchanged.
      override fun redact(`value`: GetPaginatedChatMessageRoomResponse):
          GetPaginatedChatMessageRoomResponse = value.copy(
        messages = value.messages.redactElements(ChatMessage.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the serialization version number at zero.
    private const val serialVersionUID: Long = 0L
  }
}
