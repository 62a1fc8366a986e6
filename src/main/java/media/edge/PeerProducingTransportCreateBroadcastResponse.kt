/*
 * Holds one proto3 message that pairs a participant identifier with optional transport details,
 * and converts it to and from protobuf bytes through the ADAPTER in the companion object. Size
 * calculation, both encoders and the decoder use tag 1 for the string and tag 2 for the nested
 * CreateTransportResponse. Each of them skips a field left at its default, so an empty id or a
 * null transport adds no bytes. Tags the decoder does not recognise are kept in unknownFields and
 * written out again, while redact drops them. Instances are immutable: copy builds changed ones,
 * and hashCode stores its result after the first computation.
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
import com.squareup.wire.`internal`.sanitize
import media.CreateTransportResponse
import okio.ByteString

public class PeerProducingTransportCreateBroadcastResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "participantId",
  )
  public val participant_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "media.CreateTransportResponse#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "transportDetails",
  )
  public val transport_details: CreateTransportResponse? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerProducingTransportCreateBroadcastResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Calling newBuilder always throws an AssertionError, so Kotlin callers change values through
   * copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerProducingTransportCreateBroadcastResponse) return false
    // Equality includes the preserved unknown bytes, so two messages with the same known fields
    // but different unknown fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (participant_id != other.participant_id) return false
    if (transport_details != other.transport_details) return false
    return true
  }

  public override fun hashCode(): Int {
    // A stored value of zero means the hash is not computed yet, so a message whose real hash is
    // zero is recomputed on every call but still gives the same result.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + participant_id.hashCode()
      // Each field is folded in with multiplier 37, and a null transport_details contributes 0.
      result = result * 37 + (transport_details?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // participant_id always appears, passed through sanitize, even when it is empty;
    // transport_details is listed only when it is set.
    result += """participant_id=${sanitize(participant_id)}"""
    if (transport_details != null) result += """transport_details=$transport_details"""
    return result.joinToString(prefix = "PeerProducingTransportCreateBroadcastResponse{", separator
        = ", ", postfix = "}")
  }

  public fun copy(
    participant_id: String = this.participant_id,
    transport_details: CreateTransportResponse? = this.transport_details,
    unknownFields: ByteString = this.unknownFields,
  ): PeerProducingTransportCreateBroadcastResponse =
      PeerProducingTransportCreateBroadcastResponse(participant_id, transport_details,
      unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<PeerProducingTransportCreateBroadcastResponse> = object :
        ProtoAdapter<PeerProducingTransportCreateBroadcastResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerProducingTransportCreateBroadcastResponse::class, 
      "type.googleapis.com/media.edge.PeerProducingTransportCreateBroadcastResponse",
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      public override fun encodedSize(value: PeerProducingTransportCreateBroadcastResponse): Int {
        // Size starts from the raw unknown bytes and adds a field only under the same condition
        // encode uses to write it, so the computed length matches the bytes actually produced.
        var size = value.unknownFields.size
        if (value.participant_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.participant_id)
        if (value.transport_details != null) size +=
            CreateTransportResponse.ADAPTER.encodedSizeWithTag(2, value.transport_details)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: PeerProducingTransportCreateBroadcastResponse) {
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
        if (value.transport_details != null)
            CreateTransportResponse.ADAPTER.encodeWithTag(writer, 2, value.transport_details)
        // In the forward writer, unknown bytes go last, after the known tags in ascending order.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: PeerProducingTransportCreateBroadcastResponse) {
        // ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite order
        // (unknown bytes, then tag 2, then tag 1) and produce the same byte order as the forward
        // encoder.
        writer.writeBytes(value.unknownFields)
        if (value.transport_details != null)
            CreateTransportResponse.ADAPTER.encodeWithTag(writer, 2, value.transport_details)
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
      }

      public override fun decode(reader: ProtoReader): PeerProducingTransportCreateBroadcastResponse {
        // The locals start at the proto3 defaults, so a missing tag leaves an empty id and a null
        // transport.
        var participant_id: String = ""
        var transport_details: CreateTransportResponse? = null
        // forEachTag reads tags until the message ends and returns the bytes of every unrecognised
        // tag, which become unknownFields; a repeated tag overwrites the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> participant_id = ProtoAdapter.STRING.decode(reader)
            2 -> transport_details = CreateTransportResponse.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerProducingTransportCreateBroadcastResponse(
          participant_id = participant_id,
          transport_details = transport_details,
          unknownFields = unknownFields
        )
      }

      public override fun redact(value: PeerProducingTransportCreateBroadcastResponse):
          PeerProducingTransportCreateBroadcastResponse = value.copy(
        transport_details = value.transport_details?.let{
            CreateTransportResponse.ADAPTER.redact(it)
        },
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
