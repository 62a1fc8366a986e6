/*
 * Carries an ordered list of SelectedPeersDiffEntry values as repeated field 1 of a proto3
 * message. Each entry is written as its own length-delimited record through
 * SelectedPeersDiffEntry.ADAPTER. Decode appends one entry for each tag-1 record, in the order the
 * records arrive. Unrecognised tags are kept in unknownFields and emitted again on encode. redact
 * delegates to the entry adapter for every element.
 */
package media.edge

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
import kotlin.DeprecationLevel
import okio.ByteString

public class SelectedPeersDiffResponse(
  entries: List<SelectedPeersDiffEntry> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SelectedPeersDiffResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "media.edge.SelectedPeersDiffEntry#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * Stores an immutable copy of the passed list, so later changes to a caller's mutable list do
   * not reach this message.
   */
  public val entries: List<SelectedPeersDiffEntry> = immutableCopyOf("entries", entries)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public fun copy(entries: List<SelectedPeersDiffEntry> = this.entries, unknownFields: ByteString =
      this.unknownFields): SelectedPeersDiffResponse = SelectedPeersDiffResponse(entries,
      unknownFields)

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SelectedPeersDiffResponse) return false
    if (unknownFields != other.unknownFields) return false
    // List equality is element by element and in order, so the same entries in a different order
    // are not equal.
    if (entries != other.entries) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The cached hash follows the same rule as in SelectedPeersDiffEntry: 0 means not yet
      // computed.
      result = result * 37 + entries.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list prints as SelectedPeersDiffResponse{} with no entries field.
    if (entries.isNotEmpty()) result += """entries=$entries"""
    return result.joinToString(prefix = "SelectedPeersDiffResponse{", separator = ", ", postfix =
        "}")
  }

  public companion object {
    public val ADAPTER: ProtoAdapter<SelectedPeersDiffResponse> = object :
        ProtoAdapter<SelectedPeersDiffResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SelectedPeersDiffResponse::class, 
      "type.googleapis.com/media.edge.SelectedPeersDiffResponse", 
      PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      public override fun encodedSize(`value`: SelectedPeersDiffResponse): Int {
        var size = value.unknownFields.size
        // An empty list adds 0 bytes. Each entry costs a tag byte, a length prefix and its own
        // encoded size, so two 6-byte entries give 2 × (1 + 1 + 6) = 16.
        size += SelectedPeersDiffEntry.ADAPTER.asRepeated().encodedSizeWithTag(1, value.entries)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SelectedPeersDiffResponse) {
        SelectedPeersDiffEntry.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.entries)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes go first because this writer builds output back to front, leaving the
      // entries ahead of them in the final bytes.
      public override fun encode(writer: ReverseProtoWriter, `value`: SelectedPeersDiffResponse) {
        writer.writeBytes(value.unknownFields)
        SelectedPeersDiffEntry.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.entries)
      }

      public override fun decode(reader: ProtoReader): SelectedPeersDiffResponse {
        val entries = mutableListOf<SelectedPeersDiffEntry>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Every tag-1 record becomes a new entry, so duplicate entries are kept rather than
            // merged.
            1 -> entries.add(SelectedPeersDiffEntry.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return SelectedPeersDiffResponse(
          entries = entries,
          unknownFields = unknownFields
        )
      }

      // Each element is redacted through the entry adapter, which drops that entry's unknown
      // fields, and this message's own unknown fields are cleared too.
      public override fun redact(`value`: SelectedPeersDiffResponse): SelectedPeersDiffResponse =
          value.copy(
        entries = value.entries.redactElements(SelectedPeersDiffEntry.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
