/*
 * Defines an immutable proto3 request that carries a producing peer id, an optional paused flag
 * and an optional producer id. The companion ADAPTER sizes, encodes and decodes it. Decoding keeps
 * any unrecognized tags as unknownFields, and encoding writes them back, so they survive a round
 * trip. equals and hashCode include those bytes as well, so two requests with the same three
 * fields can still differ.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * producing_peer_id is OMIT_IDENTITY, so an empty string is never written and reads back as empty.
 * paused and producer_id are nullable, which lets null (absent) differ from an explicit false or
 * an empty string.
 */
class ConsumePeerRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "producingPeerId")
  val producing_peer_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  val paused: Boolean? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "producerId")
  val producer_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ConsumePeerRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, so there is no builder path; construct instances directly or call copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConsumePeerRequest) return false
    // Unknown bytes are compared first, so requests whose three fields match can still be unequal.
    if (unknownFields != other.unknownFields) return false
    if (producing_peer_id != other.producing_peer_id) return false
    if (paused != other.paused) return false
    if (producer_id != other.producer_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, and 0 means not yet computed. A hash
    // that truly comes out as 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + producing_peer_id.hashCode()
      result = result * 37 + (paused?.hashCode() ?: 0)
      result = result * 37 + (producer_id?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // producing_peer_id is always listed, even when empty, while null fields are left out, e.g.
    // ConsumePeerRequest{producing_peer_id=a, paused=true}.
    result += """producing_peer_id=${sanitize(producing_peer_id)}"""
    if (paused != null) result += """paused=$paused"""
    if (producer_id != null) result += """producer_id=${sanitize(producer_id)}"""
    return result.joinToString(prefix = "ConsumePeerRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep the current values, including unknownFields.
   */
  fun copy(
    producing_peer_id: String = this.producing_peer_id,
    paused: Boolean? = this.paused,
    producer_id: String? = this.producer_id,
    unknownFields: ByteString = this.unknownFields
  ): ConsumePeerRequest = ConsumePeerRequest(producing_peer_id, paused, producer_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConsumePeerRequest> = object : ProtoAdapter<ConsumePeerRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConsumePeerRequest::class, 
      "type.googleapis.com/media.edge.ConsumePeerRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: ConsumePeerRequest): Int {
        var size = value.unknownFields.size
        // This must skip exactly what encode skips, or the declared length will not match the
        // bytes written. Null paused or producer_id adds nothing here.
        if (value.producing_peer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.producing_peer_id)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.paused)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.producer_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConsumePeerRequest) {
        if (value.producing_peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.producing_peer_id)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.paused)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.producer_id)
        // Unknown bytes go after the known fields.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ConsumePeerRequest) {
        // A reverse writer fills its buffer from the end, so the steps run in the opposite order
        // to produce the same layout as the forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.producer_id)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.paused)
        if (value.producing_peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.producing_peer_id)
      }

      override fun decode(reader: ProtoReader): ConsumePeerRequest {
        var producing_peer_id: String = ""
        var paused: Boolean? = null
        var producer_id: String? = null
        // forEachTag returns the raw bytes of every tag routed to readUnknownField. If a tag
        // repeats, the last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> producing_peer_id = ProtoAdapter.STRING.decode(reader)
            // An explicit false on the wire decodes to false, not null.
            2 -> paused = ProtoAdapter.BOOL.decode(reader)
            3 -> producer_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConsumePeerRequest(
          producing_peer_id = producing_peer_id,
          paused = paused,
          producer_id = producer_id,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped, and the three declared fields are kept unchanged.
      override fun redact(value: ConsumePeerRequest): ConsumePeerRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
