/*
 * Represents a request carrying a list of user id strings as a proto3 message, with the companion
 * ADAPTER measuring, writing and reading its protobuf form. Reading gathers each tag-1 string in
 * order and keeps unrecognised tags as raw bytes, so a decode followed by an encode keeps fields
 * this class doesn't know. Equality and hashing use both the ids and those raw bytes, and new
 * values come from copy or redact, never by changing an instance.
 */
package socket.livestreaming

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class LeaveStageRequest(
  user_ids: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LeaveStageRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "userIds",
  )
  /**
   * Stored through immutableCopyOf, keeping the given order and any duplicates; an empty list
   * encodes to no bytes at all.
   */
  public val user_ids: List<String> = immutableCopyOf("user_ids", user_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LeaveStageRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (user_ids != other.user_ids) return false
    return true
  }

  public override fun hashCode(): Int {
    // Zero stands for "not yet computed": the first call combines the parts and caches the result
    // in the base class field, and later calls return it directly.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Mixes the parts as unknown-field hash times 37 plus the list hash, so two requests with
      // the same ids but different unknown bytes usually hash differently.
      result = result * 37 + user_ids.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Ids are shown only when present and are passed through sanitize first, so an empty request
    // prints as LeaveStageRequest{}.
    if (user_ids.isNotEmpty()) result += """user_ids=${sanitize(user_ids)}"""
    return result.joinToString(prefix = "LeaveStageRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(user_ids: List<String> = this.user_ids, unknownFields: ByteString =
      this.unknownFields): LeaveStageRequest = LeaveStageRequest(user_ids, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LeaveStageRequest> = object :
        ProtoAdapter<LeaveStageRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      LeaveStageRequest::class, 
      "type.googleapis.com/socket.livestreaming.LeaveStageRequest", 
      Syntax.PROTO_3, 
      null, 
      "socket/livestreaming.proto"
    ) {
      public override fun encodedSize(value: LeaveStageRequest): Int {
        var size = value.unknownFields.size
        // Adds, for each id, a tag byte, a length prefix and the UTF-8 bytes; two ids "a" and "bc"
        // add 3 + 4 = 7 bytes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.user_ids)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: LeaveStageRequest) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.user_ids)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: LeaveStageRequest) {
        // Since the reverse writer builds output back to front, the unknown bytes go in first so
        // they end up after the ids, as in the forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.user_ids)
      }

      public override fun decode(reader: ProtoReader): LeaveStageRequest {
        val user_ids = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // One id is added per tag-1 field read, so repeated ids split across the input are
            // merged into one ordered list.
            1 -> user_ids.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return LeaveStageRequest(
          user_ids = user_ids,
          unknownFields = unknownFields
        )
      }

      // Keeps the ids and clears only the unknown-field bytes.
      public override fun redact(value: LeaveStageRequest): LeaveStageRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
