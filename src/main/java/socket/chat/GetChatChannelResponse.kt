/*
 * Wraps a list of ChatChannel entries as an immutable proto3 message, with the companion ADAPTER
 * handling size, encoding, decoding and redaction. Each element is written as its own tag-1
 * length-delimited record. Decoding gathers those records back into a list in arrival order while
 * keeping any other tags as raw unknownFields bytes. Those bytes are re-emitted after the list
 * when encoding and count in equals and hashCode, while redact discards them and redacts every
 * channel through ChatChannel's adapter.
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
import java.io.IOException
import okio.ByteString

/**
 * @param chat_channels - List of chat channels.
 */
public class GetChatChannelResponse(
  chat_channels: List<ChatChannel> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetChatChannelResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.chat.ChatChannel#ADAPTER",
    jsonName = "chatChannels",
    label = WireField.Label.REPEATED,
  )
  /**
   * The caller's list is copied into an unmodifiable one, so the message stays fixed even if the
   * original list is later changed.
   */
  public val chat_channels: List<ChatChannel> = immutableCopyOf("chat_channels", chat_channels)

  /**
   * Builders are deprecated and only available in a javaInterop build; see
   * <a href="https://square.github.io/wire/wire_compiler/#kotlin">the KDoc</a> for details.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetChatChannelResponse) return false
    // Unknown bytes are compared before the list, so messages differing only in unrecognised
    // fields are unequal.
    if (unknownFields != other.unknownFields) return false
    if (chat_channels != other.chat_channels) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, with zero meaning not yet computed; an
   * unknownFields hash of 4 and a list hash of 9 give 4 * 37 + 9 = 157.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chat_channels.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Empty lists are left out of the text, so a response with no channels prints as
    // GetChatChannelResponse{}.
    if (chat_channels.isNotEmpty()) result += """chat_channels=$chat_channels"""
    return result.joinToString(prefix = "GetChatChannelResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(chat_channels: List<ChatChannel> = this.chat_channels, unknownFields: ByteString =
      this.unknownFields): GetChatChannelResponse = GetChatChannelResponse(chat_channels,
      unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<GetChatChannelResponse> = object :
        ProtoAdapter<GetChatChannelResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetChatChannelResponse::class, 
      "type.googleapis.com/socket.chat.GetChatChannelResponse", 
      PROTO_3, 
      null, 
      "socket/chat_channel.proto"
    ) {
      // This must match what the encode methods write: for two channels it counts two tagged
      // records plus the unknown bytes, and for an empty list it counts zero records.
      override fun encodedSize(`value`: GetChatChannelResponse): Int {
        return value.unknownFields.size +
            ChatChannel.ADAPTER.asRepeated().encodedSizeWithTag(1, value.chat_channels)
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, `value`: GetChatChannelResponse) {
        ChatChannel.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.chat_channels)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun encode(writer: ReverseProtoWriter, `value`: GetChatChannelResponse) {
        // The reverse writer prepends, so unknownFields is written before the list to end up after
        // it, matching the forward encode's byte order.
        writer.writeBytes(value.unknownFields)
        ChatChannel.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.chat_channels)
      }

      override fun decode(reader: ProtoReader): GetChatChannelResponse {
        val chat_channels = mutableListOf<ChatChannel>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Every tag-1 record is decoded on its own and appended, so the list holds one entry
            // per record seen, in order.
            1 -> chat_channels.add(ChatChannel.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetChatChannelResponse(
          chat_channels = chat_channels,
          unknownFields = unknownFields
        )
      }

      // The copy keeps the list length but replaces each channel with its redacted form and clears
      // unknownFields.
      override fun redact(`value`: GetChatChannelResponse): GetChatChannelResponse {
        return value.copy(
          chat_channels = value.chat_channels.redactElements(ChatChannel.ADAPTER),
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
