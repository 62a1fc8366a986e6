/*
 * Holds a proto3 message of two 32-bit integers, a string and a 64-bit integer as an immutable
 * value, with the companion ADAPTER converting it to and from protobuf bytes. A field equal to its
 * default (0, 0L or the empty string) is neither counted nor written, and a field missing from the
 * input decodes to that default. Unrecognised tags pass through unchanged in unknownFields, which
 * also take part in equals and hashCode. The size, forward and reverse encoders must agree field
 * for field.
 */
package media

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * With all defaults and empty unknownFields, an instance encodes to zero bytes.
 */
class NestedScore(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "encodingIdx",
  )
  val encoding_idx: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val rid: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val score: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val ssrc: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NestedScore, Nothing>(ADAPTER, unknownFields) {
  /**
   * Any argument left out keeps this instance's value.
   */
  fun copy(
    encoding_idx: Int = this.encoding_idx,
    rid: String = this.rid,
    score: Int = this.score,
    ssrc: Long = this.ssrc,
    unknownFields: ByteString = this.unknownFields,
  ): NestedScore = NestedScore(encoding_idx, rid, score, ssrc, unknownFields)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes are compared first, then each known field in tag order. The first mismatch
   * returns false.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NestedScore) return false
    if (unknownFields != other.unknownFields) return false
    if (encoding_idx != other.encoding_idx) return false
    if (rid != other.rid) return false
    if (score != other.score) return false
    if (ssrc != other.ssrc) return false
    return true
  }

  /**
   * Each field is folded in tag order, with unknownFields first. The result is cached in the
   * inherited hashCode field, and 0 marks it as not yet computed.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + encoding_idx.hashCode()
      result = result * 37 + rid.hashCode()
      result = result * 37 + score.hashCode()
      result = result * 37 + ssrc.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Only rid passes through sanitize; the numeric fields are printed as they are.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """encoding_idx=$encoding_idx"""
    result += """rid=${sanitize(rid)}"""
    result += """score=$score"""
    result += """ssrc=$ssrc"""
    return result.joinToString(prefix = "NestedScore{", separator = ", ", postfix = "}")
  }

  companion object {
    val ADAPTER: ProtoAdapter<NestedScore> = object : ProtoAdapter<NestedScore>(
      FieldEncoding.LENGTH_DELIMITED, 
      NestedScore::class, 
      "type.googleapis.com/media.NestedScore", 
      PROTO_3, 
      null, 
      "media/common.proto"
    ) {
      // For score 5 alone the size is 2: one tag byte and one varint byte. A negative encoding_idx
      // or score is sign-extended like an int64, so its value takes 10 bytes, plus the tag byte.
      override fun encodedSize(value: NestedScore): Int {
        var size = value.unknownFields.size
        if (value.encoding_idx != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.encoding_idx)
        if (value.rid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.rid)
        if (value.score != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.score)
        if (value.ssrc != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.ssrc)
        return size
      }

      // Known fields go out in tag order 1 to 4 before any unknown bytes.
      override fun encode(writer: ProtoWriter, value: NestedScore) {
        if (value.encoding_idx != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.encoding_idx)
        if (value.rid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.rid)
        if (value.score != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.score)
        if (value.ssrc != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.ssrc)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so fields are written from tag 4 down to tag 1 after
      // unknownFields. The resulting bytes match the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: NestedScore) {
        writer.writeBytes(value.unknownFields)
        if (value.ssrc != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.ssrc)
        if (value.score != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.score)
        if (value.rid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.rid)
        if (value.encoding_idx != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.encoding_idx)
      }

      override fun decode(reader: ProtoReader): NestedScore {
        var encoding_idx: Int = 0
        var rid: String = ""
        var score: Int = 0
        var ssrc: Long = 0L
        // forEachTag returns the bytes of every tag passed to readUnknownField. For a known tag, a
        // repeat overwrites the earlier value.
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> encoding_idx = ProtoAdapter.INT32.decode(reader)
              2 -> rid = ProtoAdapter.STRING.decode(reader)
              3 -> score = ProtoAdapter.INT32.decode(reader)
              4 -> ssrc = ProtoAdapter.INT64.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
        return NestedScore(
          encoding_idx = encoding_idx,
          rid = rid,
          score = score,
          ssrc = ssrc,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only unknownFields; every known field is kept.
      override fun redact(value: NestedScore): NestedScore = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
