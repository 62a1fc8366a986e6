/*
 * Holds a proto3 request to update a chat channel as an immutable value, and turns it into
 * protobuf bytes and back through the companion ADAPTER. Decoding walks the tags one at a time
 * into local defaults and keeps unrecognized tags as raw unknownFields bytes, then builds the
 * object. Encoding writes fields 1 to 6 and those bytes, either forward or in mirrored order for
 * the reverse writer. Only chat_channel_id is left out when it equals its default ""; the nullable
 * fields are left out when null. hashCode is cached after its first nonzero result.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * target_user_ids is a plain constructor parameter rather than a property, so that the body can
 * store a copy of it instead of the caller's list.
 */
class UpdateChatChannelRequest(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "chatChannelId")
  val chat_channel_id: String = "",

  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "displayName")
  val display_name: String? = null,

  target_user_ids: List<String> = kotlin.collections.emptyList(),

  @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "displayPictureUrl")
  val display_picture_url: String? = null,

  @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val visibility: String? = null,

  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "isDirectMessage"
  )
  val is_direct_message: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UpdateChatChannelRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * immutableCopyOf copies the given list, so later changes to the list passed in, such as the
   * mutable list built in decode, cannot reach this message.
   */
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, jsonName = "targetUserIds")
  val target_user_ids: List<String> = immutableCopyOf("target_user_ids", target_user_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Every call throws, and the method is hidden from Kotlin callers; use copy to derive a changed
   * message.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Both messages must match on unknownFields as well as on all six fields. The lists are compared
   * element by element and in order, so ["a","b"] is not equal to ["b","a"].
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdateChatChannelRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (chat_channel_id != other.chat_channel_id) return false
    if (display_name != other.display_name) return false
    if (target_user_ids != other.target_user_ids) return false
    if (display_picture_url != other.display_picture_url) return false
    if (visibility != other.visibility) return false
    if (is_direct_message != other.is_direct_message) return false
    return true
  }

  /**
   * The result is stored in the inherited hashCode field, and 0 means not yet computed; a message
   * whose hash really is 0 is recomputed on every call. Each step multiplies by 37 and adds the
   * next field's hash, with null fields counting as 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chat_channel_id.hashCode()
      result = result * 37 + (display_name?.hashCode() ?: 0)
      result = result * 37 + target_user_ids.hashCode()
      result = result * 37 + (display_picture_url?.hashCode() ?: 0)
      result = result * 37 + (visibility?.hashCode() ?: 0)
      result = result * 37 + (is_direct_message?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * chat_channel_id is always printed, even when it is empty. The other fields appear only when
   * they are non-null or, for the list, non-empty. unknownFields is never printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """chat_channel_id=${sanitize(chat_channel_id)}"""
    if (display_name != null) result += """display_name=${sanitize(display_name)}"""
    if (target_user_ids.isNotEmpty()) result += """target_user_ids=${sanitize(target_user_ids)}"""
    if (display_picture_url != null) result +=
        """display_picture_url=${sanitize(display_picture_url)}"""
    if (visibility != null) result += """visibility=${sanitize(visibility)}"""
    if (is_direct_message != null) result += """is_direct_message=$is_direct_message"""
    return result.joinToString(prefix = "UpdateChatChannelRequest{", separator = ", ", postfix =
        "}")
  }

  /**
   * Unnamed arguments keep the current values. The result goes through the constructor, so the
   * list is copied again.
   */
  fun copy(
    chat_channel_id: String = this.chat_channel_id,
    display_name: String? = this.display_name,
    target_user_ids: List<String> = this.target_user_ids,
    display_picture_url: String? = this.display_picture_url,
    visibility: String? = this.visibility,
    is_direct_message: Boolean? = this.is_direct_message,
    unknownFields: ByteString = this.unknownFields,
  ): UpdateChatChannelRequest = UpdateChatChannelRequest(chat_channel_id, display_name,
      target_user_ids, display_picture_url, visibility, is_direct_message, unknownFields)

  companion object {
    // Declares length-delimited encoding, the type URL, proto3 syntax and the source .proto path
    // for this message type.
    val ADAPTER: ProtoAdapter<UpdateChatChannelRequest> = object :
        ProtoAdapter<UpdateChatChannelRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdateChatChannelRequest::class, 
      "type.googleapis.com/socket.chat.UpdateChatChannelRequest", 
      PROTO_3, 
      null, 
      "socket/chat_channel.proto"
    ) {
      // This size must equal what encode writes, so it skips an empty chat_channel_id in the same
      // way. For example, id "ab" costs 1 tag byte, 1 length byte and 2 data bytes, for 4 in
      // total.
      override fun encodedSize(`value`: UpdateChatChannelRequest): Int {
        var size = value.unknownFields.size
        if (value.chat_channel_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.chat_channel_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.display_name)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.target_user_ids)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.display_picture_url)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.visibility)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.is_direct_message)
        return size
      }

      // Writes the fields in ascending tag order and appends the unknown bytes last.
      override fun encode(writer: ProtoWriter, `value`: UpdateChatChannelRequest) {
        if (value.chat_channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.chat_channel_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.display_name)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.target_user_ids)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.display_picture_url)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.visibility)
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_direct_message)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so these steps run in the opposite
      // order: writing unknownFields first leaves them last, giving the same bytes as the forward
      // encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: UpdateChatChannelRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_direct_message)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.visibility)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.display_picture_url)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.target_user_ids)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.display_name)
        if (value.chat_channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.chat_channel_id)
      }

      // Fields that never appear keep the defaults set here. A repeated scalar tag keeps its last
      // value, while each tag 3 adds one element to the list. Unrecognized tags are read by
      // readUnknownField and returned by forEachTag as unknownFields.
      override fun decode(reader: ProtoReader): UpdateChatChannelRequest {
        var chat_channel_id: String = ""
        var display_name: String? = null
        val target_user_ids = mutableListOf<String>()
        var display_picture_url: String? = null
        var visibility: String? = null
        var is_direct_message: Boolean? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> chat_channel_id = ProtoAdapter.STRING.decode(reader)
            2 -> display_name = ProtoAdapter.STRING.decode(reader)
            3 -> target_user_ids.add(ProtoAdapter.STRING.decode(reader))
            4 -> display_picture_url = ProtoAdapter.STRING.decode(reader)
            5 -> visibility = ProtoAdapter.STRING.decode(reader)
            6 -> is_direct_message = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UpdateChatChannelRequest(
          chat_channel_id = chat_channel_id,
          display_name = display_name,
          target_user_ids = target_user_ids,
          display_picture_url = display_picture_url,
          visibility = visibility,
          is_direct_message = is_direct_message,
          unknownFields = unknownFields
        )
      }

      // No field is marked as redacted, so redact keeps every field and drops only the unknown
      // bytes.
      override fun redact(`value`: UpdateChatChannelRequest): UpdateChatChannelRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the Java serialization version of this class at 0.
    private const val serialVersionUID: Long = 0L
  }
}
