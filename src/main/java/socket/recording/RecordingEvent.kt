/*
 * Represents a recording event made of an id, an error message and a RecordingType, and turns it
 * into protobuf bytes and back through the companion ADAPTER. Each field is left off the wire
 * while it holds its default, and for recording_type that default is BROWSER. Decoding starts from
 * those defaults and fills in each tag it reads. Anything it cannot map, including enum numbers
 * RecordingType does not define, is kept as unknown bytes, which equals, hashCode and re-encoding
 * all include.
 */
package socket.recording

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import common.RecordingType
import okio.ByteString

public class RecordingEvent(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "recordingId",
  )
  public val recording_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "errMessage",
  )
  public val err_message: String = "",
  @field:WireField(
    tag = 3,
    adapter = "common.RecordingType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "recordingType",
  )
  public val recording_type: RecordingType = RecordingType.BROWSER,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RecordingEvent, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError and is hidden from Kotlin callers, so changed events are made
   * with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RecordingEvent) return false
    // Unknown bytes count here, so events with equal fields but different preserved unknown data
    // compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (recording_id != other.recording_id) return false
    if (err_message != other.err_message) return false
    if (recording_type != other.recording_type) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field with 0 meaning not yet computed, so a
    // real hash of 0 is recomputed each time.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + recording_id.hashCode()
      result = result * 37 + err_message.hashCode()
      result = result * 37 + recording_type.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """recording_id=${sanitize(recording_id)}"""
    result += """err_message=${sanitize(err_message)}"""
    result += """recording_type=$recording_type"""
    return result.joinToString(prefix = "RecordingEvent{", separator = ", ", postfix = "}")
  }

  public fun copy(
    recording_id: String = this.recording_id,
    err_message: String = this.err_message,
    recording_type: RecordingType = this.recording_type,
    unknownFields: ByteString = this.unknownFields,
  ): RecordingEvent = RecordingEvent(recording_id, err_message, recording_type, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<RecordingEvent> = object : ProtoAdapter<RecordingEvent>(
      FieldEncoding.LENGTH_DELIMITED, 
      RecordingEvent::class, 
      "type.googleapis.com/socket.recording.RecordingEvent", 
      Syntax.PROTO_3, 
      null, 
      "socket/recording.proto"
    ) {
      // Each condition here mirrors one in both encode methods. If they drift apart, the size
      // reported for a nested or length-prefixed message would not match the bytes written.
      public override fun encodedSize(value: RecordingEvent): Int {
        var size = value.unknownFields.size
        if (value.recording_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.recording_id)
        if (value.err_message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.err_message)
        // BROWSER is never written, so an event with empty strings and recording_type BROWSER
        // encodes to nothing but its unknown bytes. A decoder that sees no tag 3 reads BROWSER
        // back.
        if (value.recording_type != RecordingType.BROWSER) size +=
            RecordingType.ADAPTER.encodedSizeWithTag(3, value.recording_type)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: RecordingEvent): Unit {
        if (value.recording_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.recording_id)
        if (value.err_message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_message)
        if (value.recording_type != RecordingType.BROWSER)
            RecordingType.ADAPTER.encodeWithTag(writer, 3, value.recording_type)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds its output from the end, so unknown bytes go in first and tags
      // are written 3, 2, 1 to come out in the forward order.
      public override fun encode(writer: ReverseProtoWriter, value: RecordingEvent): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.recording_type != RecordingType.BROWSER)
            RecordingType.ADAPTER.encodeWithTag(writer, 3, value.recording_type)
        if (value.err_message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_message)
        if (value.recording_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.recording_id)
      }

      public override fun decode(reader: ProtoReader): RecordingEvent {
        var recording_id: String = ""
        var err_message: String = ""
        var recording_type: RecordingType = RecordingType.BROWSER
        // forEachTag returns the bytes collected by readUnknownField and addUnknownField, so
        // fields this class cannot map are kept for re-encoding. A repeated tag overwrites the
        // earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> recording_id = ProtoAdapter.STRING.decode(reader)
            2 -> err_message = ProtoAdapter.STRING.decode(reader)
            // An enum number RecordingType cannot map throws EnumConstantNotFoundException. The
            // catch leaves recording_type at its earlier value, which is BROWSER unless an earlier
            // tag 3 set it. It stores the raw number as a varint unknown field under tag 3, so
            // encoding the event again still emits that number.
            3 -> try {
              recording_type = RecordingType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return RecordingEvent(
          recording_id = recording_id,
          err_message = err_message,
          recording_type = recording_type,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes, including any unmapped enum number kept there, are cleared. The
      // id, the message and the type stay.
      public override fun redact(value: RecordingEvent): RecordingEvent = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Version id for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
