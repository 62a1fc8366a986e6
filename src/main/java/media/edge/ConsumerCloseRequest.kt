/*
 * Models a proto3 request with a list of consumer ID strings under tag 1, an optional nested
 * SessionDescription under tag 2, and any unrecognized bytes. Instances are immutable, and copy
 * builds changed versions. The equals, hashCode and toString methods all read the same three
 * values. The companion ADAPTER is the path to and from wire bytes: decode gathers fields into
 * locals and then calls the constructor, while encodedSize and both encode overloads handle tag 1,
 * then tag 2, then the retained unknown bytes.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize

import media.SessionDescription

import okio.ByteString

class ConsumerCloseRequest(
  consumer_ids: List<String> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "media.SessionDescription#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val description: SessionDescription? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ConsumerCloseRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "consumerIds",
  )
  /**
   * Built from the constructor argument of the same name through immutableCopyOf. An empty list is
   * valid and encodes to zero bytes.
   */
  val consumer_ids: List<String> = immutableCopyOf("consumer_ids", consumer_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and is hidden from Kotlin callers, so copy is how a changed message is derived.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConsumerCloseRequest) return false
    // Retained unknown bytes take part in equality, so two requests with the same IDs and
    // description differ if one of them carried extra fields.
    if (unknownFields != other.unknownFields) return false
    if (consumer_ids != other.consumer_ids) return false
    if (description != other.description) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // combined hash that is itself 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + consumer_ids.hashCode()
      result = result * 37 + (description?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list and a null description are left out, so a default instance prints
    // ConsumerCloseRequest{}.
    if (consumer_ids.isNotEmpty()) result += """consumer_ids=${sanitize(consumer_ids)}"""
    if (description != null) result += """description=$description"""
    return result.joinToString(prefix = "ConsumerCloseRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    consumer_ids: List<String> = this.consumer_ids,
    description: SessionDescription? = this.description,
    unknownFields: ByteString = this.unknownFields
  ): ConsumerCloseRequest = ConsumerCloseRequest(consumer_ids, description, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<ConsumerCloseRequest> = object :
        ProtoAdapter<ConsumerCloseRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConsumerCloseRequest::class, 
      "type.googleapis.com/media.edge.ConsumerCloseRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: ConsumerCloseRequest): Int {
        var size = value.unknownFields.size
        // Each element gets its own tag and length prefix, empty strings included. For ["ab", "c"]
        // that is 1+1+2 plus 1+1+1, which is 7 bytes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.consumer_ids)
        // A null description adds no size here and is written as nothing in encode.
        size += SessionDescription.ADAPTER.encodedSizeWithTag(2, value.description)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConsumerCloseRequest) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.consumer_ids)
        SessionDescription.ADAPTER.encodeWithTag(writer, 2, value.description)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ConsumerCloseRequest) {
        // The reverse writer fills from the end, so writing unknown bytes first, then tag 2, then
        // tag 1 gives the same byte layout as the forward encode.
        writer.writeBytes(value.unknownFields)
        SessionDescription.ADAPTER.encodeWithTag(writer, 2, value.description)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.consumer_ids)
      }

      override fun decode(reader: ProtoReader): ConsumerCloseRequest {
        val consumer_ids = mutableListOf<String>()
        var description: SessionDescription? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence appends one element, in wire order.
            1 -> consumer_ids.add(ProtoAdapter.STRING.decode(reader))
            // If tag 2 appears more than once, the last value replaces the earlier ones.
            2 -> description = SessionDescription.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConsumerCloseRequest(
          consumer_ids = consumer_ids,
          description = description,
          unknownFields = unknownFields
        )
      }

      // Redaction passes the nested description through its own adapter's redact and drops unknown
      // bytes, while consumer_ids are kept unchanged.
      override fun redact(value: ConsumerCloseRequest): ConsumerCloseRequest = value.copy(
        description = value.description?.let(SessionDescription.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
