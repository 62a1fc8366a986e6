/*
 * Represents one poll choice as a proto3 message holding its text, an optional vote count and the
 * votes cast for it, each a PollVote. The companion ADAPTER turns instances into protobuf bytes
 * and back, and hands each vote to PollVote.ADAPTER. Tags it does not know are kept as raw bytes
 * in unknownFields, so they survive a decode followed by an encode. Instances are immutable, so
 * changes go through copy, while equals, hashCode and toString read the same four values.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

public class PollOption(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val text: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
  )
  public val count: Long? = null,
  votes: List<PollVote> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PollOption, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    adapter = "socket.polls.PollVote#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * Declared in the body so that the constructor argument passes through immutableCopyOf before it
   * is stored; copy, equals, hashCode and the adapter read this property, not the raw argument.
   */
  public val votes: List<PollVote> = immutableCopyOf("votes", votes)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin callers; copy is the way to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public fun copy(
    text: String = this.text,
    count: Long? = this.count,
    votes: List<PollVote> = this.votes,
    unknownFields: ByteString = this.unknownFields,
  ): PollOption = PollOption(text, count, votes, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PollOption) return false
    if (unknownFields != other.unknownFields) return false
    if (text != other.text) return false
    if (count != other.count) return false
    if (votes != other.votes) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, with 0 meaning not yet computed, so a message whose hash
    // works out to 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + text.hashCode()
      result = result * 37 + (count?.hashCode() ?: 0)
      result = result * 37 + votes.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """text=${sanitize(text)}"""
    if (count != null) result += """count=$count"""
    if (votes.isNotEmpty()) result += """votes=$votes"""
    return result.joinToString(prefix = "PollOption{", separator = ", ", postfix = "}")
  }

  public companion object {
    public val ADAPTER: ProtoAdapter<PollOption> = object : ProtoAdapter<PollOption>(
      FieldEncoding.LENGTH_DELIMITED, 
      PollOption::class, 
      "type.googleapis.com/socket.polls.PollOption", 
      PROTO_3, 
      null, 
      "socket/polls.proto"
    ) {
      override fun encodedSize(value: PollOption): Int {
        var size = value.unknownFields.size
        if (value.text != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.text)
        // Unlike text, count has no identity check: a null count adds no bytes, but a count of 0
        // is still sized and written, and 300 costs 1 tag byte plus 2 varint bytes.
        size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.count)
        size += PollVote.ADAPTER.asRepeated().encodedSizeWithTag(3, value.votes)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PollOption) {
        if (value.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text)
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.count)
        PollVote.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.votes)
        writer.writeBytes(value.unknownFields)
      }

      // This writer fills from the end, so unknownFields go in first and the tags descend; the
      // finished buffer reads in the same order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: PollOption) {
        writer.writeBytes(value.unknownFields)
        PollVote.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.votes)
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.count)
        if (value.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text)
      }

      override fun decode(reader: ProtoReader): PollOption {
        var text: String = ""
        var count: Long? = null
        val votes = mutableListOf<PollVote>()
        // A repeated tag 1 or 2 overwrites the earlier value, while each tag 3 appends one vote;
        // forEachTag returns the bytes of skipped tags as unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> text = ProtoAdapter.STRING.decode(reader)
            2 -> count = ProtoAdapter.UINT64.decode(reader)
            3 -> votes.add(PollVote.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PollOption(
          text = text,
          count = count,
          votes = votes,
          unknownFields = unknownFields
        )
      }

      // Text and count are kept as they are; each vote is redacted through PollVote.ADAPTER and
      // the unknown bytes are dropped.
      override fun redact(value: PollOption): PollOption = value.copy(
        votes = value.votes.redactElements(PollVote.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
