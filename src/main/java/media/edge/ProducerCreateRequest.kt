/*
 * Models a protobuf request holding a kind string, paused and screen-share flags, an optional
 * SessionDescription and an msid string, plus any unrecognised fields, and supplies the Wire
 * adapter for it. Every field follows proto3 identity rules, so an empty string, false or null is
 * treated as absent. Because of this, encodedSize and both encode methods test the same conditions
 * and must be changed together. decode starts from those same defaults, so a request that left a
 * field out reads back equal to one that set it to its default.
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
import media.SessionDescription
import okio.ByteString

public class ProducerCreateRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val kind: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val paused: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "screenShare",
  )
  public val screen_share: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "media.SessionDescription#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val description: SessionDescription? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val msid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProducerCreateRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; instances are changed only through copy, which keeps unknownFields unless a new
   * value is passed.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProducerCreateRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (kind != other.kind) return false
    if (paused != other.paused) return false
    if (screen_share != other.screen_share) return false
    if (description != other.description) return false
    if (msid != other.msid) return false
    return true
  }

  /**
   * Mixes every field in declaration order with a factor of 37, starting from the unknown bytes,
   * then caches the result in the base class. A result of 0 counts as uncached and is recomputed
   * on each call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + kind.hashCode()
      result = result * 37 + paused.hashCode()
      result = result * 37 + screen_share.hashCode()
      result = result * 37 + (description?.hashCode() ?: 0)
      result = result * 37 + msid.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * kind, paused, screen_share and msid are printed even at their defaults, with the strings
   * passed through Wire's sanitize, while description appears only when non-null.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """kind=${sanitize(kind)}"""
    result += """paused=$paused"""
    result += """screen_share=$screen_share"""
    if (description != null) result += """description=$description"""
    result += """msid=${sanitize(msid)}"""
    return result.joinToString(prefix = "ProducerCreateRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    kind: String = this.kind,
    paused: Boolean = this.paused,
    screen_share: Boolean = this.screen_share,
    description: SessionDescription? = this.description,
    msid: String = this.msid,
    unknownFields: ByteString = this.unknownFields,
  ): ProducerCreateRequest = ProducerCreateRequest(kind, paused, screen_share, description, msid, 
      unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<ProducerCreateRequest> = object :
        ProtoAdapter<ProducerCreateRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProducerCreateRequest::class, 
      "type.googleapis.com/media.edge.ProducerCreateRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      // Each check mirrors one in encode so that the size matches the bytes written. For example,
      // kind "audio" costs 7 bytes (1 key, 1 length, 5 data) and paused=true costs 2, while an
      // all-default request adds only its unknown bytes.
      override fun encodedSize(value: ProducerCreateRequest): Int {
        var size = value.unknownFields.size
        if (value.kind != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.kind)
        if (value.paused != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.paused)
        if (value.screen_share != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3,
            value.screen_share)
        if (value.description != null) size +=
            SessionDescription.ADAPTER.encodedSizeWithTag(4, value.description)
        if (value.msid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.msid)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ProducerCreateRequest) {
        if (value.kind != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.kind)
        if (value.paused != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.paused)
        if (value.screen_share != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.screen_share)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 4,
            value.description)
        if (value.msid != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.msid)
        writer.writeBytes(value.unknownFields)
      }

      // Fields are written in descending tag order after the unknown bytes because the reverse
      // writer builds its output back to front. This yields tags 1 to 5 followed by the unknown
      // fields, the same layout as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: ProducerCreateRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.msid != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.msid)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 4,
            value.description)
        if (value.screen_share != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.screen_share)
        if (value.paused != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.paused)
        if (value.kind != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.kind)
      }

      override fun decode(reader: ProtoReader): ProducerCreateRequest {
        var kind: String = ""
        var paused: Boolean = false
        var screen_share: Boolean = false
        var description: SessionDescription? = null
        var msid: String = ""
        // Tags may arrive in any order, and for a repeated tag the last value wins. Unrecognised
        // tags are read by readUnknownField and returned by forEachTag as unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> kind = ProtoAdapter.STRING.decode(reader)
            2 -> paused = ProtoAdapter.BOOL.decode(reader)
            3 -> screen_share = ProtoAdapter.BOOL.decode(reader)
            4 -> description = SessionDescription.ADAPTER.decode(reader)
            5 -> msid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProducerCreateRequest(
          kind = kind,
          paused = paused,
          screen_share = screen_share,
          description = description,
          msid = msid,
          unknownFields = unknownFields
        )
      }

      // Only description is redacted, through its own adapter; kind, paused, screen_share and msid
      // are kept as they are, and unknown fields are dropped.
      override fun redact(value: ProducerCreateRequest): ProducerCreateRequest = value.copy(
        description = value.description?.let(SessionDescription.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version for the Serializable Message base.
    private const val serialVersionUID: Long = 0L
  }
}
