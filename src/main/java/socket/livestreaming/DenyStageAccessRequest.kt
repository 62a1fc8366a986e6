/*
 * Models a proto3 message that carries a repeated list of user id strings in field 1, plus any
 * unrecognised wire bytes so they survive a round trip. The companion ADAPTER converts between
 * bytes and instances. decode gathers every tag-1 string in arrival order, and encodedSize and
 * both encode paths write the list followed by the retained unknown bytes. Instances are
 * immutable, and copy, equals, hashCode and redact all work from the two stored values.
 */
package socket.livestreaming

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class DenyStageAccessRequest(
  user_ids: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DenyStageAccessRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "userIds",
  )
  /**
   * Holds a read-only copy, so later edits to the list passed in don't change this message; an
   * empty list means field 1 is absent on the wire.
   */
  val user_ids: List<String> = immutableCopyOf("user_ids", user_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DenyStageAccessRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (user_ids != other.user_ids) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached hash lives in the base class, where 0 means not yet computed; a hash that really
    // is 0 is simply recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + user_ids.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a default instance prints as DenyStageAccessRequest{}.
    if (user_ids.isNotEmpty()) result += """user_ids=${sanitize(user_ids)}"""
    return result.joinToString(prefix = "DenyStageAccessRequest{", separator = ", ", postfix = "}")
  }

  fun copy(user_ids: List<String> = this.user_ids, unknownFields: ByteString = this.unknownFields):
      DenyStageAccessRequest = DenyStageAccessRequest(user_ids, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<DenyStageAccessRequest> = object :
        ProtoAdapter<DenyStageAccessRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      DenyStageAccessRequest::class, 
      "type.googleapis.com/socket.livestreaming.DenyStageAccessRequest", 
      PROTO_3, 
      null, 
      "socket/livestreaming.proto"
    ) {
      override fun encodedSize(value: DenyStageAccessRequest): Int {
        var size = value.unknownFields.size
        // Each id costs one tag byte, a length varint and its UTF-8 bytes; for ["ab"] that is 1 +
        // 1 + 2 = 4 bytes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.user_ids)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DenyStageAccessRequest) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.user_ids)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so unknown bytes are written first to
      // land after field 1, matching the forward encoder's layout.
      override fun encode(writer: ReverseProtoWriter, value: DenyStageAccessRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.user_ids)
      }

      override fun decode(reader: ProtoReader): DenyStageAccessRequest {
        val user_ids = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each occurrence of tag 1 appends one id, so repeated and duplicate ids are kept in
            // order.
            1 -> user_ids.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return DenyStageAccessRequest(
          user_ids = user_ids,
          unknownFields = unknownFields
        )
      }

      // Plain strings have no redaction rule, so only the unknown bytes are dropped.
      override fun redact(value: DenyStageAccessRequest): DenyStageAccessRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
