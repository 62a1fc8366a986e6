/*
 * Wraps one optional string field, id at tag 1, as an immutable protobuf message, with its binary
 * codec in ADAPTER. Decoding builds an instance through the constructor, and both encoders read
 * its fields back out. Tags the decoder does not know are kept as raw bytes in unknownFields, so
 * re-encoding writes them back out. equals, hashCode and copy all include those bytes, while
 * redact drops them.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString
import kotlin.DeprecationLevel

class MovePeerPayload(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MovePeerPayload, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builder access is hidden from Kotlin and throws AssertionError if reached from Java; copy is
   * the way to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MovePeerPayload) return false
    // Unknown bytes take part in equality, so two payloads with the same id but different unknown
    // fields are unequal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, and 0 means not yet computed, so a hash that itself works
    // out to 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null id is left out, so an empty payload prints as MovePeerPayload{}.
    if (id != null) result += """id=${sanitize(id)}"""
    return result.joinToString(prefix = "MovePeerPayload{", separator = ", ", postfix = "}")
  }

  fun copy(id: String? = this.id, unknownFields: ByteString = this.unknownFields): MovePeerPayload =
      MovePeerPayload(id, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    val ADAPTER: ProtoAdapter<MovePeerPayload> = object : ProtoAdapter<MovePeerPayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      MovePeerPayload::class, 
      "type.googleapis.com/socket.room.MovePeerPayload", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: MovePeerPayload): Int {
        // The size must match what encode writes. For id "ab" the field costs 1 key byte, 1 length
        // byte and 2 data bytes, 4 in all, while a null id adds 0.
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: MovePeerPayload) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: MovePeerPayload) {
        // The reverse writer fills from the end, so the steps run opposite to the forward encoder,
        // and the output still has tag 1 before the unknown bytes.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): MovePeerPayload {
        var id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once in the input, each read overwrites id, so the last
            // value wins.
            1 -> id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return MovePeerPayload(
          id = id,
          unknownFields = unknownFields
        )
      }

      override fun redact(value: MovePeerPayload): MovePeerPayload = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
