/*
 * Represents one selected-peer entry, a string peer id paired with an Int priority, as a proto3
 * message that the companion ADAPTER reads and writes. Fields equal to their defaults (empty
 * string, zero) are left out on encode, and decode restores those same defaults when a tag is
 * absent. Tags the decoder does not recognise are kept as raw bytes in unknownFields and written
 * back on encode. equals and hashCode both include unknownFields, so two entries with the same
 * peer and priority but different unknown bytes are not equal.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

public class SelectedPeersDiffEntry(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "peerId",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val peer_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val priority: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SelectedPeersDiffEntry, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws AssertionError; use copy to derive a changed
   * instance.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Each argument defaults to the current value, so copy(priority = 2) keeps peer_id and
   * unknownFields.
   */
  public fun copy(
    peer_id: String = this.peer_id,
    priority: Int = this.priority,
    unknownFields: ByteString = this.unknownFields,
  ): SelectedPeersDiffEntry = SelectedPeersDiffEntry(peer_id, priority, unknownFields)

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SelectedPeersDiffEntry) return false
    if (unknownFields != other.unknownFields) return false
    if (peer_id != other.peer_id) return false
    if (priority != other.priority) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed. A result
    // that really is 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + peer_id.hashCode()
      result = result * 37 + priority.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Gives output such as SelectedPeersDiffEntry{peer_id=a, priority=3}.
    result += """peer_id=${sanitize(peer_id)}"""
    result += """priority=$priority"""
    return result.joinToString(prefix = "SelectedPeersDiffEntry{", separator = ", ", postfix = "}")
  }

  public companion object {
    public val ADAPTER: ProtoAdapter<SelectedPeersDiffEntry> = object :
        ProtoAdapter<SelectedPeersDiffEntry>(
      FieldEncoding.LENGTH_DELIMITED, 
      SelectedPeersDiffEntry::class, 
      "type.googleapis.com/media.edge.SelectedPeersDiffEntry", 
      PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      public override fun encodedSize(`value`: SelectedPeersDiffEntry): Int {
        var size = value.unknownFields.size
        // Must match what encode writes. For peer_id "ab" and priority 5, the string costs 1 tag
        // byte + 1 length byte + 2 bytes = 4, and the int costs 1 tag byte + 1 varint byte = 2, so
        // the size is 6 plus the unknown bytes.
        if (value.peer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.peer_id)
        if (value.priority != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.priority)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SelectedPeersDiffEntry) {
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
        if (value.priority != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.priority)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields are written in the opposite
      // order. The resulting bytes still read peer_id, then priority, then unknown fields, the
      // same as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: SelectedPeersDiffEntry) {
        writer.writeBytes(value.unknownFields)
        if (value.priority != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.priority)
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
      }

      public override fun decode(reader: ProtoReader): SelectedPeersDiffEntry {
        var peer_id: String = ""
        var priority: Int = 0
        // forEachTag returns the bytes of every unhandled tag. If tag 1 or 2 appears more than
        // once, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> peer_id = ProtoAdapter.STRING.decode(reader)
            2 -> priority = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SelectedPeersDiffEntry(
          peer_id = peer_id,
          priority = priority,
          unknownFields = unknownFields
        )
      }

      // No field here is marked redacted, so redaction only drops unknownFields and keeps peer_id
      // and priority.
      public override fun redact(`value`: SelectedPeersDiffEntry): SelectedPeersDiffEntry =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
