/*
 * Describes a poll to be created: a question, its answer options, and two flags for anonymous
 * voting and hidden votes, with protobuf conversion through the companion ADAPTER. decode builds
 * an instance by reading tags 1 to 4, and encodedSize and both encode methods write them back
 * under the same rule that empty strings and false flags are left out. Tags not known here ride
 * along in unknownFields.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import kotlin.collections.List
import okio.ByteString

/**
 * Defaults match the proto3 identities, so NewPollRequest() encodes to zero bytes, and decoding
 * zero bytes gives back the same defaults.
 */
public class NewPollRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val question: String = "",
  options: List<String> = emptyList(),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val anonymous: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hideVotes",
  )
  public val hide_votes: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NewPollRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  /**
   * Options are stored through immutableCopyOf in the order given; each one is written as its own
   * tag 2 string, so duplicates and empty strings are kept.
   */
  public val options: List<String> = immutableCopyOf("options", options)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Option order matters here, since the lists are compared element by element.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NewPollRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (question != other.question) return false
    if (options != other.options) return false
    if (anonymous != other.anonymous) return false
    if (hide_votes != other.hide_votes) return false
    return true
  }

  /**
   * Booleans hash as 1231 for true and 1237 for false, so flipping anonymous changes the result
   * even when every other field stays the same; the value is cached unless it is 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + question.hashCode()
      result = result * 37 + options.hashCode()
      result = result * 37 + anonymous.hashCode()
      result = result * 37 + hide_votes.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * The option list is sanitized as a whole and shown only when non-empty; both flags are always
   * printed, even when false.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """question=${sanitize(question)}"""
    if (options.isNotEmpty()) result += """options=${sanitize(options)}"""
    result += """anonymous=$anonymous"""
    result += """hide_votes=$hide_votes"""
    return result.joinToString(prefix = "NewPollRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    question: String = this.question,
    options: List<String> = this.options,
    anonymous: Boolean = this.anonymous,
    hide_votes: Boolean = this.hide_votes,
    unknownFields: ByteString = this.unknownFields,
  ): NewPollRequest = NewPollRequest(question, options, anonymous, hide_votes, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<NewPollRequest> = object : ProtoAdapter<NewPollRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      NewPollRequest::class, 
      "type.googleapis.com/socket.polls.NewPollRequest", 
      PROTO_3, 
      null, 
      "socket/polls.proto"
    ) {
      // Example: question "Q?" costs 4 bytes, options ["Yes", "No"] cost 5 + 4 = 9 because each
      // option carries its own key and length, and anonymous = true costs 2 (key 24, value 1),
      // giving 15 before unknown bytes.
      override fun encodedSize(`value`: NewPollRequest): Int {
        var size = value.unknownFields.size
        if (value.question != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.question)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.options)
        if (value.anonymous != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3,
            value.anonymous)
        if (value.hide_votes != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4,
            value.hide_votes)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: NewPollRequest) {
        if (value.question != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.options)
        if (value.anonymous != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.anonymous)
        if (value.hide_votes != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.hide_votes)
        writer.writeBytes(value.unknownFields)
      }

      // Tags are written from 4 down to 1 after the unknown bytes because ReverseProtoWriter
      // prepends; the output order matches the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: NewPollRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.hide_votes != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.hide_votes)
        if (value.anonymous != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.anonymous)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.options)
        if (value.question != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question)
      }

      // Each tag 2 appends one option, so options spread across the input keep their wire order; a
      // repeated tag 1, 3 or 4 keeps only the last value.
      override fun decode(reader: ProtoReader): NewPollRequest {
        var question: String = ""
        val options = mutableListOf<String>()
        var anonymous: Boolean = false
        var hide_votes: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> question = ProtoAdapter.STRING.decode(reader)
            2 -> options.add(ProtoAdapter.STRING.decode(reader))
            3 -> anonymous = ProtoAdapter.BOOL.decode(reader)
            4 -> hide_votes = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NewPollRequest(
          question = question,
          options = options,
          anonymous = anonymous,
          hide_votes = hide_votes,
          unknownFields = unknownFields
        )
      }

      // Only unknown bytes are removed; the question and the options are plain strings and stay
      // unchanged.
      override fun redact(`value`: NewPollRequest): NewPollRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
