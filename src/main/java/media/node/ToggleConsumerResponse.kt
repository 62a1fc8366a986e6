/*
 * Represents a reply with no declared fields, so its only state is the unknown-field bytes kept
 * from decoding. The companion ADAPTER collects every tag it reads into those bytes and writes
 * them back unchanged, so the encoded size equals their length. Equality, hashing and redaction
 * therefore all work on that byte string alone.
 */
package media.node

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class ToggleConsumerResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ToggleConsumerResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ToggleConsumerResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the messages with fields, the hash is computed from the bytes on each call rather than
   * cached.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Unknown bytes are never shown, so two unequal responses can print the same text.
   */
  override fun toString(): String = "ToggleConsumerResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): ToggleConsumerResponse =
      ToggleConsumerResponse(unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<ToggleConsumerResponse> = object :
        ProtoAdapter<ToggleConsumerResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ToggleConsumerResponse::class, 
      "type.googleapis.com/media.node.ToggleConsumerResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: ToggleConsumerResponse): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: ToggleConsumerResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ToggleConsumerResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ToggleConsumerResponse {
        // Every tag is stored as unknown, so an empty input yields a response equal to one built
        // with defaults.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return ToggleConsumerResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction empties the bytes, leaving a response equal to a default-constructed one.
      override fun redact(value: ToggleConsumerResponse): ToggleConsumerResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
