/*
 * Holds a vote request made of a poll id string and an unsigned 64-bit index, and turns it into
 * protobuf bytes and back through the companion ADAPTER. The constructor hands ADAPTER and any
 * unknown field bytes up to Message, and equals, hashCode and copy all include those bytes. A
 * field at its proto3 default is left off the wire, so encodedSize and both encode methods must
 * test the same conditions.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class VotePollRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pollId",
  )
  public val poll_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val index: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<VotePollRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError and is hidden from Kotlin callers, so changed values are made
   * with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VotePollRequest) return false
    // Unknown bytes take part in equality, so two requests with the same poll_id and index but
    // different preserved unknown data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (poll_id != other.poll_id) return false
    if (index != other.index) return false
    return true
  }

  public override fun hashCode(): Int {
    // Caches in the inherited hashCode field and treats 0 as not yet computed, so a hash that
    // really works out to 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + poll_id.hashCode()
      result = result * 37 + index.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """poll_id=${sanitize(poll_id)}"""
    result += """index=$index"""
    return result.joinToString(prefix = "VotePollRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    poll_id: String = this.poll_id,
    index: Long = this.index,
    unknownFields: ByteString = this.unknownFields,
  ): VotePollRequest = VotePollRequest(poll_id, index, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<VotePollRequest> = object : ProtoAdapter<VotePollRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      VotePollRequest::class, 
      "type.googleapis.com/socket.polls.VotePollRequest", 
      Syntax.PROTO_3, 
      null, 
      "socket/polls.proto"
    ) {
      // Must match encode byte for byte: poll_id "ab" with index 5 gives 1 key byte + 1 length
      // byte + 2 chars, then 1 key byte + 1 varint byte, so 6 plus any unknown bytes.
      public override fun encodedSize(value: VotePollRequest): Int {
        var size = value.unknownFields.size
        if (value.poll_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.poll_id)
        if (value.index != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.index)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: VotePollRequest): Unit {
        if (value.poll_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.poll_id)
        if (value.index != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.index)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so unknown bytes come first and tag 2 is written
      // before tag 1 to produce the same order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, value: VotePollRequest): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.index != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.index)
        if (value.poll_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.poll_id)
      }

      public override fun decode(reader: ProtoReader): VotePollRequest {
        var poll_id: String = ""
        var index: Long = 0L
        // forEachTag returns the bytes of each tag passed to readUnknownField, so unmapped fields
        // survive decoding and are written back on encode. A repeated tag overwrites the earlier
        // value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> poll_id = ProtoAdapter.STRING.decode(reader)
            2 -> index = ProtoAdapter.UINT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return VotePollRequest(
          poll_id = poll_id,
          index = index,
          unknownFields = unknownFields
        )
      }

      // Only unknown bytes are dropped, and poll_id and index are kept.
      public override fun redact(value: VotePollRequest): VotePollRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
