/*
 * An immutable proto3 message of three flags, audio, video and lock, plus any unrecognised field
 * bytes. The companion ADAPTER sizes, writes and reads it; a false flag is the default and never
 * reaches the wire, so sizing and both encoders test each flag the same way, and decode starts
 * every flag at false.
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
import kotlin.DeprecationLevel
import okio.ByteString

public class HostMediaControlForAllPeerRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val audio: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val video: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val lock: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<HostMediaControlForAllPeerRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and is hidden from Kotlin callers; build with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * All three flags and the unknown bytes must match for two requests to be equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is HostMediaControlForAllPeerRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (audio != other.audio) return false
    if (video != other.video) return false
    if (lock != other.lock) return false
    return true
  }

  /**
   * Caches the result in the base message's field; 0 marks it as not yet computed, so the block
   * runs on the first call only, unless the hash itself comes out as 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + audio.hashCode()
      result = result * 37 + video.hashCode()
      result = result * 37 + lock.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Flags print as true or false, so no sanitize call is needed here.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """audio=$audio"""
    result += """video=$video"""
    result += """lock=$lock"""
    return result.joinToString(prefix = "HostMediaControlForAllPeerRequest{", separator = ", ",
        postfix = "}")
  }

  /**
   * Returns a new request; the original is never changed.
   */
  public fun copy(
    audio: Boolean = this.audio,
    video: Boolean = this.video,
    lock: Boolean = this.lock,
    unknownFields: ByteString = this.unknownFields,
  ): HostMediaControlForAllPeerRequest = HostMediaControlForAllPeerRequest(audio, video, lock,
      unknownFields)

  public companion object {
    // Registers the type URL and the proto source file name; the message is length-delimited when
    // nested.
    public val ADAPTER: ProtoAdapter<HostMediaControlForAllPeerRequest> = object :
        ProtoAdapter<HostMediaControlForAllPeerRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      HostMediaControlForAllPeerRequest::class, 
      "type.googleapis.com/media.edge.HostMediaControlForAllPeerRequest", 
      PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      // Example: audio true alone is 2 bytes, key 0x08 then value 1; all three true is 6 bytes;
      // all false with no unknown bytes is 0.
      override fun encodedSize(`value`: HostMediaControlForAllPeerRequest): Int {
        var size = value.unknownFields.size
        // Must test the same condition as encode, or the declared size and the written bytes would
        // disagree.
        if (value.audio != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.audio)
        if (value.video != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.video)
        if (value.lock != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.lock)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: HostMediaControlForAllPeerRequest) {
        if (value.audio != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.audio)
        if (value.video != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.video)
        if (value.lock != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.lock)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds from the end, so fields go in tag order 3, 2, 1 after the
      // unknown bytes to come out as 1, 2, 3.
      override fun encode(writer: ReverseProtoWriter, `value`: HostMediaControlForAllPeerRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.lock != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.lock)
        if (value.video != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.video)
        if (value.audio != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.audio)
      }

      // Empty input decodes to all three flags false; a tag such as 9 lands in the unknown fields
      // and is written back on the next encode.
      override fun decode(reader: ProtoReader): HostMediaControlForAllPeerRequest {
        var audio: Boolean = false
        var video: Boolean = false
        var lock: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> audio = ProtoAdapter.BOOL.decode(reader)
            2 -> video = ProtoAdapter.BOOL.decode(reader)
            3 -> lock = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return HostMediaControlForAllPeerRequest(
          audio = audio,
          video = video,
          lock = lock,
          unknownFields = unknownFields
        )
      }

      // Keeps all three flags and drops only the unknown bytes.
      override fun redact(`value`: HostMediaControlForAllPeerRequest):
          HostMediaControlForAllPeerRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
