/*
 * Describes a paged peer-info query in proto3: a search string plus limit and offset, each
 * defaulting to its zero value, together with any unknown fields kept from decoding. The companion
 * ADAPTER writes fields 1, 2 and 3 only when they differ from their defaults. It reads them back
 * in any order and folds unrecognised tags into unknownFields. equals, hashCode and copy cover all
 * three fields and the unknown bytes, while redact clears only the unknown bytes.
 */
package socket.room

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

class RoomPeersInfoRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "seachQuery",
  )
  val seach_query: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val limit: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val offset: Int = 0,
  unknownFields: okio.ByteString = okio.ByteString.EMPTY,
) : Message<RoomPeersInfoRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown fields take part in the comparison, so requests with equal seach_query, limit and
   * offset but different unrecognised bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RoomPeersInfoRequest) return false
    return unknownFields == other.unknownFields
        && seach_query == other.seach_query
        && limit == other.limit
        && offset == other.offset
  }

  /**
   * Starts from the unknown-fields hash and folds in seach_query, limit and offset in that order
   * with multiplier 37. Zero in the cached slot means not yet computed.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + seach_query.hashCode()
      result = result * 37 + limit.hashCode()
      result = result * 37 + offset.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Only the string field goes through sanitize before joining, while limit and offset are
    // printed as raw numbers.
    result += """seach_query=${sanitize(seach_query)}"""
    result += """limit=$limit"""
    result += """offset=$offset"""
    return result.joinToString(prefix = "RoomPeersInfoRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    seach_query: String = this.seach_query,
    limit: Int = this.limit,
    offset: Int = this.offset,
    unknownFields: okio.ByteString = this.unknownFields,
  ): RoomPeersInfoRequest = RoomPeersInfoRequest(seach_query, limit, offset, unknownFields)

  public companion object {
    @Suppress("JAVA_CLASS_ON_COMPANION")
    public val ADAPTER: ProtoAdapter<RoomPeersInfoRequest> = object : ProtoAdapter<RoomPeersInfoRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RoomPeersInfoRequest::class, 
      "type.googleapis.com/socket.room.RoomPeersInfoRequest", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      public override fun encodedSize(`value`: RoomPeersInfoRequest): Int {
        var size = value.unknownFields.size
        // A seach_query of "abc" costs one tag byte, one length byte and three UTF-8 bytes, 5 in
        // all. An empty string adds nothing, because it equals the default.
        if (value.seach_query != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.seach_query)
        // A limit of 20 adds 2 bytes: tag byte 0x10 and one varint byte. A negative limit or
        // offset is sign-extended on the wire, so it costs a ten-byte varint plus its tag.
        if (value.limit != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.limit)
        if (value.offset != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.offset)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: RoomPeersInfoRequest) {
        if (value.seach_query != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.seach_query)
        if (value.limit != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.limit)
        if (value.offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.offset)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds the output from the end, so the fields go in reverse order here:
      // unknown bytes, then offset, limit and seach_query. This yields the same byte order as the
      // forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: RoomPeersInfoRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.offset)
        if (value.limit != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.limit)
        if (value.seach_query != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.seach_query)
      }

      public override fun decode(reader: ProtoReader): RoomPeersInfoRequest {
        var seach_query: String = ""
        var limit: Int = 0
        var offset: Int = 0
        // forEachTag returns the unknown fields it gathered, so any field number other than 1 to 3
        // is kept rather than lost. A later repeat of a known tag overwrites the earlier value,
        // and missing tags keep their zero defaults.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> seach_query = ProtoAdapter.STRING.decode(reader)
            2 -> limit = ProtoAdapter.INT32.decode(reader)
            3 -> offset = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RoomPeersInfoRequest(
          seach_query = seach_query,
          limit = limit,
          offset = offset,
          unknownFields = unknownFields
        )
      }

      // The search string, limit and offset are copied unchanged, and only the unknown bytes are
      // emptied.
      public override fun redact(`value`: RoomPeersInfoRequest): RoomPeersInfoRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
