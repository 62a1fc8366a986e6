/*
 * Holds a two-string proto3 message as an immutable value and converts it to and from protobuf
 * bytes through the companion ADAPTER. Fields equal to the empty string are not written, and
 * absent fields decode as the empty string. Tags it does not recognise are kept in unknownFields,
 * so a decode followed by an encode keeps them.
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
 * Built with no arguments, an instance encodes to zero bytes unless unknownFields is non-empty.
 */
class Fingerprint(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val algorithm: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    declaredName = "value",
  )
  val value_: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Fingerprint, Nothing>(ADAPTER, unknownFields) {
  /**
   * Any argument left out keeps this instance's value, unknownFields included.
   */
  fun copy(
    algorithm: String = this.algorithm,
    value_: String = this.value_,
    unknownFields: ByteString = this.unknownFields,
  ): Fingerprint = Fingerprint(algorithm, value_, unknownFields)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two instances with equal algorithm and value_ are still unequal when their unknownFields bytes
   * differ.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Fingerprint) return false
    if (unknownFields != other.unknownFields) return false
    if (algorithm != other.algorithm) return false
    if (value_ != other.value_) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
   * hash that really is 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + algorithm.hashCode()
      result = result * 37 + value_.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """algorithm=${sanitize(algorithm)}"""
    result += """value_=${sanitize(value_)}"""
    return result.joinToString(prefix = "Fingerprint{", separator = ", ", postfix = "}")
  }

  companion object {
    val ADAPTER: ProtoAdapter<Fingerprint> = object : ProtoAdapter<Fingerprint>(
      FieldEncoding.LENGTH_DELIMITED, 
      Fingerprint::class, 
      "type.googleapis.com/media.Fingerprint", 
      PROTO_3, 
      null, 
      "media/common.proto"
    ) {
      // This must match encode byte for byte. For algorithm "abc" and an empty value_ it counts
      // one tag byte, one length byte and three data bytes, 5 in all, plus the unknownFields size.
      override fun encodedSize(value: Fingerprint): Int {
        var size = value.unknownFields.size
        if (value.algorithm != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.algorithm)
        if (value.value_ != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.value_)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Fingerprint) {
        if (value.algorithm != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.algorithm)
        if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end. Writing unknownFields first and tag 1
      // last gives the same order as the forward encode: tag 1, tag 2, then unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: Fingerprint) {
        writer.writeBytes(value.unknownFields)
        if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
        if (value.algorithm != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.algorithm)
      }

      override fun decode(reader: ProtoReader): Fingerprint {
        var algorithm: String = ""
        var value_: String = ""
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // When a tag repeats, each read overwrites the last, so the final occurrence wins.
              1 -> algorithm = ProtoAdapter.STRING.decode(reader)
              2 -> value_ = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
        return Fingerprint(
          algorithm = algorithm,
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is dropped; algorithm and value_ are kept.
      override fun redact(value: Fingerprint): Fingerprint = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
