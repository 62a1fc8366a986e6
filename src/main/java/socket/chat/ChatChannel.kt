/*
 * ChatChannel is an immutable proto3 message holding a channel's id, display name, optional
 * picture URL, visibility, direct-message flag, optional nested LatestMessageAndUnreadCount and a
 * list of target user ids. Bytes of fields it does not recognise are kept so they survive a decode
 * and re-encode. The companion ADAPTER moves instances to and from the wire: encodedSize and both
 * encode overloads must agree on which fields are written, decode rebuilds an instance from tags
 * read in any order, and redact clears sensitive nested data. equals, hashCode and toString cover
 * the declared fields, and copy goes back through the constructor, so the user id list is copied
 * again.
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
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import com.squareup.wire.WireField.Label.REPEATED
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Proto: ChatChannel definition.
 */
class ChatChannel(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    jsonName = "chatChannelId",
  )
  val chat_channel_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    jsonName = "displayName",
  )
  val display_name: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "displayPictureUrl",
  )
  val display_picture_url: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
  )
  val visibility: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = OMIT_IDENTITY,
    jsonName = "isDirectMessage",
  )
  val is_direct_message: Boolean = false,
  @field:WireField(
    tag = 6,
    adapter = "socket.chat.LatestMessageAndUnreadCount#ADAPTER",
    label = OMIT_IDENTITY,
    jsonName = "latestMessageAndUnreadCount",
  )
  val latest_message_and_unread_count: LatestMessageAndUnreadCount? = null,
  target_user_ids: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ChatChannel, Nothing>(ADAPTER, unknownFields) {
  /**
   * The repeated field is declared in the body rather than the constructor so that the incoming
   * list can be passed through immutableCopyOf before it is stored.
   */
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = REPEATED,
    jsonName = "targetUserIds",
  )
  /**
   * Because the list is copied here, decode can hand over its own mutable list, and callers cannot
   * change this message later through a list they still hold.
   */
  val target_user_ids: List<String> = immutableCopyOf("target_user_ids", target_user_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws an AssertionError and is hidden from Kotlin callers; use copy to derive a
   * changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part in the comparison, so two channels with identical declared fields but
   * different retained unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatChannel) return false
    if (unknownFields != other.unknownFields) return false
    if (chat_channel_id != other.chat_channel_id) return false
    if (display_name != other.display_name) return false
    if (display_picture_url != other.display_picture_url) return false
    if (visibility != other.visibility) return false
    if (is_direct_message != other.is_direct_message) return false
    if (latest_message_and_unread_count != other.latest_message_and_unread_count) return false
    if (target_user_ids != other.target_user_ids) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means "not yet computed"; a hash
   * that really is 0 is just recomputed on each call with the same value. Nullable fields add 0
   * when null, and each step multiplies the running value by 37 before adding the next field's
   * hash.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chat_channel_id.hashCode()
      result = result * 37 + display_name.hashCode()
      result = result * 37 + (display_picture_url?.hashCode() ?: 0)
      result = result * 37 + visibility.hashCode()
      result = result * 37 + is_direct_message.hashCode()
      result = result * 37 + (latest_message_and_unread_count?.hashCode() ?: 0)
      result = result * 37 + target_user_ids.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * display_picture_url and latest_message_and_unread_count are printed only when non-null, and
   * target_user_ids only when non-empty, while the string and boolean fields are always printed;
   * unknownFields never appear.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """chat_channel_id=${sanitize(chat_channel_id)}"""
    result += """display_name=${sanitize(display_name)}"""
    if (display_picture_url != null) result +=
        """display_picture_url=${sanitize(display_picture_url)}"""
    result += """visibility=${sanitize(visibility)}"""
    result += """is_direct_message=$is_direct_message"""
    if (latest_message_and_unread_count != null) result +=
        """latest_message_and_unread_count=$latest_message_and_unread_count"""
    if (target_user_ids.isNotEmpty()) result +=
        """target_user_ids=${sanitize(target_user_ids)}"""
    return result.joinToString(prefix = "ChatChannel{", separator = ", ", postfix = "}")
  }

  fun copy(
    chat_channel_id: String = this.chat_channel_id,
    display_name: String = this.display_name,
    display_picture_url: String? = this.display_picture_url,
    visibility: String = this.visibility,
    is_direct_message: Boolean = this.is_direct_message,
    latest_message_and_unread_count: LatestMessageAndUnreadCount? =
        this.latest_message_and_unread_count,
    target_user_ids: List<String> = this.target_user_ids,
    unknownFields: ByteString = this.unknownFields
  ): ChatChannel = ChatChannel(chat_channel_id, display_name, display_picture_url, visibility,
      is_direct_message, latest_message_and_unread_count, target_user_ids, unknownFields)

  companion object {
    // The type URL and PROTO_3 syntax identify this message to the Wire runtime, for example when
    // it is packed into an Any.
    val ADAPTER: ProtoAdapter<ChatChannel> = object : ProtoAdapter<ChatChannel>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChatChannel::class, 
      "type.googleapis.com/socket.chat.ChatChannel",
      PROTO_3, 
      null, 
      "socket/chat_channel.proto"
    ) {
      // Must return exactly the byte count that encode writes. OMIT_IDENTITY fields are skipped at
      // their default value, but field 3 has explicit presence: it costs nothing only when null,
      // so display_picture_url = "" still costs 2 bytes (one key byte plus a zero length), while
      // chat_channel_id = "" costs 0.
      override fun encodedSize(value: ChatChannel): Int {
        var size = value.unknownFields.size
        if (value.chat_channel_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(1, value.chat_channel_id)
        if (value.display_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.display_name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.display_picture_url)
        if (value.visibility != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.visibility)
        if (value.is_direct_message) size += ProtoAdapter.BOOL.encodedSizeWithTag(5,
            value.is_direct_message)
        if (value.latest_message_and_unread_count != null) size +=
            LatestMessageAndUnreadCount.ADAPTER.encodedSizeWithTag(6,
                value.latest_message_and_unread_count)
        // Each list element is written with its own tag 7 key, and an empty list adds nothing.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.target_user_ids)
        return size
      }

      // Writes fields in ascending tag order, then appends the retained unknown bytes last.
      override fun encode(writer: ProtoWriter, value: ChatChannel) {
        if (value.chat_channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.chat_channel_id)
        if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.display_name)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.display_picture_url)
        if (value.visibility != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.visibility)
        if (value.is_direct_message) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
            value.is_direct_message)
        if (value.latest_message_and_unread_count != null)
            LatestMessageAndUnreadCount.ADAPTER.encodeWithTag(writer, 6,
            value.latest_message_and_unread_count)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.target_user_ids)
        writer.writeBytes(value.unknownFields)
      }

      // This writer fills its buffer from the end, so steps run in the reverse order of the
      // forward encode to produce the same byte layout: fields 1 to 7 followed by the unknown
      // bytes.
      override fun encode(writer: ReverseProtoWriter, value: ChatChannel) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.target_user_ids)
        if (value.latest_message_and_unread_count != null)
            LatestMessageAndUnreadCount.ADAPTER.encodeWithTag(writer, 6,
            value.latest_message_and_unread_count)
        if (value.is_direct_message) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
            value.is_direct_message)
        if (value.visibility != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.visibility)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.display_picture_url)
        if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.display_name)
        if (value.chat_channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.chat_channel_id)
      }

      // Locals start at the proto3 defaults, so absent fields decode to "", false or null. If a
      // scalar or nested tag appears more than once, the last value wins, because tag 6 overwrites
      // rather than merges.
      override fun decode(reader: ProtoReader): ChatChannel {
        var chat_channel_id: String = ""
        var display_name: String = ""
        var display_picture_url: String? = null
        var visibility: String = ""
        var is_direct_message: Boolean = false
        var latest_message_and_unread_count: LatestMessageAndUnreadCount? = null
        val target_user_ids = mutableListOf<String>()
        // forEachTag loops over every field in the message and returns the bytes that
        // readUnknownField saved for tags not listed below.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> chat_channel_id = ProtoAdapter.STRING.decode(reader)
            2 -> display_name = ProtoAdapter.STRING.decode(reader)
            3 -> display_picture_url = ProtoAdapter.STRING.decode(reader)
            4 -> visibility = ProtoAdapter.STRING.decode(reader)
            5 -> is_direct_message = ProtoAdapter.BOOL.decode(reader)
            6 -> latest_message_and_unread_count = LatestMessageAndUnreadCount.ADAPTER.decode(reader)
            // Every occurrence of tag 7 appends one id, keeping wire order, so two tag 7 entries
            // "a" and "b" decode to ["a", "b"].
            7 -> target_user_ids.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatChannel(
          chat_channel_id = chat_channel_id,
          display_name = display_name,
          display_picture_url = display_picture_url,
          visibility = visibility,
          is_direct_message = is_direct_message,
          latest_message_and_unread_count = latest_message_and_unread_count,
          target_user_ids = target_user_ids,
          unknownFields = unknownFields
        )
      }

      // Only the nested message is redacted, through its own adapter. The string fields, the flag
      // and the id list are kept unchanged, and the unknown bytes are dropped.
      override fun redact(value: ChatChannel): ChatChannel = value.copy(
        latest_message_and_unread_count = value.latest_message_and_unread_count?.let(LatestMessageAndUnreadCount.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // A fixed version id for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
