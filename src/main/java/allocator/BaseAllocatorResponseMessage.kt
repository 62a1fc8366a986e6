/*
 * Models a protobuf message whose schema declares no fields, holding all received data as
 * unknownFields. Reading goes through ADAPTER.decode, which stores every tag it meets as an
 * unknown field; writing goes through either encode overload, which copies those bytes out
 * verbatim. Since no field state exists, equals, hashCode, copy and redact each act only on that
 * byte string.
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

public class BaseAllocatorResponseMessage(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<BaseAllocatorResponseMessage, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Identity check first, then type, then a comparison of unknownFields; no other state exists to
   * compare.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BaseAllocatorResponseMessage) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Consistent with equals because both depend solely on unknownFields.
   */
  public override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  public override fun toString(): String = "BaseAllocatorResponseMessage{}"

  /**
   * Passing no argument keeps the current bytes; redact calls this with ByteString.EMPTY to strip
   * them.
   */
  public fun copy(unknownFields: ByteString = this.unknownFields): BaseAllocatorResponseMessage =
      BaseAllocatorResponseMessage(unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<BaseAllocatorResponseMessage> = object :
        ProtoAdapter<BaseAllocatorResponseMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      BaseAllocatorResponseMessage::class, 
      "type.googleapis.com/allocator.BaseAllocatorResponseMessage", 
      Syntax.PROTO_3, 
      null, 
      "allocator/hub_allocator.proto" 
    ) {
      // Size is the unknown byte count alone: a value decoded from 08 01 reports 2, a default
      // instance reports 0.
      public override fun encodedSize(`value`: BaseAllocatorResponseMessage): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: BaseAllocatorResponseMessage): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`:
          BaseAllocatorResponseMessage): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): BaseAllocatorResponseMessage {
        var unknownFields = reader.forEachTag {
          reader.readUnknownField(it)
        } 
        return BaseAllocatorResponseMessage(
          unknownFields = unknownFields
        )
      }

      public override fun redact(`value`: BaseAllocatorResponseMessage):
          BaseAllocatorResponseMessage = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
