/*
 * Represents a protobuf message that declares no fields of its own, so every byte it carries lives
 * in unknownFields. The companion ADAPTER decodes by treating each incoming tag as unknown,
 * encodes by writing those bytes back unchanged, and redacts by dropping them; equality, hashing
 * and copies all turn on that one byte string.
 */
package allocator

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.DeprecationLevel
import okio.ByteString

public class AllocationResponseMessage(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<AllocationResponseMessage, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws AssertionError; the HIDDEN level keeps Kotlin callers from reaching it, so
   * instances are built through the constructor or copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AllocationResponseMessage) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  /**
   * Fixed text: the unknown bytes are never shown, so two unequal instances print alike.
   */
  public override fun toString(): String = "AllocationResponseMessage{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): AllocationResponseMessage =
      AllocationResponseMessage(unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<AllocationResponseMessage> = object :
        ProtoAdapter<AllocationResponseMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      AllocationResponseMessage::class, 
      "type.googleapis.com/allocator.AllocationResponseMessage", 
      Syntax.PROTO_3, 
      null, 
      "allocator/hub_allocator.proto" 
    ) {
      // Must match what encode writes: with input bytes 08 01 (field 1, varint 1) kept as unknown,
      // this returns 2.
      public override fun encodedSize(`value`: AllocationResponseMessage): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: AllocationResponseMessage): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: AllocationResponseMessage):
          Unit {
        writer.writeBytes(value.unknownFields)
      }

      // Each tag is kept as an unknown field; empty input gives an instance whose unknownFields is
      // empty, equal to a default-constructed one.
      public override fun decode(reader: ProtoReader): AllocationResponseMessage {
        var unknownFields = reader.forEachTag {
          reader.readUnknownField(it)
        } 
        return AllocationResponseMessage(
          unknownFields = unknownFields
        )
      }

      public override fun redact(`value`: AllocationResponseMessage): AllocationResponseMessage =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
