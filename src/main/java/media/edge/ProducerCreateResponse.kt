/*
 * An immutable proto3 message pairing a producer_id string with an optional nested
 * SessionDescription, plus unrecognised field bytes. Its companion ADAPTER hands field 2 to
 * SessionDescription.ADAPTER for sizing, writing, reading and redacting, so changes to that
 * message's encoding flow through here. A null description is absent from the wire, while a
 * non-null one is written even when all its fields are defaults.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import media.SessionDescription
import okio.ByteString

/**
 * producer_id keeps its snake_case Kotlin name while jsonName gives producerId for JSON;
 * description defaults to null rather than an empty message so absence stays visible.
 */
public class ProducerCreateResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "producerId",
  )
  public val producer_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "media.SessionDescription#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val description: SessionDescription? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProducerCreateResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and always throws; build through the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * description is compared with its own equals, so its unknown bytes count too.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProducerCreateResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (producer_id != other.producer_id) return false
    if (description != other.description) return false
    return true
  }

  /**
   * A null description adds 0 to the running hash; the result is cached after the first call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + producer_id.hashCode()
      result = result * 37 + (description?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * description appears only when present and then prints through its own toString.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """producer_id=${sanitize(producer_id)}"""
    if (description != null) result += """description=$description"""
    return result.joinToString(prefix = "ProducerCreateResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    producer_id: String = this.producer_id,
    description: SessionDescription? = this.description,
    unknownFields: ByteString = this.unknownFields,
  ): ProducerCreateResponse = ProducerCreateResponse(producer_id, description, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<ProducerCreateResponse> = object :
        ProtoAdapter<ProducerCreateResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProducerCreateResponse::class, 
      "type.googleapis.com/media.edge.ProducerCreateResponse", 
      PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      // Example: an empty producer_id with description = SessionDescription() costs 2 bytes, key
      // 0x12 and length 0, while a null description costs none, so the two stay distinct after a
      // round trip.
      override fun encodedSize(`value`: ProducerCreateResponse): Int {
        var size = value.unknownFields.size
        if (value.producer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.producer_id)
        if (value.description != null) size += SessionDescription.ADAPTER.encodedSizeWithTag(2,
            value.description)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ProducerCreateResponse) {
        if (value.producer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.producer_id)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 2,
            value.description)
        writer.writeBytes(value.unknownFields)
      }

      // Reverse order again: unknown bytes, then description, then producer_id, so the output
      // reads tag 1, tag 2, unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: ProducerCreateResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 2,
            value.description)
        if (value.producer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.producer_id)
      }

      // The last tag 2 read becomes the description, replacing any earlier one; other tags are
      // kept as unknown bytes.
      override fun decode(reader: ProtoReader): ProducerCreateResponse {
        var producer_id: String = ""
        var description: SessionDescription? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> producer_id = ProtoAdapter.STRING.decode(reader)
            2 -> description = SessionDescription.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProducerCreateResponse(
          producer_id = producer_id,
          description = description,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested description too, clearing its unknown bytes, while a null description
      // stays null and producer_id is kept.
      override fun redact(`value`: ProducerCreateResponse): ProducerCreateResponse = value.copy(
        description = value.description?.let(SessionDescription.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
