/*
 * Wraps one optional string id as field 1 of a proto3 message and moves it between objects and
 * bytes through the companion ADAPTER. A null id means the field is absent: sizing and encoding
 * skip it, toString leaves it out and hashCode counts it as 0. Tags other than 1 are kept as raw
 * unknown bytes that both encoders emit again. For that reason, two payloads with the same id are
 * equal only if their unknown bytes also match.
 */
package socket.room

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import kotlin.DeprecationLevel

public class DisableRoomPayload(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DisableRoomPayload, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build;" +
      " see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DisableRoomPayload) return false
    if (unknownFields != other.unknownFields) return false
    // The unknown bytes are compared before the id, so messages that differ only in unrecognised
    // data are not equal.
    if (id != other.id) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null id adds 0, so without an id the cached value is the unknownFields hash times 37.
      result = result * 37 + (id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The id appears only when it is non-null, and it passes through sanitize before it is
    // printed.
    if (id != null) result += """id=${sanitize(id)}"""
    return result.joinToString(prefix = "DisableRoomPayload{", separator = ", ", postfix = "}")
  }

  public fun copy(id: String? = this.id, unknownFields: ByteString = this.unknownFields): DisableRoomPayload =
      DisableRoomPayload(id, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<DisableRoomPayload> = object : ProtoAdapter<DisableRoomPayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      DisableRoomPayload::class, 
      "type.googleapis.com/socket.room.DisableRoomPayload", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: DisableRoomPayload): Int {
        var size = value.unknownFields.size
        // For the id "abc", one key byte, one length byte and three UTF-8 bytes give 5 bytes; a
        // null id adds nothing.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DisableRoomPayload) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: DisableRoomPayload) {
        // Unknown bytes come first because the reverse writer builds output back to front, which
        // places them after the id, as in the forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): DisableRoomPayload {
        var id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each read replaces the earlier value, so the last
            // id on the wire wins.
            1 -> id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DisableRoomPayload(
          id = id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; the id is not marked for redaction, so it stays
      // unchanged.
      override fun redact(value: DisableRoomPayload): DisableRoomPayload = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
