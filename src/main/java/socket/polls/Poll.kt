/*
 * Represents an existing poll with its id, question, PollOption entries, the anonymous and
 * hide_votes flags and the creator id, and converts it to and from protobuf through the companion
 * ADAPTER. Unlike the request form, options here are nested messages, so sizing, encoding,
 * decoding and redaction each hand every option to PollOption.ADAPTER. Tags 1 to 6 are known;
 * anything else is kept in unknownFields and written back on encode.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import kotlin.collections.List
import okio.ByteString

/**
 * All six fields use proto3 defaults, so a Poll with an empty poll_id, an empty created_by and
 * both flags false writes only its question and options.
 */
public class Poll(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pollId",
  )
  public val poll_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val question: String = "",
  options: List<PollOption> = emptyList(),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val anonymous: Boolean = false,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hideVotes",
  )
  public val hide_votes: Boolean = false,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "createdBy",
  )
  public val created_by: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Poll, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    adapter = "socket.polls.PollOption#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * Stored through immutableCopyOf under the name options; an empty list writes no tag 3, and
   * toString leaves it out.
   */
  public val options: List<PollOption> = immutableCopyOf("options", options)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Compares all six fields plus the unknown bytes; options are compared as lists, so the same
   * options in a different order are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Poll) return false
    if (unknownFields != other.unknownFields) return false
    if (poll_id != other.poll_id) return false
    if (question != other.question) return false
    if (options != other.options) return false
    if (anonymous != other.anonymous) return false
    if (hide_votes != other.hide_votes) return false
    if (created_by != other.created_by) return false
    return true
  }

  /**
   * Cached in the base class field after the first call unless the result is 0; options contribute
   * through the list hash, which folds in each PollOption's own hashCode.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + poll_id.hashCode()
      result = result * 37 + question.hashCode()
      result = result * 37 + options.hashCode()
      result = result * 37 + anonymous.hashCode()
      result = result * 37 + hide_votes.hashCode()
      result = result * 37 + created_by.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * options are printed through each PollOption's own toString, and only when the list is
   * non-empty.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """poll_id=${sanitize(poll_id)}"""
    result += """question=${sanitize(question)}"""
    if (options.isNotEmpty()) result += """options=$options"""
    result += """anonymous=$anonymous"""
    result += """hide_votes=$hide_votes"""
    result += """created_by=${sanitize(created_by)}"""
    return result.joinToString(prefix = "Poll{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep their current values, including unknownFields; passing a new options
   * list runs it through immutableCopyOf again via the constructor.
   */
  public fun copy(
    poll_id: String = this.poll_id,
    question: String = this.question,
    options: List<PollOption> = this.options,
    anonymous: Boolean = this.anonymous,
    hide_votes: Boolean = this.hide_votes,
    created_by: String = this.created_by,
    unknownFields: ByteString = this.unknownFields,
  ): Poll = Poll(poll_id, question, options, anonymous, hide_votes, created_by, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<Poll> = object : ProtoAdapter<Poll>(
      FieldEncoding.LENGTH_DELIMITED, 
      Poll::class, 
      "type.googleapis.com/socket.polls.Poll", 
      PROTO_3, 
      null, 
      "socket/polls.proto"
    ) {
      // Mirrors encode's conditions so that nested sizes stay right. Example: poll_id "p" costs 3
      // bytes, created_by "u" costs 3 (key 50, length 1, one character), hide_votes = true costs 2
      // (key 40, value 1), and each option adds a key byte, a length prefix and its own
      // encodedSize.
      override fun encodedSize(`value`: Poll): Int {
        var size = value.unknownFields.size
        if (value.poll_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.poll_id)
        if (value.question != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.question)
        size += PollOption.ADAPTER.asRepeated().encodedSizeWithTag(3, value.options)
        if (value.anonymous != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4,
            value.anonymous)
        if (value.hide_votes != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5,
            value.hide_votes)
        if (value.created_by != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6,
            value.created_by)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Poll) {
        if (value.poll_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.poll_id)
        if (value.question != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.question)
        PollOption.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.options)
        if (value.anonymous != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.anonymous)
        if (value.hide_votes != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.hide_votes)
        if (value.created_by != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.created_by)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so fields go from tag 6 down to tag 1 after the unknown
      // bytes, which produces the forward layout.
      override fun encode(writer: ReverseProtoWriter, `value`: Poll) {
        writer.writeBytes(value.unknownFields)
        if (value.created_by != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.created_by)
        if (value.hide_votes != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.hide_votes)
        if (value.anonymous != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.anonymous)
        PollOption.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.options)
        if (value.question != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.question)
        if (value.poll_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.poll_id)
      }

      // Each tag 3 decodes one whole PollOption and appends it; repeated scalar tags keep the last
      // value; unrecognized tags are read into the bytes that become unknownFields.
      override fun decode(reader: ProtoReader): Poll {
        var poll_id: String = ""
        var question: String = ""
        val options = mutableListOf<PollOption>()
        var anonymous: Boolean = false
        var hide_votes: Boolean = false
        var created_by: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> poll_id = ProtoAdapter.STRING.decode(reader)
            2 -> question = ProtoAdapter.STRING.decode(reader)
            3 -> options.add(PollOption.ADAPTER.decode(reader))
            4 -> anonymous = ProtoAdapter.BOOL.decode(reader)
            5 -> hide_votes = ProtoAdapter.BOOL.decode(reader)
            6 -> created_by = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Poll(
          poll_id = poll_id,
          question = question,
          options = options,
          anonymous = anonymous,
          hide_votes = hide_votes,
          created_by = created_by,
          unknownFields = unknownFields
        )
      }

      // Drops unknown bytes and redacts every option through PollOption.ADAPTER; poll_id, question
      // and created_by are carried over unchanged.
      override fun redact(`value`: Poll): Poll = value.copy(
        options = value.options.redactElements(PollOption.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the Java serialization version of Poll.
    private const val serialVersionUID: Long = 0L
  }
}
