/*
 * Carries one proto3 int32, an audio level under tag 1, as an immutable message whose companion
 * ADAPTER handles protobuf binary encoding. The field omits its identity value, so 0 is never
 * written and a missing tag decodes back to 0; the two cases cannot be told apart after a round
 * trip. Unrecognised fields read while decoding are kept as raw bytes and written back after the
 * known field.
 */
package media.node

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.DeprecationLevel
import okio.ByteString

public class AudioLevelsRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "audioLevel",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val audio_level: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AudioLevelsRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; copy is the way to derive a changed message in Kotlin.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AudioLevelsRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (audio_level != other.audio_level) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // The cache treats 0 as not yet computed, so a real hash of 0 is recomputed on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + audio_level.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The level is printed even when 0, so a default instance shows
    // AudioLevelsRequest{audio_level=0}.
    result += """audio_level=$audio_level"""
    return result.joinToString(prefix = "AudioLevelsRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(audio_level: Int = this.audio_level, unknownFields: ByteString =
      this.unknownFields): AudioLevelsRequest = AudioLevelsRequest(audio_level, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<AudioLevelsRequest> = object : ProtoAdapter<AudioLevelsRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      AudioLevelsRequest::class, 
      "type.googleapis.com/media.node.AudioLevelsRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(`value`: AudioLevelsRequest): Int {
        var size = value.unknownFields.size
        // Worked sizes: 5 takes one tag byte plus one varint byte, 2 in all. 300 takes 1 + 2 = 3.
        // A negative value such as -1 is sign-extended to ten varint bytes, 11 in all. 0 adds
        // nothing.
        if (value.audio_level != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.audio_level)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: AudioLevelsRequest) {
        if (value.audio_level != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.audio_level)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes are written first because the reverse writer prepends, which leaves tag 1
      // ahead of them in the final output, matching the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: AudioLevelsRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.audio_level != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.audio_level)
      }

      override fun decode(reader: ProtoReader): AudioLevelsRequest {
        var audio_level: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read wins. Every other tag is kept
            // as raw unknown bytes.
            1 -> audio_level = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AudioLevelsRequest(
          audio_level = audio_level,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so only the unrecognised bytes are dropped.
      override fun redact(`value`: AudioLevelsRequest): AudioLevelsRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
