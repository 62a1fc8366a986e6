/*
 * Holds a participant id and a display name as proto3 string fields 1 and 2, and turns them into
 * bytes and back through ADAPTER. An empty string is treated as unset: it adds no size, is not
 * written, and is the value decode falls back to when the tag is absent. Tags other than 1 and 2
 * survive a round trip in unknownFields, which also take part in equals and hashCode, and only
 * redact empties them.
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

public class PeerDisplayNameEditRequest(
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
) : Message<PeerDisplayNameEditRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin; use the constructor or copy instead.
   */
  override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two messages with equal strings still differ if their retained unknown bytes differ.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerDisplayNameEditRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (participant_id != other.participant_id) return false
    if (display_name != other.display_name) return false
    return true
  }

  override fun hashCode(): Int {
    // A computed hash is stored in the inherited slot so later calls skip the work. A stored 0
    // reads as not yet computed, so a real hash of 0 is rebuilt each time.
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
   * Only the two strings appear in the text; unknown fields are not shown.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """participant_id=${sanitize(participant_id)}"""
    result += """display_name=${sanitize(display_name)}"""
    return result.joinToString(prefix = "PeerDisplayNameEditRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep the current values; for example, copy(participant_id = y) keeps the
   * name and unknown bytes.
   */
  fun copy(
    participant_id: String = this.participant_id,
    display_name: String = this.display_name,
    unknownFields: ByteString = this.unknownFields,
  ): PeerDisplayNameEditRequest = PeerDisplayNameEditRequest(participant_id, display_name,
      unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<PeerDisplayNameEditRequest> = object :
        ProtoAdapter<PeerDisplayNameEditRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerDisplayNameEditRequest::class, 
      "type.googleapis.com/media.edge.PeerDisplayNameEditRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(`value`: PeerDisplayNameEditRequest): Int {
        var size = value.unknownFields.size
        // Adds tag, length prefix and UTF-8 bytes for each non-empty string. A 2-character ASCII
        // display_name counts 1 + 1 + 2 = 4 bytes.
        if (value.participant_id != "") size += STRING.encodedSizeWithTag(1, value.participant_id)
        if (value.display_name != "") size += STRING.encodedSizeWithTag(2, value.display_name)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PeerDisplayNameEditRequest) {
        // Known fields go out in tag order, and retained unknown bytes are appended after them.
        if (value.participant_id != "") STRING.encodeWithTag(writer, 1, value.participant_id)
        if (value.display_name != "") STRING.encodeWithTag(writer, 2, value.display_name)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PeerDisplayNameEditRequest) {
        // Written back to front so that the finished buffer matches the forward encoder's byte
        // order.
        writer.writeBytes(value.unknownFields)
        if (value.display_name != "") STRING.encodeWithTag(writer, 2, value.display_name)
        if (value.participant_id != "") STRING.encodeWithTag(writer, 1, value.participant_id)
      }

      override fun decode(reader: ProtoReader): PeerDisplayNameEditRequest {
        var participant_id: String = ""
        var display_name: String = ""
        // A repeated tag overwrites the earlier value. Any tag other than 1 or 2 is copied into
        // the unknown bytes that forEachTag returns.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> participant_id = STRING.decode(reader)
            2 -> display_name = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerDisplayNameEditRequest(
          participant_id = participant_id,
          display_name = display_name,
          unknownFields = unknownFields
        )
      }

      // Clears only the unknown bytes; participant_id and display_name pass through unchanged.
      override fun redact(`value`: PeerDisplayNameEditRequest): PeerDisplayNameEditRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version id for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
