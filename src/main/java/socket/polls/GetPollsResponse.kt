/*
 * Defines an immutable proto3 message that carries a list of Poll messages and keeps any
 * unrecognised fields as raw bytes. Its companion ADAPTER writes the list as repeated field 1,
 * passing each element to Poll.ADAPTER. When decoding, it adds one Poll for each occurrence of
 * that tag. equals, hashCode and toString are based on the list and the unknown fields, and copy
 * stands in for newBuilder, which cannot be used.
 */
package socket.polls

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class GetPollsResponse(
  polls: List<Poll> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetPollsResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.polls.Poll#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * The constructor argument is passed through immutableCopyOf, under the field name polls, before
   * it is exposed.
   */
  val polls: List<Poll> = immutableCopyOf("polls", polls)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetPollsResponse) return false
    if (unknownFields != other.unknownFields) return false
    // List equality depends on order, so the same polls in a different order make the two messages
    // unequal.
    if (polls != other.polls) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, with 0 meaning not yet computed, so a real hash of 0
    // is recomputed on every call.
    var result = super.hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    result = result * 37 + polls.hashCode()
    super.hashCode = result
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a default instance prints as GetPollsResponse{}.
    if (polls.isNotEmpty()) result += """polls=$polls"""
    return result.joinToString(prefix = "GetPollsResponse{", separator = ", ", postfix = "}")
  }

  fun copy(polls: List<Poll> = this.polls, unknownFields: ByteString = this.unknownFields):
      GetPollsResponse = GetPollsResponse(polls, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<GetPollsResponse> = object : ProtoAdapter<GetPollsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetPollsResponse::class, 
      "type.googleapis.com/socket.polls.GetPollsResponse", 
      Syntax.PROTO_3, 
      null,
      "socket/polls.proto"
    ) {
      override fun encodedSize(value: GetPollsResponse): Int {
        var size = value.unknownFields.size
        // An empty list adds no bytes, so a default instance is sized as only its unknown fields.
        size += Poll.ADAPTER.asRepeated().encodedSizeWithTag(1, value.polls)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetPollsResponse) {
        Poll.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.polls)
        writer.writeBytes(value.unknownFields)
      }

      // The fields are written in reverse (unknown fields before tag 1) because the reverse writer
      // builds the output from the end, which gives the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: GetPollsResponse) {
        writer.writeBytes(value.unknownFields)
        Poll.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.polls)
      }

      override fun decode(reader: ProtoReader): GetPollsResponse {
        val polls = mutableListOf<Poll>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence appends one Poll in stream order, so polls spread across the
            // stream are merged into one list.
            1 -> polls.add(Poll.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetPollsResponse(
          polls = polls,
          unknownFields = unknownFields
        )
      }

      // Each poll is redacted through Poll.ADAPTER and the unknown fields are dropped, while the
      // list keeps its length and order.
      override fun redact(value: GetPollsResponse): GetPollsResponse = value.copy(
        polls = value.polls.redactElements(Poll.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
