/*
 * Defines a protocol-buffer request message carrying a single participant_id string, along with
 * the ADAPTER that reads and writes it. encodedSize reports the byte count that the encode
 * overloads then produce. decode rebuilds an instance from a reader and gathers any undefined tags
 * into unknownFields so they are written back out later. Identity, hashing and copying all take
 * those unknown bytes into account.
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
import okio.ByteString

/**
 * Leaving participant_id at "" means field 1 is neither written nor counted in the size.
 */
public class GlobalPeerPinningRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "participantId",
  )
  public val participant_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GlobalPeerPinningRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * The id and the unknown bytes must both match for two requests to be equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GlobalPeerPinningRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (participant_id != other.participant_id) return false
    return true
  }

  /**
   * Hashing is lazy: the value is computed once and stored in the inherited hashCode field. A
   * stored 0 counts as "not computed", so the work is repeated whenever the real hash is 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + participant_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """participant_id=${sanitize(participant_id)}"""
    return result.joinToString(prefix = "GlobalPeerPinningRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(participant_id: String = this.participant_id, unknownFields: ByteString =
      this.unknownFields): GlobalPeerPinningRequest = GlobalPeerPinningRequest(participant_id,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GlobalPeerPinningRequest> = object :
        ProtoAdapter<GlobalPeerPinningRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      GlobalPeerPinningRequest::class,
      "type.googleapis.com/media.edge.GlobalPeerPinningRequest",
      Syntax.PROTO_3,
      null,
      "media/client_edge.proto"
    ) {
      // Only a non-empty id adds bytes. For example, an 8-character id costs 1 tag byte, 1 length
      // byte and 8 data bytes, which is 10.
      override fun encodedSize(value: GlobalPeerPinningRequest): Int {
        var size = value.unknownFields.size
        if (value.participant_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.participant_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GlobalPeerPinningRequest) {
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer emits in backwards order, so writing unknownFields before field 1
      // reproduces the forward byte order.
      override fun encode(writer: ReverseProtoWriter, value: GlobalPeerPinningRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
      }

      // Field 1 is the only recognized tag. Every other tag is handed to readUnknownField, and
      // forEachTag returns those bytes.
      override fun decode(reader: ProtoReader): GlobalPeerPinningRequest {
        var participant_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> participant_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GlobalPeerPinningRequest(
          participant_id = participant_id,
          unknownFields = unknownFields
        )
      }

      // The result keeps participant_id and has empty unknownFields.
      override fun redact(value: GlobalPeerPinningRequest): GlobalPeerPinningRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
