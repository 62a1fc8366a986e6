/*
 * Describes a recording by ID, RecordingType and a free-form status string, and maps it to and
 * from proto3 wire format through ADAPTER. Any field equal to its proto3 default (empty string or
 * BROWSER) is skipped when sizing and writing. Decode fills absent fields with those same
 * defaults, so such values round-trip to equal objects. Unrecognized tags, and enum numbers
 * RecordingType cannot map, are kept in unknownFields and written back out by both encoders.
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
import common.RecordingType
import kotlin.DeprecationLevel
import okio.ByteString

class ActiveRecording(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "recordingId",
  )
  val recording_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "common.RecordingType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "recordingType",
  )
  val recording_type: RecordingType = RecordingType.BROWSER,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "recordingStatus",
  )
  val recording_status: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ActiveRecording, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ActiveRecording) return false
    // Unknown fields take part in equality, so two recordings with the same three fields but
    // different unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (recording_id != other.recording_id) return false
    if (recording_type != other.recording_type) return false
    if (recording_status != other.recording_status) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the base-class field, where 0 means not computed. Each field folds
    // in as result*37 + its hash, starting from the unknown-field hash.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + recording_id.hashCode()
      result = result * 37 + recording_type.hashCode()
      result = result * 37 + recording_status.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Every field is printed even at its default value, and the strings pass through sanitize.
    result += """recording_id=${sanitize(recording_id)}"""
    result += """recording_type=$recording_type"""
    result += """recording_status=${sanitize(recording_status)}"""
    return result.joinToString(prefix = "ActiveRecording{", separator = ", ", postfix = "}")
  }

  fun copy(
    recording_id: String = this.recording_id,
    recording_type: RecordingType = this.recording_type,
    recording_status: String = this.recording_status,
    unknownFields: ByteString = this.unknownFields,
  ): ActiveRecording = ActiveRecording(recording_id, recording_type, recording_status,
      unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<ActiveRecording> = object : ProtoAdapter<ActiveRecording>(
      FieldEncoding.LENGTH_DELIMITED, 
      ActiveRecording::class, 
      "type.googleapis.com/socket.room.ActiveRecording", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: ActiveRecording): Int {
        var size = value.unknownFields.size
        // encodedSize must skip exactly the fields that encode skips, or the size will not match
        // the bytes written. For example, with id "", type BROWSER and status "done", only the
        // tag-3 field and the unknown bytes are counted.
        if (value.recording_id != "") size += STRING.encodedSizeWithTag(1, value.recording_id)
        if (value.recording_type != RecordingType.BROWSER) size +=
            RecordingType.ADAPTER.encodedSizeWithTag(2, value.recording_type)
        if (value.recording_status != "") size += STRING.encodedSizeWithTag(3,
            value.recording_status)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ActiveRecording) {
        if (value.recording_id != "") STRING.encodeWithTag(writer, 1, value.recording_id)
        if (value.recording_type != RecordingType.BROWSER)
            RecordingType.ADAPTER.encodeWithTag(writer, 2, value.recording_type)
        if (value.recording_status != "") STRING.encodeWithTag(writer, 3, value.recording_status)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ActiveRecording) {
        // The reverse writer fills its buffer from the end, so writing unknown fields and then
        // tags 3, 2, 1 produces the forward encode's order: tags 1, 2, 3, then unknown fields.
        writer.writeBytes(value.unknownFields)
        if (value.recording_status != "") STRING.encodeWithTag(writer, 3, value.recording_status)
        if (value.recording_type != RecordingType.BROWSER)
            RecordingType.ADAPTER.encodeWithTag(writer, 2, value.recording_type)
        if (value.recording_id != "") STRING.encodeWithTag(writer, 1, value.recording_id)
      }

      override fun decode(reader: ProtoReader): ActiveRecording {
        var recording_id: String = ""
        var recording_type: RecordingType = RecordingType.BROWSER
        var recording_status: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag repeats, each occurrence overwrites the previous value, so the last one
            // wins.
            1 -> recording_id = STRING.decode(reader)
            // An enum number with no RecordingType constant does not fail the decode. It is stored
            // as a varint unknown field under tag 2, and recording_type keeps its prior value,
            // which is BROWSER unless an earlier tag 2 set it.
            2 -> try {
              recording_type = RecordingType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> recording_status = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ActiveRecording(
          recording_id = recording_id,
          recording_type = recording_type,
          recording_status = recording_status,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared; the ID, type and status are kept.
      override fun redact(value: ActiveRecording): ActiveRecording = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
