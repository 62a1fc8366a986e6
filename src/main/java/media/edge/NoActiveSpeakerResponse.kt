/*
 * Models a protobuf message with no declared fields of its own and converts it to and from bytes
 * through ADAPTER. Decoding stores every tag it meets in unknownFields, and encoding writes those
 * bytes back unchanged. Equality and hashing depend on those bytes alone, so a decode-then-encode
 * round trip keeps any fields this class does not know.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.DeprecationLevel
import okio.ByteString

public class NoActiveSpeakerResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NoActiveSpeakerResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws, so instances come only from the constructor or
   * copy.
   */
  override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * With no declared fields, two instances are equal exactly when their unknown-field bytes match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NoActiveSpeakerResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Always returns the same text, whatever unknown bytes are held.
   */
  override fun toString(): String = "NoActiveSpeakerResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): NoActiveSpeakerResponse =
      NoActiveSpeakerResponse(unknownFields)

  public companion object {
    // Encodes as a length-delimited proto3 message, and every step below deals only with unknown
    // fields.
    public val ADAPTER: ProtoAdapter<NoActiveSpeakerResponse> = object :
        ProtoAdapter<NoActiveSpeakerResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      NoActiveSpeakerResponse::class, 
      "type.googleapis.com/media.edge.NoActiveSpeakerResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(`value`: NoActiveSpeakerResponse): Int {
        // The size is just the retained unknown bytes, so a message with none encodes to zero
        // bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: NoActiveSpeakerResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: NoActiveSpeakerResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): NoActiveSpeakerResponse {
        // Every tag falls to the else branch, so readUnknownField keeps it and forEachTag returns
        // all collected bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return NoActiveSpeakerResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction drops the unknown bytes, which leaves an empty message.
      override fun redact(`value`: NoActiveSpeakerResponse): NoActiveSpeakerResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version id for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
