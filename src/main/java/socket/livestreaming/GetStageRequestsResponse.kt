/*
 * Describes a proto3 response holding a repeated list of StageRequest messages in field 1 and the
 * raw bytes of unrecognised fields. StageRequest.ADAPTER encodes and decodes each element, and
 * this class's ADAPTER reuses it for sizing, both write directions and parsing, so the nested
 * layout is defined with StageRequest. Printing and redaction here work element by element:
 * toString relies on each StageRequest's own text, and redact delegates to StageRequest's
 * redaction.
 */
package socket.livestreaming

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class GetStageRequestsResponse(
  stage_requests: List<StageRequest> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetStageRequestsResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.livestreaming.StageRequest#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "stageRequests",
  )
  /**
   * Kept as a read-only copy in wire order; an empty list means nothing is written for field 1.
   */
  val stage_requests: List<StageRequest> = immutableCopyOf("stage_requests", stage_requests)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetStageRequestsResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (stage_requests != other.stage_requests) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + stage_requests.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Each element prints through its own toString, with no sanitize step like the string-list
    // messages use.
    if (stage_requests.isNotEmpty()) result += """stage_requests=$stage_requests"""
    return result.joinToString(prefix = "GetStageRequestsResponse{", separator = ", ", postfix =
        "}")
  }

  /**
   * Defaults reuse the current values, so copy(stage_requests = list) keeps the existing unknown
   * bytes.
   */
  fun copy(stage_requests: List<StageRequest> = this.stage_requests, unknownFields: ByteString =
      this.unknownFields): GetStageRequestsResponse = GetStageRequestsResponse(stage_requests,
      unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<GetStageRequestsResponse> = object :
        ProtoAdapter<GetStageRequestsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetStageRequestsResponse::class, 
      "type.googleapis.com/socket.livestreaming.GetStageRequestsResponse", 
      PROTO_3, 
      null, 
      "socket/livestreaming.proto"
    ) {
      override fun encodedSize(value: GetStageRequestsResponse): Int {
        var size = value.unknownFields.size
        // Each element is written as a tag byte, a length varint and that StageRequest's encoded
        // bytes, so one request of 10 bytes adds 1 + 1 + 10 = 12.
        size += StageRequest.ADAPTER.asRepeated().encodedSizeWithTag(1, value.stage_requests)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetStageRequestsResponse) {
        StageRequest.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.stage_requests)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetStageRequestsResponse) {
        writer.writeBytes(value.unknownFields)
        // The order is reversed because this writer builds its output from the end toward the
        // start.
        StageRequest.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.stage_requests)
      }

      override fun decode(reader: ProtoReader): GetStageRequestsResponse {
        val stage_requests = mutableListOf<StageRequest>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Every tag-1 entry is parsed as a complete StageRequest and appended, so entries keep
            // their wire order.
            1 -> stage_requests.add(StageRequest.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetStageRequestsResponse(
          stage_requests = stage_requests,
          unknownFields = unknownFields
        )
      }

      override fun redact(value: GetStageRequestsResponse): GetStageRequestsResponse =
          value.copy(
        stage_requests = value.stage_requests.redactElements(StageRequest.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
