/*
 * Defines the request message that asks for a media transport, as an immutable protobuf value
 * (proto3, from media/common.proto) with Wire handling the wire format. Its companion ADAPTER owns
 * all conversion: encodedSize and either encode overload turn an instance into bytes, and decode
 * rebuilds one from a ProtoReader. Any tags decode does not recognise are kept as unknownFields,
 * and both encoders write them back, so they survive a round trip. The fields are consuming, which
 * has no presence, and two fields with explicit presence: force_tcp and description.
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
import kotlin.DeprecationLevel
import okio.ByteString

class CreateTransportRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val consuming: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "forceTcp",
  )
  val force_tcp: Boolean? = null,
  @field:WireField(
    tag = 3,
    adapter = "media.SessionDescription#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val description: SessionDescription? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateTransportRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    level = DeprecationLevel.HIDDEN,
    message = "Shouldn't be used in Kotlin",
  )
  /**
   * This method is hidden from Kotlin callers and always throws, because the class has no builder;
   * use copy or the constructor instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateTransportRequest) return false
    // Unknown field bytes count towards equality, so two requests with the same known fields but
    // different unrecognised data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (consuming != other.consuming) return false
    if (force_tcp != other.force_tcp) return false
    if (description != other.description) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class, and 0 means it has not been computed yet. Boolean
    // hashes are 1231 for true and 1237 for false, so with consuming true and both nullable fields
    // null the result is (h*37+1231)*37*37, where h is the hash of unknownFields.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + consuming.hashCode()
      result = result * 37 + (force_tcp?.hashCode() ?: 0)
      result = result * 37 + (description?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // consuming is always printed, while the nullable fields appear only when they are set.
    result += """consuming=$consuming"""
    if (force_tcp != null) result += """force_tcp=$force_tcp"""
    if (description != null) result += """description=$description"""
    return result.joinToString(prefix = "CreateTransportRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so callers name only the fields they want to
   * change.
   */
  fun copy(
    consuming: Boolean = this.consuming,
    force_tcp: Boolean? = this.force_tcp,
    description: SessionDescription? = this.description,
    unknownFields: ByteString = this.unknownFields,
  ): CreateTransportRequest = CreateTransportRequest(consuming, force_tcp, description,
      unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<CreateTransportRequest> = object :
        ProtoAdapter<CreateTransportRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateTransportRequest::class, 
      "type.googleapis.com/media.CreateTransportRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/common.proto"
    ) {
      override fun encodedSize(value: CreateTransportRequest): Int {
        var size = value.unknownFields.size
        // Under proto3 identity omission, false is never written. For example, consuming=true
        // costs a one-byte key plus a one-byte value, which is 2 bytes.
        if (value.consuming != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.consuming)
        // force_tcp has explicit presence, so false is still encoded. Only null adds nothing,
        // because Wire skips null values.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.force_tcp)
        if (value.description != null) size += SessionDescription.ADAPTER.encodedSizeWithTag(3, value.description)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CreateTransportRequest) {
        // The order here must match encodedSize, since the size of a length-delimited parent is
        // computed from it.
        if (value.consuming != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.consuming)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.force_tcp)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 3, value.description)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CreateTransportRequest) {
        // The reverse writer prepends its output, so fields are written in descending order and
        // unknown fields first. The final bytes then read tag 1, 2, 3 and then the unknown fields,
        // the same as the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 3, value.description)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.force_tcp)
        if (value.consuming != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.consuming)
      }

      override fun decode(reader: ProtoReader): CreateTransportRequest {
        var consuming: Boolean = false
        var force_tcp: Boolean? = null
        var description: SessionDescription? = null
        // forEachTag reads tags until the message ends and returns the bytes gathered by
        // readUnknownField. If a tag repeats, the later value replaces the earlier one in these
        // locals.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> consuming = ProtoAdapter.BOOL.decode(reader)
            2 -> force_tcp = ProtoAdapter.BOOL.decode(reader)
            3 -> description = SessionDescription.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateTransportRequest(
          consuming = consuming,
          force_tcp = force_tcp,
          description = description,
          unknownFields = unknownFields
        )
      }

      // Only the nested description is redacted, and unknown bytes are dropped. The two boolean
      // flags are kept as they are.
      override fun redact(value: CreateTransportRequest): CreateTransportRequest = value.copy(
        description = value.description?.let(SessionDescription.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
