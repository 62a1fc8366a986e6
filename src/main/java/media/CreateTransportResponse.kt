/*
 * Defines the response to a transport request as an immutable proto3 message (from
 * media/common.proto). It carries the new transport's id, a session description and an optional
 * transcription flag. The companion ADAPTER sizes, encodes and decodes it with Wire. It keeps any
 * unrecognised tags in unknownFields so that they are re-emitted on encode. transport_id uses
 * identity omission, so an empty id is never sent. description and transcription_enabled use null
 * to mean the field is absent.
 */
package media

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class CreateTransportResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "transportId",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val transport_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "media.SessionDescription#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val description: SessionDescription? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "transcriptionEnabled",
  )
  val transcription_enabled: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateTransportResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    level = DeprecationLevel.HIDDEN,
    message = "Shouldn't be used in Kotlin",
  )
  /**
   * This method is always hidden from Kotlin and throws, because no builder exists for this class;
   * build new values with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateTransportResponse) return false
    // Equality also compares unknown field bytes, so responses that differ only in unrecognised
    // data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (transport_id != other.transport_id) return false
    if (description != other.description) return false
    if (transcription_enabled != other.transcription_enabled) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is computed lazily and stored in the base class. A hash that works out to exactly 0
    // is recomputed on every call, because 0 is the marker for a value not yet computed.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + transport_id.hashCode()
      result = result * 37 + (description?.hashCode() ?: 0)
      result = result * 37 + (transcription_enabled?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The transport id is passed through Wire's sanitize helper rather than printed raw. It is
    // always shown, even when empty.
    result += """transport_id=${sanitize(transport_id)}"""
    if (description != null) result += """description=$description"""
    if (transcription_enabled != null) result += """transcription_enabled=$transcription_enabled"""
    return result.joinToString(prefix = "CreateTransportResponse{", separator = ", ", postfix =
        "}")
  }

  /**
   * copy keeps unknownFields by default. Only redact clears them.
   */
  fun copy(
    transport_id: String = this.transport_id,
    description: SessionDescription? = this.description,
    transcription_enabled: Boolean? = this.transcription_enabled,
    unknownFields: ByteString = this.unknownFields,
  ): CreateTransportResponse = CreateTransportResponse(transport_id, description,
      transcription_enabled, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<CreateTransportResponse> = object :
        ProtoAdapter<CreateTransportResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateTransportResponse::class, 
      "type.googleapis.com/media.CreateTransportResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/common.proto"
    ) {
      override fun encodedSize(value: CreateTransportResponse): Int {
        var size = value.unknownFields.size
        // An empty id is omitted entirely. For example, the id "abc" costs a one-byte key, a
        // one-byte length and 3 bytes of data, which is 5 bytes.
        if (value.transport_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.transport_id)
        if (value.description != null) size += SessionDescription.ADAPTER.encodedSizeWithTag(2,
            value.description)
        // This is added without a check, because Wire's encodedSizeWithTag returns 0 for null
        // while still counting an explicit false.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.transcription_enabled)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CreateTransportResponse) {
        // The write order must match encodedSize, so that a parent's length prefix agrees with the
        // bytes actually written.
        if (value.transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.transport_id)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 2,
            value.description)
        // An explicit false is written here, so a receiver can tell "disabled" apart from "not
        // reported".
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.transcription_enabled)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CreateTransportResponse) {
        // Writing in reverse, with unknown fields first and tag 1 last, yields the same byte order
        // as the forward encoder, because ReverseProtoWriter prepends each write.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.transcription_enabled)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 2, value.description)
        if (value.transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.transport_id)
      }

      override fun decode(reader: ProtoReader): CreateTransportResponse {
        var transport_id: String = ""
        var description: SessionDescription? = null
        var transcription_enabled: Boolean? = null
        // Missing tags leave their defaults: an empty id and null for the other two fields. If a
        // tag appears twice, the last occurrence wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> transport_id = ProtoAdapter.STRING.decode(reader)
            2 -> description = SessionDescription.ADAPTER.decode(reader)
            3 -> transcription_enabled = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateTransportResponse(
          transport_id = transport_id,
          description = description,
          transcription_enabled = transcription_enabled,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into description and drops unknown bytes. The transport id and the
      // transcription flag are copied unchanged.
      override fun redact(value: CreateTransportResponse): CreateTransportResponse = value.copy(
        description = value.description?.let(SessionDescription.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // This is the Java serialization version id for the message.
    private const val serialVersionUID: Long = 0L
  }
}
