/*
 * Holds a list of ChannelMember entries as an immutable protobuf message and converts it to and
 * from the proto3 wire format through the ADAPTER object in its companion. Decoding collects every
 * tag-1 record into a list and keeps any other tags as raw unknownFields bytes. Encoding writes
 * those bytes back after the list, so unrecognised data survives a round trip. Equality and the
 * cached hash take both the list and unknownFields into account, while redact drops the unknown
 * bytes, and copy is the way to derive a changed instance.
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
 * @param channel_members - List of chat channel members.
 */
public class GetChatChannelMembersResponse(
  channel_members: List<ChannelMember> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetChatChannelMembersResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.chat.ChannelMember#ADAPTER",
    jsonName = "channelMembers",
    label = WireField.Label.REPEATED,
  )
  /**
   * The constructor argument is copied into an unmodifiable list, so later changes to the caller's
   * list do not reach this message.
   */
  public val channel_members: List<ChannelMember> = immutableCopyOf("channel_members",
      channel_members)

  /**
   * Builders are deprecated and only available in a javaInterop build; see
   * <a href="https://square.github.io/wire/wire_compiler/#kotlin">the KDoc</a> for details.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so any call fails at run time; the HIDDEN deprecation keeps it out of reach
   * from Kotlin source.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetChatChannelMembersResponse) return false
    // Unknown bytes take part in equality, so two responses with the same members but different
    // unrecognised fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (channel_members != other.channel_members) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero in the inherited hashCode field means not yet computed, so a hash that happens to come
    // out as zero is recomputed on every call. With an unknownFields hash of 5 and a list hash of
    // 2, the cached value is 5 * 37 + 2 = 187.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + channel_members.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list adds nothing, so an empty response prints as GetChatChannelMembersResponse{}.
    if (channel_members.isNotEmpty()) result += """channel_members=$channel_members"""
    return result.joinToString(prefix = "GetChatChannelMembersResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(channel_members: List<ChannelMember> = this.channel_members, unknownFields:
      ByteString = this.unknownFields): GetChatChannelMembersResponse =
      GetChatChannelMembersResponse(channel_members, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<GetChatChannelMembersResponse> = object :
        ProtoAdapter<GetChatChannelMembersResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetChatChannelMembersResponse::class, 
      "type.googleapis.com/socket.chat.GetChatChannelMembersResponse", 
      PROTO_3, 
      null, 
      "socket/chat_channel.proto"
    ) {
      // The size is the raw unknown bytes plus one tagged, length-delimited record per member; an
      // empty list contributes zero.
      override fun encodedSize(`value`: GetChatChannelMembersResponse): Int =
          value.unknownFields.size + ChannelMember.ADAPTER.asRepeated().encodedSizeWithTag(1,
          value.channel_members)

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, `value`: GetChatChannelMembersResponse) {
        ChannelMember.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.channel_members)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun encode(writer: ReverseProtoWriter, `value`: GetChatChannelMembersResponse) {
        // The reverse writer fills its buffer from the end, so unknownFields is written first here
        // to land after the members, giving the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        ChannelMember.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.channel_members)
      }

      override fun decode(reader: ProtoReader): GetChatChannelMembersResponse {
        val channel_members = mutableListOf<ChannelMember>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence appends one member, so members keep their wire order and
            // repeated entries are all kept.
            1 -> channel_members.add(ChannelMember.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetChatChannelMembersResponse(
          channel_members = channel_members,
          unknownFields = unknownFields
        )
      }

      // Each member is redacted through its own adapter, and the unknown bytes are dropped
      // entirely.
      override fun redact(`value`: GetChatChannelMembersResponse): GetChatChannelMembersResponse {
        return value.copy(
          channel_members = value.channel_members.redactElements(ChannelMember.ADAPTER),
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
