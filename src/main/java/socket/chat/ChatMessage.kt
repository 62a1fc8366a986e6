/*
 * Defines the ChatMessage protobuf message of package socket.chat as an immutable Kotlin class
 * together with its ProtoAdapter, which turns it into wire bytes and back. The constructor stores
 * the fields, and the companion ADAPTER reads those fields to size, encode, decode and redact.
 * Proto3 fields with a plain type are left off the wire when they hold their default value. The
 * nullable fields 9, 12, 13 and 14 are left off only when null. Tag numbers that decode does not
 * recognise are kept as unknownFields, written back after the known fields and counted in
 * equality.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import java.time.Instant
import okio.ByteString

/**
 * Each constructor parameter carries a WireField annotation that names its tag, its adapter and
 * its JSON name. OMIT_IDENTITY marks the fields whose default ("", false, 0) is never written, so
 * a decoded message cannot tell "unset" from "set to the default" for them. created_at and
 * created_at_ms are unsigned 64-bit on the wire but held in a signed Long, so values above
 * Long.MAX_VALUE read as negative.
 */
class ChatMessage(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "chatId"
  )
  val chat_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "peerId"
  )
  val peer_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "userId"
  )
  val user_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "displayName"
  )
  val display_name: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY
  )
  val pinned: Boolean = false,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isEdited"
  )
  val is_edited: Boolean = false,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "payloadType"
  )
  val payload_type: Int = 0,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY
  )
  val payload: String = "",
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    jsonName = "obsoleteCreatedAt"
  )
  val obsolete_created_at: Instant? = null,
  target_user_ids: List<String> = emptyList(),
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "createdAt"
  )
  val created_at: Long = 0L,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    jsonName = "createdAtMs"
  )
  val created_at_ms: Long? = null,
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "channelId"
  )
  val channel_id: String? = null,
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "channelIndex"
  )
  val channel_index: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ChatMessage, Nothing>(ADAPTER, unknownFields) {
  // Tag 10 is declared in the class body rather than as a constructor property, so the list the
  // caller passes goes through immutableCopyOf before it is stored. equals, hashCode, toString and
  // the adapter all read this stored property.
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "targetUserIds"
  )
  val target_user_ids: List<String> = immutableCopyOf("target_user_ids", target_user_ids)

  // Hidden from Kotlin callers, who use copy instead; calling newBuilder always throws.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Two messages are equal only when unknownFields also match. A message decoded from bytes that
  // carry an extra, unrecognised tag is therefore not equal to one built with the same known
  // fields.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (chat_id != other.chat_id) return false
    if (peer_id != other.peer_id) return false
    if (user_id != other.user_id) return false
    if (display_name != other.display_name) return false
    if (pinned != other.pinned) return false
    if (is_edited != other.is_edited) return false
    if (payload_type != other.payload_type) return false
    if (payload != other.payload) return false
    if (obsolete_created_at != other.obsolete_created_at) return false
    if (target_user_ids != other.target_user_ids) return false
    if (created_at != other.created_at) return false
    if (created_at_ms != other.created_at_ms) return false
    if (channel_id != other.channel_id) return false
    if (channel_index != other.channel_index) return false
    return true
  }

  // The hash is cached in the base class's hashCode field, and 0 means "not computed yet". The
  // steps fold unknownFields and then every field in tag order, multiplying by 37 each time, with
  // 0 used for a null field.
  override fun hashCode(): Int {
    var result = super.hashCode
    // If the fold itself comes out as exactly 0, nothing distinguishes it from "not computed", so
    // it is recomputed on every call; the result stays the same.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chat_id.hashCode()
      result = result * 37 + peer_id.hashCode()
      result = result * 37 + user_id.hashCode()
      result = result * 37 + display_name.hashCode()
      result = result * 37 + pinned.hashCode()
      result = result * 37 + is_edited.hashCode()
      result = result * 37 + payload_type.hashCode()
      result = result * 37 + payload.hashCode()
      result = result * 37 + (obsolete_created_at?.hashCode() ?: 0)
      result = result * 37 + target_user_ids.hashCode()
      result = result * 37 + created_at.hashCode()
      result = result * 37 + (created_at_ms?.hashCode() ?: 0)
      result = result * 37 + (channel_id?.hashCode() ?: 0)
      result = result * 37 + (channel_index?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  // Every non-null field is listed, defaults included, so an empty message still shows chat_id,
  // pinned=false, created_at=0 and so on. The nullable fields and an empty target_user_ids list
  // are left out. String values pass through sanitize before joining.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """chat_id=${sanitize(chat_id)}"""
    result += """peer_id=${sanitize(peer_id)}"""
    result += """user_id=${sanitize(user_id)}"""
    result += """display_name=${sanitize(display_name)}"""
    result += """pinned=$pinned"""
    result += """is_edited=$is_edited"""
    result += """payload_type=$payload_type"""
    result += """payload=${sanitize(payload)}"""
    if (obsolete_created_at != null) result += """obsolete_created_at=$obsolete_created_at"""
    if (target_user_ids.isNotEmpty()) result += """target_user_ids=${sanitize(target_user_ids)}"""
    result += """created_at=$created_at"""
    if (created_at_ms != null) result += """created_at_ms=$created_at_ms"""
    if (channel_id != null) result += """channel_id=${sanitize(channel_id)}"""
    if (channel_index != null) result += """channel_index=${sanitize(channel_index)}"""
    return result.joinToString(prefix = "ChatMessage{", separator = ", ", postfix = "}")
  }

  // The defaults copy the current values, so copy(pinned = true) changes only that field. It keeps
  // unknownFields unless a new value is given, and it builds through the constructor, so
  // target_user_ids goes through immutableCopyOf again.
  fun copy(
    chat_id: String = this.chat_id,
    peer_id: String = this.peer_id,
    user_id: String = this.user_id,
    display_name: String = this.display_name,
    pinned: Boolean = this.pinned,
    is_edited: Boolean = this.is_edited,
    payload_type: Int = this.payload_type,
    payload: String = this.payload,
    obsolete_created_at: Instant? = this.obsolete_created_at,
    target_user_ids: List<String> = this.target_user_ids,
    created_at: Long = this.created_at,
    created_at_ms: Long? = this.created_at_ms,
    channel_id: String? = this.channel_id,
    channel_index: String? = this.channel_index,
    unknownFields: ByteString = this.unknownFields,
  ): ChatMessage = ChatMessage(chat_id, peer_id, user_id, display_name, pinned, is_edited, payload_type,
      payload, obsolete_created_at, target_user_ids, created_at, created_at_ms, channel_id,
      channel_index, unknownFields)

  companion object {
    // @JvmField exposes ADAPTER as a static field for Java callers. The base Message constructor
    // receives it, so every instance serialises through this object.
    @JvmField
    val ADAPTER: ProtoAdapter<ChatMessage> = object : ProtoAdapter<ChatMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChatMessage::class, 
      "type.googleapis.com/socket.chat.ChatMessage", 
      Syntax.PROTO_3, 
      null, 
      "socket/chat.proto"
    ) {
      // The size must match what encode writes byte for byte, so the same omission tests are
      // repeated here. For example, chat_id = "ab" adds 4 bytes (1 key byte, 1 length byte, 2 data
      // bytes) and pinned = true adds 2.
      override fun encodedSize(value: ChatMessage): Int {
        var size = value.unknownFields.size
        if (value.chat_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.chat_id)
        if (value.peer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.peer_id)
        if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.user_id)
        if (value.display_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.display_name)
        if (value.pinned) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.pinned)
        if (value.is_edited) size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.is_edited)
        if (value.payload_type != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(7, value.payload_type)
        if (value.payload != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.payload)
        // There is no default check here: the nullable fields add 0 when null. Unlike created_at,
        // created_at_ms = 0L is non-null, so it is still counted and written as tag 12 and decodes
        // back as 0 rather than null.
        size += ProtoAdapter.INSTANT.encodedSizeWithTag(9, value.obsolete_created_at)
        // Each list element is counted as its own tag-10 field, and an empty list adds nothing.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(10, value.target_user_ids)
        if (value.created_at != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(11, value.created_at)
        size += ProtoAdapter.UINT64.encodedSizeWithTag(12, value.created_at_ms)
        size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.channel_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.channel_index)
        return size
      }

      // Fields are written in ascending tag order, followed by the preserved unknown bytes.
      override fun encode(writer: ProtoWriter, value: ChatMessage) {
        if (value.chat_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chat_id)
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.peer_id)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_id)
        if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.display_name)
        if (value.pinned) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.pinned)
        if (value.is_edited) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_edited)
        if (value.payload_type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.payload_type)
        if (value.payload != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.payload)
        ProtoAdapter.INSTANT.encodeWithTag(writer, 9, value.obsolete_created_at)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 10, value.target_user_ids)
        if (value.created_at != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 11, value.created_at)
        ProtoAdapter.UINT64.encodeWithTag(writer, 12, value.created_at_ms)
        ProtoAdapter.STRING.encodeWithTag(writer, 13, value.channel_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 14, value.channel_index)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds the output from the end backwards, so the steps run in exact
      // reverse. Unknown fields go first and tag 1 goes last, which gives the same final byte
      // order as the forward encode. Reordering these lines would change the byte layout.
      override fun encode(writer: ReverseProtoWriter, value: ChatMessage) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 14, value.channel_index)
        ProtoAdapter.STRING.encodeWithTag(writer, 13, value.channel_id)
        ProtoAdapter.UINT64.encodeWithTag(writer, 12, value.created_at_ms)
        if (value.created_at != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 11, value.created_at)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 10, value.target_user_ids)
        ProtoAdapter.INSTANT.encodeWithTag(writer, 9, value.obsolete_created_at)
        if (value.payload != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.payload)
        if (value.payload_type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.payload_type)
        if (value.is_edited) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_edited)
        if (value.pinned) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.pinned)
        if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.display_name)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_id)
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.peer_id)
        if (value.chat_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chat_id)
      }

      // Locals start at the same defaults as the constructor, so any tag absent from the input
      // keeps its default or null.
      override fun decode(reader: ProtoReader): ChatMessage {
        val targetUserIds = mutableListOf<String>()
        var chatId = ""
        var peerId = ""
        var userId = ""
        var displayName = ""
        var pinned = false
        var isEdited = false
        var payloadType = 0
        var payload = ""
        var obsoleteCreatedAt: Instant? = null
        var createdAt = 0L
        var createdAtMs: Long? = null
        var channelId: String? = null
        var channelIndex: String? = null
        
        // The token from beginMessage must be handed to endMessageAndGetUnknownFields at the end;
        // it marks the span of this message inside the reader.
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // nextTag returns -1 once the message's bytes are used up, which ends the loop.
          if (tag == -1) break
          when (tag) {
            // If a scalar tag appears more than once, the last value read wins, because each
            // branch simply overwrites its local.
            1 -> chatId = ProtoAdapter.STRING.decode(reader)
            2 -> peerId = ProtoAdapter.STRING.decode(reader)
            3 -> userId = ProtoAdapter.STRING.decode(reader)
            4 -> displayName = ProtoAdapter.STRING.decode(reader)
            5 -> pinned = ProtoAdapter.BOOL.decode(reader)
            6 -> isEdited = ProtoAdapter.BOOL.decode(reader)
            7 -> payloadType = ProtoAdapter.INT32.decode(reader)
            8 -> payload = ProtoAdapter.STRING.decode(reader)
            9 -> obsoleteCreatedAt = ProtoAdapter.INSTANT.decode(reader)
            // Repeated strings accumulate in input order, so two tag-10 entries "a" then "b" give
            // ["a", "b"].
            10 -> targetUserIds.add(ProtoAdapter.STRING.decode(reader))
            11 -> createdAt = ProtoAdapter.UINT64.decode(reader)
            12 -> createdAtMs = ProtoAdapter.UINT64.decode(reader)
            13 -> channelId = ProtoAdapter.STRING.decode(reader)
            14 -> channelIndex = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Unknown tags skipped by readUnknownField are gathered here and stored, so re-encoding
        // the result writes them back out.
        return ChatMessage(
          chatId, peerId, userId, displayName, pinned, isEdited, payloadType, payload,
          obsoleteCreatedAt, targetUserIds, createdAt, createdAtMs, channelId, channelIndex,
          reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Only obsolete_created_at is passed through INSTANT.redact, and unknownFields are dropped.
      // Every other field, including the ids, display_name and payload, is copied through
      // unchanged.
      override fun redact(value: ChatMessage): ChatMessage = value.copy(
        obsolete_created_at = value.obsolete_created_at?.let { ProtoAdapter.INSTANT.redact(it) },
        unknownFields = ByteString.EMPTY
      )
    }
    // Fixes the serialisation version id of the class at 0.
    private const val serialVersionUID = 0L
  }
}
