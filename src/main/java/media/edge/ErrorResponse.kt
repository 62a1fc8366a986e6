/*
 * A protobuf message with two proto3 scalar fields, a text message and an integer id, that also
 * keeps any unknown-field bytes. The companion ADAPTER decodes tags 1 and 2 into those fields and
 * keeps other tags as unknown bytes. Its encoders skip any field still at its default, so a
 * default instance adds nothing to the unknown bytes. Equality covers both fields and the unknown
 * bytes. The hash is computed once and then cached on the base message.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * OMIT_IDENTITY means an empty string or zero is never written, so on decode a missing field and a
 * default value look the same.
 */
class ErrorResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "errorMessage",
    label = WireField.Label.OMIT_IDENTITY
  )
  val error_message: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "eventId",
    label = WireField.Label.OMIT_IDENTITY
  )
  val event_id: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ErrorResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ErrorResponse) return false
    if (unknownFields != other.unknownFields) return false
    // The order of checks does not matter for the result, since all three must match.
    if (error_message != other.error_message) return false
    if (event_id != other.event_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The cache is 0 until first computed, so a real hash of 0 is simply recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 before adding, so the same two values in swapped roles give
      // different hashes.
      result = result * 37 + error_message.hashCode()
      result = result * 37 + event_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The message goes through sanitize before joining, while event_id is printed as is.
    result += """error_message=${sanitize(error_message)}"""
    result += """event_id=$event_id"""
    return result.joinToString(prefix = "ErrorResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    error_message: String = this.error_message,
    event_id: Int = this.event_id,
    unknownFields: ByteString = this.unknownFields
  ): ErrorResponse {
    return ErrorResponse(error_message, event_id, unknownFields)
  }

  companion object {
    val ADAPTER: ProtoAdapter<ErrorResponse> = object : ProtoAdapter<ErrorResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      ErrorResponse::class,
      "type.googleapis.com/media.edge.ErrorResponse",
      Syntax.PROTO_3,
      null,
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: ErrorResponse): Int {
        var size = value.unknownFields.size
        // A tag-1 key takes one byte, so the message "ab" adds 1 key + 1 length + 2 = 4 bytes.
        if (value.error_message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.error_message)
        // An event_id of 5 adds 2 bytes, but a negative id becomes a 10-byte varint, so it adds 11
        // bytes.
        if (value.event_id != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.event_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ErrorResponse) {
        // Known fields are written in ascending tag order, with unknown bytes last.
        if (value.error_message != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.error_message)
        if (value.event_id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.event_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ErrorResponse) {
        // This writer fills its buffer from the back, so writing in reverse order gives the same
        // bytes as the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.event_id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.event_id)
        if (value.error_message != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.error_message)
      }

      override fun decode(reader: ProtoReader): ErrorResponse {
        var error_message: String = ""
        var event_id: Int = 0
        // If a tag occurs more than once, each assignment overwrites the last, so the final value
        // wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> error_message = ProtoAdapter.STRING.decode(reader)
            2 -> event_id = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ErrorResponse(
          error_message = error_message,
          event_id = event_id,
          unknownFields = unknownFields
        )
      }

      // Only unknown bytes are removed; both the message text and the id stay visible in the
      // redacted copy.
      override fun redact(value: ErrorResponse): ErrorResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
