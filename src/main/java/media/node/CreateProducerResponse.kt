/*
 * Holds the reply to a producer-creation call as an immutable proto3 message with a string id and
 * an optional SessionDescription, and converts it to and from protobuf bytes through the Wire
 * ProtoAdapter in its companion. Encoding skips an empty id and a null description. Decoding
 * rebuilds an instance and keeps any unrecognised tags in unknownFields, so they are written back
 * out unchanged. equals, hashCode and copy all include unknownFields, so two messages that differ
 * only in unrecognised bytes are not equal.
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
import com.squareup.wire.internal.sanitize
import media.SessionDescription
import okio.ByteString

/**
 * The defaults are the proto3 identity values, so a message built with no arguments encodes to
 * zero bytes.
 */
class CreateProducerResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "producerId",
    label = WireField.Label.OMIT_IDENTITY
  )
  val producer_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "media.SessionDescription#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  val description: SessionDescription? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CreateProducerResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * The annotation hides this from Kotlin callers, and calling it from elsewhere always throws
   * AssertionError; use copy to derive a changed message.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateProducerResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (producer_id != other.producer_id) return false
    if (description != other.description) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // The hash is cached in the base class field, where 0 means not yet computed, so a hash that
    // happens to be 0 is recomputed on each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + producer_id.hashCode()
      result = result * 37 + (description?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The id goes through sanitize before it is printed. The description uses its own toString and
    // is left out when null.
    result += """producer_id=${sanitize(producer_id)}"""
    if (description != null) result += """description=$description"""
    return result.joinToString(prefix = "CreateProducerResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    producer_id: String = this.producer_id,
    description: SessionDescription? = this.description,
    unknownFields: ByteString = this.unknownFields
  ): CreateProducerResponse = CreateProducerResponse(producer_id, description, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    val ADAPTER: ProtoAdapter<CreateProducerResponse> = object :
        ProtoAdapter<CreateProducerResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateProducerResponse::class, 
      "type.googleapis.com/media.node.CreateProducerResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: CreateProducerResponse): Int {
        var size = value.unknownFields.size
        // Example: producer_id "abc" adds 5 bytes: one for the tag-1 key, one for the length and
        // three for the characters.
        if (value.producer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.producer_id)
        if (value.description != null) size += SessionDescription.ADAPTER.encodedSizeWithTag(2,
            value.description)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CreateProducerResponse) {
        if (value.producer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.producer_id)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 2,
            value.description)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the back, so fields are written in the opposite
      // order to the forward encode. The finished bytes still read tag 1, then tag 2, then unknown
      // fields.
      override fun encode(writer: ReverseProtoWriter, value: CreateProducerResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 2,
            value.description)
        if (value.producer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.producer_id)
      }

      override fun decode(reader: ProtoReader): CreateProducerResponse {
        var producer_id: String = ""
        var description: SessionDescription? = null
        // forEachTag reads to the end of the message and returns the bytes gathered by
        // readUnknownField. A repeated tag overwrites the earlier value, so the last occurrence
        // wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> producer_id = ProtoAdapter.STRING.decode(reader)
            2 -> description = SessionDescription.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateProducerResponse(
          producer_id = producer_id,
          description = description,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps producer_id, redacts the nested description with its own adapter and drops
      // all unknown fields.
      override fun redact(value: CreateProducerResponse): CreateProducerResponse = value.copy(
        description = value.description?.let(SessionDescription.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
