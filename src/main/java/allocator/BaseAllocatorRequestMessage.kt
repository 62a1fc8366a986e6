/*
 * Carries a protobuf message with no declared fields, keeping whatever bytes arrive in
 * unknownFields so they survive a decode-then-encode round trip. ADAPTER ties the class to its
 * type URL and proto3 syntax; its decode, encode and encodedSize all work on the same raw bytes,
 * and redact returns a copy with them cleared.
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

public class BaseAllocatorRequestMessage(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<BaseAllocatorRequestMessage, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Kotlin code cannot call this because of the HIDDEN deprecation; any call that does reach it
   * fails with AssertionError.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two instances are equal only when their retained unknown bytes match, so a default instance
   * differs from one decoded from non-empty input.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BaseAllocatorRequestMessage) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  public override fun toString(): String = "BaseAllocatorRequestMessage{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): BaseAllocatorRequestMessage =
      BaseAllocatorRequestMessage(unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<BaseAllocatorRequestMessage> = object :
        ProtoAdapter<BaseAllocatorRequestMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      BaseAllocatorRequestMessage::class, 
      "type.googleapis.com/allocator.BaseAllocatorRequestMessage", 
      Syntax.PROTO_3, 
      null, 
      "allocator/hub_allocator.proto" 
    ) {
      public override fun encodedSize(`value`: BaseAllocatorRequestMessage): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: BaseAllocatorRequestMessage): Unit {
        writer.writeBytes(value.unknownFields)
      }

      // Writing one byte string means the reverse writer's back-to-front order changes nothing;
      // the output matches the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`:
          BaseAllocatorRequestMessage): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): BaseAllocatorRequestMessage {
        var unknownFields = reader.forEachTag {
          reader.readUnknownField(it)
        } 
        return BaseAllocatorRequestMessage(
          unknownFields = unknownFields
        )
      }

      // The copy reports size 0 from encodedSize, so encoding it yields an empty message.
      public override fun redact(`value`: BaseAllocatorRequestMessage):
          BaseAllocatorRequestMessage = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
