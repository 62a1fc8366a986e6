/*
 * Holds a proto3 message with a string type and a raw bytes payload, and the ProtoAdapter in its
 * companion that sizes, writes, reads and redacts it. encodedSize and both encode methods skip any
 * field equal to its default, and decode starts from those defaults, so an empty type and a
 * missing one read back alike. Bytes under tags the adapter doesn't recognise are collected into
 * unknownFields and written back out after the known fields.
 */
package socket.room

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

/**
 * OMIT_IDENTITY on both fields is why the adapter compares against "" and ByteString.EMPTY before
 * writing.
 */
public class BroadcastMessage(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val type: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val payload: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BroadcastMessage, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields count toward equality, so messages with equal type and payload but different
   * unread bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BroadcastMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (payload != other.payload) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // super.hashCode caches the result, with 0 meaning not yet computed; a hash that truly comes
    // out 0 is recomputed on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + payload.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """type=${sanitize(type)}"""
    result += """payload=$payload"""
    return result.joinToString(prefix = "BroadcastMessage{", separator = ", ", postfix = "}")
  }

  public fun copy(
    type: String = this.type,
    payload: ByteString = this.payload,
    unknownFields: ByteString = this.unknownFields,
  ): BroadcastMessage = BroadcastMessage(type, payload, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<BroadcastMessage> = object : ProtoAdapter<BroadcastMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      BroadcastMessage::class, 
      "type.googleapis.com/socket.room.BroadcastMessage", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      // Must count exactly what encode writes, under the same skip tests, since an enclosing
      // message uses this sum as the length prefix.
      override fun encodedSize(`value`: BroadcastMessage): Int {
        var size = value.unknownFields.size
        if (value.type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.type)
        if (value.payload != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(2,
            value.payload)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: BroadcastMessage) {
        if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
        if (value.payload != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2,
            value.payload)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills from the end, so writing unknowns, then tag 2, then tag 1 yields
      // the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: BroadcastMessage) {
        writer.writeBytes(value.unknownFields)
        if (value.payload != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2,
            value.payload)
        if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
      }

      override fun decode(reader: ProtoReader): BroadcastMessage {
        var type: String = ""
        var payload: ByteString = ByteString.EMPTY
        // forEachTag reads to the end of the message; a repeated tag keeps its last value, and
        // unrecognised tags come back as unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> type = ProtoAdapter.STRING.decode(reader)
            2 -> payload = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BroadcastMessage(
          type = type,
          payload = payload,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so only the unknown bytes are dropped.
      override fun redact(`value`: BroadcastMessage): BroadcastMessage = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
