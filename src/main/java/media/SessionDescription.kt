/*
 * An immutable proto3 message of a Target and two strings, type and sdp, plus the raw bytes of
 * fields it does not recognise. The companion ADAPTER does all the wire work: encodedSize and both
 * encode paths skip the same default-valued fields, and decode builds a fresh instance from the
 * tags it reads. Changes go through copy, which redact also uses.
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
import kotlin.DeprecationLevel
import okio.ByteString

public class SessionDescription(
  @field:WireField(
    tag = 1,
    adapter = "media.Target#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val target: Target = Target.PUBLISHER,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val type: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val sdp: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SessionDescription, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and always throws an AssertionError; instances come from the constructor,
   * copy or ADAPTER.decode.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two descriptions with equal fields but different unrecognised bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SessionDescription) return false
    if (unknownFields != other.unknownFields) return false
    if (target != other.target) return false
    if (type != other.type) return false
    if (sdp != other.sdp) return false
    return true
  }

  /**
   * Cached in the base message's hashCode field, with 0 meaning not yet computed, so a true hash
   * of 0 is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + target.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + sdp.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """target=$target"""
    result += """type=${sanitize(type)}"""
    result += """sdp=${sanitize(sdp)}"""
    return result.joinToString(prefix = "SessionDescription{", separator = ", ", postfix = "}")
  }

  public fun copy(
    target: Target = this.target,
    type: String = this.type,
    sdp: String = this.sdp,
    unknownFields: ByteString = this.unknownFields,
  ): SessionDescription = SessionDescription(target, type, sdp, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<SessionDescription> = object :
        ProtoAdapter<SessionDescription>(
      FieldEncoding.LENGTH_DELIMITED, 
      SessionDescription::class, 
      "type.googleapis.com/media.SessionDescription", 
      PROTO_3, 
      null, 
      "media/common.proto"
    ) {
      // Must match encode byte for byte: target SUBSCRIBER, type "offer" and an empty sdp give 2
      // bytes for tag 1 and 7 for tag 2 (key, length 5, text), so 9.
      override fun encodedSize(`value`: SessionDescription): Int {
        var size = value.unknownFields.size
        // PUBLISHER and empty strings are proto3 defaults left off the wire, so a default
        // description with no unknown bytes has size 0.
        if (value.target != Target.PUBLISHER) size += Target.ADAPTER.encodedSizeWithTag(1,
            value.target)
        if (value.type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.type)
        if (value.sdp != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.sdp)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SessionDescription) {
        if (value.target != Target.PUBLISHER) Target.ADAPTER.encodeWithTag(writer, 1, value.target)
        if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type)
        if (value.sdp != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sdp)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so writing unknown bytes first and tags 3 down to 1
      // gives the forward encode's byte order.
      override fun encode(writer: ReverseProtoWriter, `value`: SessionDescription) {
        writer.writeBytes(value.unknownFields)
        if (value.sdp != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sdp)
        if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type)
        if (value.target != Target.PUBLISHER) Target.ADAPTER.encodeWithTag(writer, 1, value.target)
      }

      // Locals start at the defaults, so a missing tag keeps its default and a repeated tag keeps
      // the last value read.
      override fun decode(reader: ProtoReader): SessionDescription {
        var target: Target = Target.PUBLISHER
        var type: String = ""
        var sdp: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A number outside Target does not fail the decode: it is kept as an unknown varint
            // under tag 1 and target stays PUBLISHER, so 7 on the wire reads as PUBLISHER yet is
            // written back out as 7.
            1 -> try {
              target = Target.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> type = ProtoAdapter.STRING.decode(reader)
            3 -> sdp = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SessionDescription(
          target = target,
          type = type,
          sdp = sdp,
          unknownFields = unknownFields
        )
      }

      // Clears only the unknown bytes; no field is marked redacted, so target, type and sdp
      // survive.
      override fun redact(`value`: SessionDescription): SessionDescription = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
