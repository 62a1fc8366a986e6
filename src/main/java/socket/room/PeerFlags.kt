/*
 * Holds an immutable proto3 message with two strings and a flag, and converts it to and from
 * protobuf bytes through the companion ADAPTER. Fields left at their defaults ("" or false) are
 * never written, so after decoding, an absent field and a default one look the same. Tags that
 * decode does not recognise are kept in unknownFields and written back after the known fields, so
 * a round trip keeps them. Hash codes are computed once and cached in the base Message, and copy
 * is the only way to derive a changed instance.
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
import kotlin.DeprecationLevel
import okio.ByteString

class PeerFlags(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "presetName",
  )
  val preset_name: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "recorderType",
  )
  val recorder_type: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hiddenParticipant",
  )
  val hidden_participant: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerFlags, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws, so callers must use copy to build a modified message.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part in equality, so two messages with the same three fields but different
   * unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerFlags) return false
    if (unknownFields != other.unknownFields) return false
    if (preset_name != other.preset_name) return false
    if (recorder_type != other.recorder_type) return false
    if (hidden_participant != other.hidden_participant) return false
    return true
  }

  override fun hashCode(): Int {
    // The base class caches the hash, and 0 means it has not been computed yet; a message whose
    // hash really is 0 is recomputed on each call with the same result.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + preset_name.hashCode()
      result = result * 37 + recorder_type.hashCode()
      result = result * 37 + hidden_participant.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // String fields go through sanitize while the flag is printed as is, and all three fields are
    // listed even when they hold defaults.
    result += """preset_name=${sanitize(preset_name)}"""
    result += """recorder_type=${sanitize(recorder_type)}"""
    result += """hidden_participant=$hidden_participant"""
    return result.joinToString(prefix = "PeerFlags{", separator = ", ", postfix = "}")
  }

  /**
   * The defaults keep the current unknownFields, so a copy still carries bytes this class does not
   * understand.
   */
  fun copy(
    preset_name: String = this.preset_name,
    recorder_type: String = this.recorder_type,
    hidden_participant: Boolean = this.hidden_participant,
    unknownFields: ByteString = this.unknownFields,
  ): PeerFlags = PeerFlags(preset_name, recorder_type, hidden_participant, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<PeerFlags> = object : ProtoAdapter<PeerFlags>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerFlags::class, 
      "type.googleapis.com/socket.room.PeerFlags", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      // This must match what encode writes byte for byte. For example, preset_name "ab" adds 4
      // bytes (1 key, 1 length, 2 data), and hidden_participant true adds 2.
      override fun encodedSize(value: PeerFlags): Int {
        var size = value.unknownFields.size
        if (value.preset_name != "") size += STRING.encodedSizeWithTag(1, value.preset_name)
        if (value.recorder_type != "") size += STRING.encodedSizeWithTag(2, value.recorder_type)
        if (value.hidden_participant != false) size += BOOL.encodedSizeWithTag(3,
            value.hidden_participant)
        return size
      }

      // Known fields are written in ascending tag order, and the preserved unknown bytes go last.
      override fun encode(writer: ProtoWriter, value: PeerFlags) {
        if (value.preset_name != "") STRING.encodeWithTag(writer, 1, value.preset_name)
        if (value.recorder_type != "") STRING.encodeWithTag(writer, 2, value.recorder_type)
        if (value.hidden_participant != false) BOOL.encodeWithTag(writer, 3,
            value.hidden_participant)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds output from the end backwards, so the steps run in reverse order
      // to give the same layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: PeerFlags) {
        writer.writeBytes(value.unknownFields)
        if (value.hidden_participant != false) BOOL.encodeWithTag(writer, 3,
            value.hidden_participant)
        if (value.recorder_type != "") STRING.encodeWithTag(writer, 2, value.recorder_type)
        if (value.preset_name != "") STRING.encodeWithTag(writer, 1, value.preset_name)
      }

      // Fields missing from the input keep these defaults. If a tag repeats, the last value read
      // wins.
      override fun decode(reader: ProtoReader): PeerFlags {
        var preset_name: String = ""
        var recorder_type: String = ""
        var hidden_participant: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> preset_name = STRING.decode(reader)
            2 -> recorder_type = STRING.decode(reader)
            3 -> hidden_participant = BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerFlags(
          preset_name = preset_name,
          recorder_type = recorder_type,
          hidden_participant = hidden_participant,
          unknownFields = unknownFields
        )
      }

      // Redaction drops only the unknown bytes, so all three known fields survive unchanged.
      override fun redact(value: PeerFlags): PeerFlags = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
