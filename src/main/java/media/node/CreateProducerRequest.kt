/*
 * Defines a proto3 request with six fields (three strings, two booleans and an optional
 * `SessionDescription`) plus its `ProtoAdapter`. Every field is labelled `OMIT_IDENTITY`: an empty
 * string, `false` or `null` is skipped when sizing and writing. A skipped field is restored to
 * that same default when reading, so "absent" and "default" cannot be told apart after a round
 * trip. `encodedSize`, the forward `encode` and the reverse `encode` test identical conditions per
 * field, and any new field must be added to all three with the same test. `equals` and `hashCode`
 * cover every field and `unknownFields`, and `hashCode` caches its result in the base class.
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
 * Each constructor parameter is both a stored property and a wire field, with its tag and adapter
 * given in the annotation.
 */
public class CreateProducerRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "producingTransportId",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val producing_transport_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val kind: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val paused: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "screenShare",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val screen_share: Boolean = false,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val msid: String = "",
  @field:WireField(
    tag = 6,
    adapter = "media.SessionDescription#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val description: SessionDescription? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateProducerRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws, so changed instances are made through `copy` instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateProducerRequest) return false
    // `unknownFields` takes part in equality: two requests with the same known fields but
    // different unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (producing_transport_id != other.producing_transport_id) return false
    if (kind != other.kind) return false
    if (paused != other.paused) return false
    if (screen_share != other.screen_share) return false
    if (msid != other.msid) return false
    if (description != other.description) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + producing_transport_id.hashCode()
      result = result * 37 + kind.hashCode()
      result = result * 37 + paused.hashCode()
      result = result * 37 + screen_share.hashCode()
      result = result * 37 + msid.hashCode()
      // A null description adds 0, so it hashes the same way as a description whose own hash is 0.
      result = result * 37 + (description?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unlike `CreateConsumersResponse`, every scalar is printed even at its default. Strings go
    // through `sanitize`, and only a null description is left out.
    result += """producing_transport_id=${sanitize(producing_transport_id)}"""
    result += """kind=${sanitize(kind)}"""
    result += """paused=$paused"""
    result += """screen_share=$screen_share"""
    result += """msid=${sanitize(msid)}"""
    if (description != null) result += """description=$description"""
    return result.joinToString(prefix = "CreateProducerRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps the current value, including `unknownFields`.
   */
  public fun copy(
    producing_transport_id: String = this.producing_transport_id,
    kind: String = this.kind,
    paused: Boolean = this.paused,
    screen_share: Boolean = this.screen_share,
    msid: String = this.msid,
    description: SessionDescription? = this.description,
    unknownFields: ByteString = this.unknownFields,
  ): CreateProducerRequest = CreateProducerRequest(producing_transport_id, kind, paused,
      screen_share, msid, description, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<CreateProducerRequest> = object :
        ProtoAdapter<CreateProducerRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateProducerRequest::class, 
      "type.googleapis.com/media.node.CreateProducerRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      // Example: with `kind` = "audio" and everything else at its default, the size is 1 key byte
      // + 1 length byte + 5 data bytes = 7, plus the length of `unknownFields`.
      override fun encodedSize(`value`: CreateProducerRequest): Int {
        var size = value.unknownFields.size
        if (value.producing_transport_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(1, value.producing_transport_id)
        if (value.kind != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.kind)
        // `false` contributes nothing. `true` contributes 2 bytes: the key and a one-byte varint.
        if (value.paused != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.paused)
        if (value.screen_share != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4,
            value.screen_share)
        if (value.msid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.msid)
        if (value.description != null) size +=
            SessionDescription.ADAPTER.encodedSizeWithTag(6, value.description)
        return size
      }

      // Fields are written in ascending tag order, followed by the preserved unknown bytes.
      override fun encode(writer: ProtoWriter, `value`: CreateProducerRequest) {
        if (value.producing_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.producing_transport_id)
        if (value.kind != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.kind)
        if (value.paused != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.paused)
        if (value.screen_share != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.screen_share)
        if (value.msid != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.msid)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 6,
            value.description)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so it writes unknown bytes first and tags from 6 down to 1.
      // The finished output reads in the same order as the forward writer's.
      override fun encode(writer: ReverseProtoWriter, `value`: CreateProducerRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 6,
            value.description)
        if (value.msid != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.msid)
        if (value.screen_share != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.screen_share)
        if (value.paused != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.paused)
        if (value.kind != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.kind)
        if (value.producing_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.producing_transport_id)
      }

      // Locals start at the defaults, so any field missing from the input keeps its default value.
      override fun decode(reader: ProtoReader): CreateProducerRequest {
        var producing_transport_id: String = ""
        var kind: String = ""
        var paused: Boolean = false
        var screen_share: Boolean = false
        var msid: String = ""
        var description: SessionDescription? = null
        // Unrecognized tags are consumed by `readUnknownField`, and `forEachTag` returns them
        // collected as the `unknownFields` bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag repeats, each branch simply reassigns its local, so the last occurrence
            // wins. For tag 6, a later description replaces the earlier one instead of merging
            // with it.
            1 -> producing_transport_id = ProtoAdapter.STRING.decode(reader)
            2 -> kind = ProtoAdapter.STRING.decode(reader)
            3 -> paused = ProtoAdapter.BOOL.decode(reader)
            4 -> screen_share = ProtoAdapter.BOOL.decode(reader)
            5 -> msid = ProtoAdapter.STRING.decode(reader)
            6 -> description = SessionDescription.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateProducerRequest(
          producing_transport_id = producing_transport_id,
          kind = kind,
          paused = paused,
          screen_share = screen_share,
          msid = msid,
          description = description,
          unknownFields = unknownFields
        )
      }

      // Only `description` is redacted, through its own adapter; a null description stays null.
      // The strings and booleans are copied unchanged, and the unknown bytes are dropped.
      override fun redact(`value`: CreateProducerRequest): CreateProducerRequest = value.copy(
        description = value.description?.let(SessionDescription.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
