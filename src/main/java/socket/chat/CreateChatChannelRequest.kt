/*
 * Holds the fields of a request to create a chat channel and converts it to and from proto3 bytes
 * through the Wire ProtoAdapter in its companion. Values are set at construction, and copy builds
 * a new instance with some of them changed. The adapter's encodedSize and both encode methods
 * apply the same rules for leaving default values off the wire. decode rebuilds an instance and
 * keeps unrecognised tags as unknownFields, so they survive a decode and re-encode.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Request for creating a new chat channel.
 */
class CreateChatChannelRequest(
  /**
   * Optional display name for the chat channel.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "displayName"
  )
  val display_name: String = "",
  /**
   * Optional list of user IDs to be added to the chat channel.
   */
  target_user_ids: List<String> = emptyList(),
  /**
   * Optional display picture image URL for the chat channel.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "displayPictureUrl"
  )
  val display_picture_url: String? = null,
  /**
   * Optional visibility setting for the chat channel.
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY
  )
  val visibility: String = "",
  /**
   * Optional flag to indicate if the chat channel is a direct message (DM) channel.
   */
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isDirectMessage"
  )
  val is_direct_message: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateChatChannelRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Tag 2 is repeated, so each user ID is its own field on the wire. The constructor argument goes
   * through Wire's immutableCopyOf, so later edits to the caller's list do not reach this message.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "targetUserIds"
  )
  val target_user_ids: List<String> = immutableCopyOf("target_user_ids", target_user_ids
  )

  /**
   * Hidden from Kotlin callers and throws AssertionError if reached, because this type has no
   * builder; use copy to derive a changed instance.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equality also compares unknownFields, so two requests with the same five values but different
   * unrecognised bytes from decoding are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateChatChannelRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (display_name != other.display_name) return false
    if (target_user_ids != other.target_user_ids) return false
    if (display_picture_url != other.display_picture_url) return false
    if (visibility != other.visibility) return false
    if (is_direct_message != other.is_direct_message) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed, so a hash
   * that really comes out as 0 is recomputed on every call. Each field is folded in as result * 37
   * + its hash.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + display_name.hashCode()
      result = result * 37 + target_user_ids.hashCode()
      result = result * 37 + display_picture_url.hashCode()
      result = result * 37 + visibility.hashCode()
      result = result * 37 + is_direct_message.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * display_name, visibility and is_direct_message are always listed. target_user_ids appears only
   * when non-empty, and display_picture_url only when non-null, so with both unset only three
   * entries are printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """display_name=${sanitize(display_name)}"""
    if (target_user_ids.isNotEmpty()) result +=
        """target_user_ids=${sanitize(target_user_ids)}"""
    if (display_picture_url != null) result +=
        """display_picture_url=${sanitize(display_picture_url)}"""
    result += """visibility=${sanitize(visibility)}"""
    result += """is_direct_message=$is_direct_message"""
    return result.joinToString(prefix = "CreateChatChannelRequest{", separator = ", ", postfix =
        "}")
  }

  fun copy(
    display_name: String = this.display_name,
    target_user_ids: List<String> = this.target_user_ids,
    display_picture_url: String? = this.display_picture_url,
    visibility: String = this.visibility,
    is_direct_message: Boolean = this.is_direct_message,
    unknownFields: ByteString = this.unknownFields,
  ): CreateChatChannelRequest = CreateChatChannelRequest(
    display_name = display_name,
    target_user_ids = target_user_ids,
    display_picture_url = display_picture_url,
    visibility = visibility,
    is_direct_message = is_direct_message,
    unknownFields = unknownFields
  )

  companion object {
    // One shared adapter handles size, encoding, decoding and redaction. It declares the message
    // as length-delimited proto3 and gives the type URL and .proto path that identify it.
    @JvmField
    val ADAPTER: ProtoAdapter<CreateChatChannelRequest> = object :
        ProtoAdapter<CreateChatChannelRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateChatChannelRequest::class, 
      "type.googleapis.com/socket.chat.CreateChatChannelRequest", 
      PROTO_3, 
      null, 
      "socket/chat_channel.proto"
    ) {
      // Must skip exactly the fields that both encode methods skip, or a length prefix written for
      // this message will not match its bytes. Example: display_name "ab" adds 4 bytes (1 key, 1
      // length, 2 data), and is_direct_message true adds 2; empty strings and false add nothing.
      override fun encodedSize(`value`: CreateChatChannelRequest): Int {
        var size = value.unknownFields.size
        if (value.display_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.display_name)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.target_user_ids)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.display_picture_url)
        if (value.visibility != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.visibility)
        if (value.is_direct_message) size += ProtoAdapter.BOOL.encodedSizeWithTag(5,
            value.is_direct_message)
        return size
      }

      // Writes the fields in ascending tag order, leaves out empty display_name and visibility and
      // a false is_direct_message, and then appends the preserved unknown bytes.
      override fun encode(writer: ProtoWriter, `value`: CreateChatChannelRequest) {
        if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.display_name)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.target_user_ids)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.display_picture_url)
        if (value.visibility != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.visibility)
        if (value.is_direct_message) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
            value.is_direct_message)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so writing unknownFields first and tag 1 last gives the same
      // byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: CreateChatChannelRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.is_direct_message) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
            value.is_direct_message)
        if (value.visibility != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.visibility)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.display_picture_url)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.target_user_ids)
        if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.display_name)
      }

      // Each local starts at its field's default, so any tag missing from the input leaves that
      // default in the result.
      override fun decode(reader: ProtoReader): CreateChatChannelRequest {
        var display_name: String = ""
        val target_user_ids = mutableListOf<String>()
        var display_picture_url: String? = null
        var visibility: String = ""
        var is_direct_message: Boolean = false
        // forEachTag loops over the message's tags and returns the bytes that readUnknownField
        // collected for tags this class does not know.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> display_name = ProtoAdapter.STRING.decode(reader)
            // Each occurrence of tag 2 appends one ID in wire order, while a repeated
            // single-valued tag overwrites the earlier value.
            2 -> target_user_ids.add(ProtoAdapter.STRING.decode(reader))
            3 -> display_picture_url = ProtoAdapter.STRING.decode(reader)
            4 -> visibility = ProtoAdapter.STRING.decode(reader)
            5 -> is_direct_message = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateChatChannelRequest(
          display_name = display_name,
          target_user_ids = target_user_ids,
          display_picture_url = display_picture_url,
          visibility = visibility,
          is_direct_message = is_direct_message,
          unknownFields = unknownFields
        )
      }

      // No field here is marked for redaction, so all five values are kept and only unknownFields
      // is cleared.
      override fun redact(`value`: CreateChatChannelRequest): CreateChatChannelRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
