/*
 * Represents a single vote as a proto3 message of two strings, user_id and name;
 * PollOption.ADAPTER decodes each of its tag 3 entries through this file's ADAPTER. Both strings
 * follow proto3 identity rules: an empty string is never written and decodes back to the empty
 * default, so empty and absent cannot be told apart. Unknown tags are carried in unknownFields and
 * count toward both equality and the hash.
 */
package socket.polls

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * The jsonName on user_id makes JSON use userId, while the Kotlin property keeps the underscore
 * form.
 */
public class PollVote(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "userId",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val user_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val name: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PollVote, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public fun copy(
    user_id: String = this.user_id,
    name: String = this.name,
    unknownFields: ByteString = this.unknownFields,
  ): PollVote = PollVote(user_id, name, unknownFields)

  /**
   * unknownFields is compared before the strings, so two votes with equal user_id and name but
   * different unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PollVote) return false
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (name != other.name) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + user_id.hashCode()
      result = result * 37 + name.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both strings appear even when empty, and each is passed through sanitize first.
    result += """user_id=${sanitize(user_id)}"""
    result += """name=${sanitize(name)}"""
    return result.joinToString(prefix = "PollVote{", separator = ", ", postfix = "}")
  }

  public companion object {
    public val ADAPTER: ProtoAdapter<PollVote> = object : ProtoAdapter<PollVote>(
      FieldEncoding.LENGTH_DELIMITED, 
      PollVote::class, 
      "type.googleapis.com/socket.polls.PollVote", 
      PROTO_3, 
      null, 
      "socket/polls.proto"
    ) {
      // Must count exactly the bytes that encode writes, so it skips empty strings the same way;
      // for example, user_id "ab" takes 1 tag byte, 1 length byte and 2 data bytes, 4 in all.
      override fun encodedSize(value: PollVote): Int {
        var size = value.unknownFields.size
        if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PollVote) {
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        writer.writeBytes(value.unknownFields)
      }

      // Field order is reversed because this writer fills from the end, so the output still lists
      // tag 1 before tag 2.
      override fun encode(writer: ReverseProtoWriter, value: PollVote) {
        writer.writeBytes(value.unknownFields)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
      }

      override fun decode(reader: ProtoReader): PollVote {
        var user_id: String = ""
        var name: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PollVote(
          user_id = user_id,
          name = name,
          unknownFields = unknownFields
        )
      }

      // Neither string is marked as redacted, so redaction only clears unknownFields.
      override fun redact(value: PollVote): PollVote = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
