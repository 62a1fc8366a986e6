/*
 * Carries a participant id and a display name as proto3 string fields 1 and 2, and converts them
 * to and from bytes through ADAPTER. Both strings default to empty, and empty means absent: the
 * size and encode steps skip an empty field, and decode leaves a field empty when its tag never
 * appears. Any other tag is kept in unknownFields, which is written after the known fields, counts
 * toward equality and hashing, and is cleared only by redact.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

public class PeerDisplayNameEditBroadcastResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "participantId",
  )
  val participant_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "displayName",
  )
  val display_name: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerDisplayNameEditBroadcastResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws; build instances with the constructor or copy.
   */
  override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown fields are compared too, so two messages with the same strings but different unknown
   * bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerDisplayNameEditBroadcastResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (participant_id != other.participant_id) return false
    if (display_name != other.display_name) return false
    return true
  }

  override fun hashCode(): Int {
    // Caches the hash in the inherited hashCode slot, where 0 means not yet computed, so a hash
    // that really comes out as 0 is recomputed on each call. The value is h(unknownFields)*37*37 +
    // h(participant_id)*37 + h(display_name), and Int overflow wraps.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + participant_id.hashCode()
      result = result * 37 + display_name.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Lists both strings but leaves unknownFields out of the text.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """participant_id=${sanitize(participant_id)}"""
    result += """display_name=${sanitize(display_name)}"""
    return result.joinToString(prefix = "PeerDisplayNameEditBroadcastResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Every argument defaults to the current value, so copy(display_name = x) replaces only the name
   * and keeps the id and the unknown bytes.
   */
  fun copy(
    participant_id: String = this.participant_id,
    display_name: String = this.display_name,
    unknownFields: ByteString = this.unknownFields,
  ): PeerDisplayNameEditBroadcastResponse = PeerDisplayNameEditBroadcastResponse(participant_id,
      display_name, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<PeerDisplayNameEditBroadcastResponse> = object :
        ProtoAdapter<PeerDisplayNameEditBroadcastResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerDisplayNameEditBroadcastResponse::class, 
      "type.googleapis.com/media.edge.PeerDisplayNameEditBroadcastResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(`value`: PeerDisplayNameEditBroadcastResponse): Int {
        var size = value.unknownFields.size
        // An empty string adds nothing. For example, participant_id "abc" adds one tag byte, one
        // length byte and three data bytes, 5 in all.
        if (value.participant_id != "") size += STRING.encodedSizeWithTag(1, value.participant_id)
        if (value.display_name != "") size += STRING.encodedSizeWithTag(2, value.display_name)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PeerDisplayNameEditBroadcastResponse) {
        // Skipping empty strings keeps them off the wire, and decode restores the empty default
        // when the tag is missing.
        if (value.participant_id != "") STRING.encodeWithTag(writer, 1, value.participant_id)
        if (value.display_name != "") STRING.encodeWithTag(writer, 2, value.display_name)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter,
          `value`: PeerDisplayNameEditBroadcastResponse) {
        // The reverse writer fills its buffer from the end, so fields are written in reverse
        // order. This yields the same bytes as the forward encode: tag 1, then tag 2, then unknown
        // fields.
        writer.writeBytes(value.unknownFields)
        if (value.display_name != "") STRING.encodeWithTag(writer, 2, value.display_name)
        if (value.participant_id != "") STRING.encodeWithTag(writer, 1, value.participant_id)
      }

      override fun decode(reader: ProtoReader): PeerDisplayNameEditBroadcastResponse {
        var participant_id: String = ""
        var display_name: String = ""
        // If a tag appears twice, the later value overwrites the earlier one. Tags other than 1
        // and 2 are saved as unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> participant_id = STRING.decode(reader)
            2 -> display_name = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerDisplayNameEditBroadcastResponse(
          participant_id = participant_id,
          display_name = display_name,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed. Both strings are kept, since neither field is marked
      // for redaction.
      override fun redact(`value`: PeerDisplayNameEditBroadcastResponse):
          PeerDisplayNameEditBroadcastResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version id for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
