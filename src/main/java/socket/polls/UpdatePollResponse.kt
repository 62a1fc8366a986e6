/*
 * Wraps an optional Poll as a proto3 response message with a single field, tag 1. The companion
 * ADAPTER writes the poll only when it is non-null, sizing and encoding it through Poll.ADAPTER,
 * and keeps any other tags as raw unknownFields. equals, hashCode, toString and redact all treat a
 * null poll as absent rather than as an empty Poll.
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
import kotlin.DeprecationLevel
import okio.ByteString

public class UpdatePollResponse(
  @field:WireField(
    tag = 1,
    adapter = "socket.polls.Poll#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val poll: Poll? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UpdatePollResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Returns a new instance in which any argument left out keeps this message's value, so copy()
   * alone gives an equal message.
   */
  public fun copy(poll: Poll? = this.poll, unknownFields: ByteString = this.unknownFields):
      UpdatePollResponse = UpdatePollResponse(poll, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdatePollResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (poll != other.poll) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null poll contributes 0, so when poll is missing the hash is unknownFields.hashCode() *
      // 37.
      result = result * 37 + (poll?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // With no poll the output is just UpdatePollResponse{}.
    if (poll != null) result += """poll=$poll"""
    return result.joinToString(prefix = "UpdatePollResponse{", separator = ", ", postfix = "}")
  }

  public companion object {
    public val ADAPTER: ProtoAdapter<UpdatePollResponse> = object :
        ProtoAdapter<UpdatePollResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdatePollResponse::class, 
      "type.googleapis.com/socket.polls.UpdatePollResponse", 
      PROTO_3, 
      null, 
      "socket/polls.proto"
    ) {
      override fun encodedSize(value: UpdatePollResponse): Int {
        var size = value.unknownFields.size
        // The null check keeps a missing poll away from Poll.ADAPTER, and it must match encode so
        // that the reported size equals the bytes written.
        if (value.poll != null) size += Poll.ADAPTER.encodedSizeWithTag(1, value.poll)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UpdatePollResponse) {
        if (value.poll != null) Poll.ADAPTER.encodeWithTag(writer, 1, value.poll)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: UpdatePollResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.poll != null) Poll.ADAPTER.encodeWithTag(writer, 1, value.poll)
      }

      override fun decode(reader: ProtoReader): UpdatePollResponse {
        var poll: Poll? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag 1 replaces the previous Poll rather than merging with it, so the last
            // occurrence wins.
            1 -> poll = Poll.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UpdatePollResponse(
          poll = poll,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested poll through Poll.ADAPTER when it is present, leaves null as null, and
      // drops the unknown bytes.
      override fun redact(value: UpdatePollResponse): UpdatePollResponse = value.copy(
        poll = value.poll?.let(Poll.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
