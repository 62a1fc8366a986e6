/*
 * Holds an integer event code, an optional string id and optional raw payload bytes as an
 * immutable proto3 message, along with any fields this schema cannot read. The companion ADAPTER
 * converts between instances and wire bytes. decode reads tags into locals and then calls the
 * constructor. encode and encodedSize walk the same fields with the same skip rules, and redact
 * strips the unknown bytes. equals, hashCode and toString all cover the three fields and the
 * unknown bytes, so two instances decoded from identical bytes compare equal.
 */
package message.v1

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
import okio.ByteString

public class SocketMessage(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val event: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val id: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  public val payload: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SocketMessage, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, because this type has no builder; the HIDDEN deprecation hides it from Kotlin
   * callers, so derive changed instances with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SocketMessage) return false
    // Unknown fields are compared too, so messages that differ only in fields this schema cannot
    // read are still unequal.
    if (unknownFields != other.unknownFields) return false
    if (event != other.event) return false
    if (id != other.id) return false
    if (payload != other.payload) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class, with 0 meaning not yet computed; a message whose hash
    // really is 0 recomputes it on every call, which still gives the same answer because every
    // field is immutable.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field folds in as result * 37 + fieldHash, and an Int hashes to itself; with
      // unknown-field hash h and event 5 this step gives h * 37 + 5, while a null id or payload
      // contributes 0.
      result = result * 37 + event.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (payload?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """event=$event"""
    // The id passes through sanitize, while the payload relies on ByteString's own toString; event
    // is printed even at 0, but null fields are left out.
    if (id != null) result += """id=${sanitize(id)}"""
    if (payload != null) result += """payload=$payload"""
    return result.joinToString(prefix = "SocketMessage{", separator = ", ", postfix = "}")
  }

  public fun copy(
    event: Int = this.event,
    id: String? = this.id,
    payload: ByteString? = this.payload,
    unknownFields: ByteString = this.unknownFields,
  ): SocketMessage = SocketMessage(event, id, payload, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<SocketMessage> = object : ProtoAdapter<SocketMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      SocketMessage::class, 
      "type.googleapis.com/message.v1.SocketMessage", 
      PROTO_3, 
      null, 
      "message/v1/message.proto"
    ) {
      override fun encodedSize(`value`: SocketMessage): Int {
        var size = value.unknownFields.size
        // encodedSize must agree with encode byte for byte, so event is skipped at 0 here exactly
        // as there; id and payload are handed to their adapters without a null check in both
        // places.
        if (value.event != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.event)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.id)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.payload)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SocketMessage) {
        if (value.event != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.event)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id)
        ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.payload)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds output from the end backwards, so fields go in the opposite
      // order to the forward encode; read forwards, the bytes come out as event, id, payload, then
      // the unknown fields.
      override fun encode(writer: ReverseProtoWriter, `value`: SocketMessage) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.payload)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id)
        if (value.event != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.event)
      }

      override fun decode(reader: ProtoReader): SocketMessage {
        var event: Int = 0
        var id: String? = null
        var payload: ByteString? = null
        // forEachTag reads fields until the message ends and returns the bytes gathered by
        // readUnknownField; a tag seen twice overwrites the earlier value, and absent tags keep
        // the defaults set above.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> event = ProtoAdapter.INT32.decode(reader)
            2 -> id = ProtoAdapter.STRING.decode(reader)
            3 -> payload = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SocketMessage(
          event = event,
          id = id,
          payload = payload,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped; event, id and payload are kept unchanged.
      override fun redact(`value`: SocketMessage): SocketMessage = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
