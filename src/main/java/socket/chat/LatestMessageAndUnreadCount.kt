/*
 * Pairs an optional nested ChatMessage with an unread_count in an immutable proto3 message.
 * message is null when tag 1 is absent. unread_count is an unsigned 64-bit wire value written only
 * when it is non-zero. decode, encode, encodedSize and redact all hand the nested message to
 * ChatMessage.ADAPTER, so any change to ChatMessage's wire form reaches these bytes through that
 * adapter.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * unread_count is UINT64 on the wire but a signed Long here, so counts above Long.MAX_VALUE appear
 * as negative numbers, although the 64 bits round-trip unchanged.
 */
public class LatestMessageAndUnreadCount(
  @field:WireField(
    tag = 1,
    adapter = "socket.chat.ChatMessage#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val message: ChatMessage? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "unreadCount",
  )
  public val unread_count: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LatestMessageAndUnreadCount, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LatestMessageAndUnreadCount) return false
    if (unknownFields != other.unknownFields) return false
    if (message != other.message) return false
    // Nested messages are compared with ChatMessage's own equals, so a difference in the nested
    // message's unknown fields also makes two instances unequal.
    if (unread_count != other.unread_count) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null message contributes 0, and unread_count uses Long.hashCode, which folds its high
      // and low 32 bits together.
      result = result * 37 + (message?.hashCode() ?: 0)
      result = result * 37 + unread_count.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The nested message is printed through its own toString only when present, and unread_count
    // is always shown, even at 0.
    if (message != null) result += """message=$message"""
    result += """unread_count=$unread_count"""
    return result.joinToString(prefix = "LatestMessageAndUnreadCount{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    message: ChatMessage? = this.message,
    unread_count: Long = this.unread_count,
    unknownFields: ByteString = this.unknownFields,
  ): LatestMessageAndUnreadCount = LatestMessageAndUnreadCount(message, unread_count, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<LatestMessageAndUnreadCount> = object :
        ProtoAdapter<LatestMessageAndUnreadCount>(
      FieldEncoding.LENGTH_DELIMITED, 
      LatestMessageAndUnreadCount::class, 
      "type.googleapis.com/socket.chat.LatestMessageAndUnreadCount", 
      PROTO_3, 
      null, 
      "socket/chat_channel.proto"
    ) {
      override fun encodedSize(`value`: LatestMessageAndUnreadCount): Int {
        var size = value.unknownFields.size
        // A present message adds its tag, a length prefix and ChatMessage.ADAPTER's size;
        // unread_count adds nothing at 0, while at 300 it adds one tag byte plus two varint bytes,
        // so 3 in total.
        if (value.message != null) size += ChatMessage.ADAPTER.encodedSizeWithTag(1, value.message)
        if (value.unread_count != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2,
            value.unread_count)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: LatestMessageAndUnreadCount) {
        if (value.message != null) ChatMessage.ADAPTER.encodeWithTag(writer, 1, value.message)
        if (value.unread_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2,
            value.unread_count)
        writer.writeBytes(value.unknownFields)
      }

      // unread_count goes in before message, so that message (tag 1) comes first when the bytes
      // are read forwards, matching the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: LatestMessageAndUnreadCount) {
        writer.writeBytes(value.unknownFields)
        if (value.unread_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2,
            value.unread_count)
        if (value.message != null) ChatMessage.ADAPTER.encodeWithTag(writer, 1, value.message)
      }

      override fun decode(reader: ProtoReader): LatestMessageAndUnreadCount {
        var message: ChatMessage? = null
        var unread_count: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A second tag 1 replaces the earlier ChatMessage rather than merging with it, and the
            // last one read wins.
            1 -> message = ChatMessage.ADAPTER.decode(reader)
            2 -> unread_count = ProtoAdapter.UINT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LatestMessageAndUnreadCount(
          message = message,
          unread_count = unread_count,
          unknownFields = unknownFields
        )
      }

      // The nested message, when present, is redacted by ChatMessage.ADAPTER; unread_count is kept
      // and the unknown bytes are dropped.
      override fun redact(`value`: LatestMessageAndUnreadCount): LatestMessageAndUnreadCount =
          value.copy(
        message = value.message?.let(ChatMessage.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the serialization version number at zero.
    private const val serialVersionUID: Long = 0L
  }
}
