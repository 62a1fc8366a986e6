/*
 * Holds a list of user id strings as a proto3 message and converts it to and from protobuf bytes
 * through the ADAPTER in the companion object. Decoding collects every tag-1 string in arrival
 * order and keeps any other tag as raw unknown-field bytes, which encoding writes back after the
 * ids. Equality and the cached hash both cover the ids and those unknown bytes, and copy and
 * redact return new instances rather than changing this one.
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

class GrantStageAccessRequest(
  user_ids: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GrantStageAccessRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "userIds",
  )
  /**
   * Built with immutableCopyOf from the constructor argument; order and duplicates are kept as
   * given, and an empty list puts nothing on the wire.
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
    if (other !is GrantStageAccessRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (user_ids != other.user_ids) return false
    return true
  }

  public override fun hashCode(): Int {
    // A stored value of zero means the hash has not been computed yet, so it is built once and
    // cached in the base class; a hash that truly equals zero is simply recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + user_ids.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // With no ids this prints just GrantStageAccessRequest{}; the ids go through sanitize before
    // printing.
    if (user_ids.isNotEmpty()) result += """user_ids=${sanitize(user_ids)}"""
    return result.joinToString(prefix = "GrantStageAccessRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(user_ids: List<String> = this.user_ids, unknownFields: ByteString =
      this.unknownFields): GrantStageAccessRequest = GrantStageAccessRequest(user_ids,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GrantStageAccessRequest> = object :
        ProtoAdapter<GrantStageAccessRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GrantStageAccessRequest::class, 
      "type.googleapis.com/socket.livestreaming.GrantStageAccessRequest", 
      Syntax.PROTO_3, 
      null, 
      "socket/livestreaming.proto"
    ) {
      public override fun encodedSize(value: GrantStageAccessRequest): Int {
        var size = value.unknownFields.size
        // Each id costs one tag byte, a length prefix and its UTF-8 bytes, so a single id "ab"
        // adds 1 + 1 + 2 = 4 to the raw unknown-field length.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.user_ids)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: GrantStageAccessRequest) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.user_ids)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so writing unknown bytes first places
      // them after the ids, giving the same byte order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, value: GrantStageAccessRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.user_ids)
      }

      public override fun decode(reader: ProtoReader): GrantStageAccessRequest {
        val user_ids = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Every tag-1 occurrence appends one id, so ids spread through the stream, even
            // between unknown fields, end up in one list in order.
            1 -> user_ids.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GrantStageAccessRequest(
          user_ids = user_ids,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; the ids stay as they were.
      public override fun redact(value: GrantStageAccessRequest): GrantStageAccessRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
