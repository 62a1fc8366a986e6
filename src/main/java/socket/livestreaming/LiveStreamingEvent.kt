/*
 * Defines a protobuf (proto3) message for a live-streaming event, made of nine optional string
 * fields, and pairs it with the Wire ProtoAdapter that turns it into bytes and back. Encoding
 * first asks encodedSize for the length, then writes the fields with encode. The forward writer
 * and the reverse writer both produce the same byte order. Decoding builds a fresh immutable
 * instance, and tags the adapter does not recognise are kept as unknownFields so they survive a
 * round trip. Equality, hashing and toString all cover those unknown bytes or the nine fields, and
 * the hash is cached in the Message base class.
 */
package socket.livestreaming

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

/**
 * Each field defaults to the empty string, which proto3 treats as "not set" (OMIT_IDENTITY), so an
 * empty value is never put on the wire. A decoded message cannot tell an absent field from one
 * explicitly set to "".
 */
public class LiveStreamingEvent(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "livestreamId",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val livestream_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "errMessage",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val err_message: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val name: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "meetingId",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val meeting_id: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "playbackUrl",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val playback_url: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "orgId",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val org_id: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "roomName",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val room_name: String = "",
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "roomUuid",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val room_uuid: String = "",
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val status: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LiveStreamingEvent, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  // Kotlin callers build changed instances with copy instead; calling this method always throws.
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Compares unknownFields as well as the nine strings, so two events with identical known fields
  // but different preserved unknown bytes are not equal.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LiveStreamingEvent) return false
    if (unknownFields != other.unknownFields) return false
    if (livestream_id != other.livestream_id) return false
    if (err_message != other.err_message) return false
    if (name != other.name) return false
    if (meeting_id != other.meeting_id) return false
    if (playback_url != other.playback_url) return false
    if (org_id != other.org_id) return false
    if (room_name != other.room_name) return false
    if (room_uuid != other.room_uuid) return false
    if (status != other.status) return false
    return true
  }

  // The result is cached in the base class's hashCode slot, with 0 meaning "not yet computed". A
  // message whose real hash works out to 0 is simply recomputed on every call, which gives the
  // same answer. The order of fields here must stay stable across calls for the cache to be valid.
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step folds one field in as result * 37 + fieldHash, so reordering these lines changes
      // every hash value.
      result = result * 37 + livestream_id.hashCode()
      result = result * 37 + err_message.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + meeting_id.hashCode()
      result = result * 37 + playback_url.hashCode()
      result = result * 37 + org_id.hashCode()
      result = result * 37 + room_name.hashCode()
      result = result * 37 + room_uuid.hashCode()
      result = result * 37 + status.hashCode()
      super.hashCode = result
    }
    return result
  }

  // Builds the text "LiveStreamingEvent{livestream_id=..., err_message=..., ...}". Each value goes
  // through Wire's sanitize before joining, and unknownFields are not printed.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """livestream_id=${sanitize(livestream_id)}"""
    result += """err_message=${sanitize(err_message)}"""
    result += """name=${sanitize(name)}"""
    result += """meeting_id=${sanitize(meeting_id)}"""
    result += """playback_url=${sanitize(playback_url)}"""
    result += """org_id=${sanitize(org_id)}"""
    result += """room_name=${sanitize(room_name)}"""
    result += """room_uuid=${sanitize(room_uuid)}"""
    result += """status=${sanitize(status)}"""
    return result.joinToString(prefix = "LiveStreamingEvent{", separator = ", ", postfix = "}")
  }

  // Returns a new instance rather than changing this one. Any argument left out keeps the current
  // value, unknownFields included, and redact relies on this.
  public fun copy(
    livestream_id: String = this.livestream_id,
    err_message: String = this.err_message,
    name: String = this.name,
    meeting_id: String = this.meeting_id,
    playback_url: String = this.playback_url,
    org_id: String = this.org_id,
    room_name: String = this.room_name,
    room_uuid: String = this.room_uuid,
    status: String = this.status,
    unknownFields: ByteString = this.unknownFields
  ): LiveStreamingEvent = LiveStreamingEvent(livestream_id, err_message, name, meeting_id,
      playback_url, org_id, room_name, room_uuid, status, unknownFields)

  public companion object {
    // The single codec for this type, exposed as a static field for Java callers. It declares
    // length-delimited encoding, the type URL used when the message is packed into an Any, proto3
    // syntax, and the .proto path it comes from.
    @JvmField
    public val ADAPTER: ProtoAdapter<LiveStreamingEvent> = object :
        ProtoAdapter<LiveStreamingEvent>(
      FieldEncoding.LENGTH_DELIMITED, 
      LiveStreamingEvent::class, 
      "type.googleapis.com/socket.livestreaming.LiveStreamingEvent", 
      Syntax.PROTO_3, 
      null, 
      "socket/livestreaming.proto"
    ) {
      // Must skip exactly the same empty fields that encode skips, or the declared length will not
      // match the bytes written. Worked example: livestream_id = "abc" costs 1 tag byte (field 1,
      // wire type 2), 1 length byte and 3 data bytes, 5 in all. A message holding only that field
      // and no unknown bytes therefore has a size of 5.
      public override fun encodedSize(value: LiveStreamingEvent): Int {
        var size = value.unknownFields.size
        if (value.livestream_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.livestream_id)
        if (value.err_message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.err_message)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
        if (value.meeting_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.meeting_id)
        if (value.playback_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5,
            value.playback_url)
        if (value.org_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.org_id)
        if (value.room_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7,
            value.room_name)
        if (value.room_uuid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8,
            value.room_uuid)
        if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.status)
        return size
      }

      // Writes the set fields in ascending tag order, then appends the preserved unknown bytes
      // unchanged.
      public override fun encode(writer: ProtoWriter, value: LiveStreamingEvent) {
        if (value.livestream_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.livestream_id)
        if (value.err_message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_message)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
        if (value.meeting_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.meeting_id)
        if (value.playback_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.playback_url)
        if (value.org_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.org_id)
        if (value.room_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.room_name)
        if (value.room_uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.room_uuid)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.status)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backwards, so the steps run in the
      // opposite order to the forward encode. Writing unknownFields first and tag 1 last yields
      // the same final byte order as the forward path.
      public override fun encode(writer: ReverseProtoWriter, value: LiveStreamingEvent) {
        writer.writeBytes(value.unknownFields)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.status)
        if (value.room_uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.room_uuid)
        if (value.room_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.room_name)
        if (value.org_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.org_id)
        if (value.playback_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.playback_url)
        if (value.meeting_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.meeting_id)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
        if (value.err_message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_message)
        if (value.livestream_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.livestream_id)
      }

      // Starts from proto3 defaults, so any field missing from the input stays "". If a tag
      // repeats, the later occurrence overwrites the earlier one.
      public override fun decode(reader: ProtoReader): LiveStreamingEvent {
        var livestream_id: String = ""
        var err_message: String = ""
        var name: String = ""
        var meeting_id: String = ""
        var playback_url: String = ""
        var org_id: String = ""
        var room_name: String = ""
        var room_uuid: String = ""
        var status: String = ""
        // forEachTag reads until the message ends and returns the bytes of every field routed to
        // readUnknownField. That return value becomes unknownFields and is written back out on
        // re-encode.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> livestream_id = ProtoAdapter.STRING.decode(reader)
            2 -> err_message = ProtoAdapter.STRING.decode(reader)
            3 -> name = ProtoAdapter.STRING.decode(reader)
            4 -> meeting_id = ProtoAdapter.STRING.decode(reader)
            5 -> playback_url = ProtoAdapter.STRING.decode(reader)
            6 -> org_id = ProtoAdapter.STRING.decode(reader)
            7 -> room_name = ProtoAdapter.STRING.decode(reader)
            8 -> room_uuid = ProtoAdapter.STRING.decode(reader)
            9 -> status = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LiveStreamingEvent(
          livestream_id = livestream_id,
          err_message = err_message,
          name = name,
          meeting_id = meeting_id,
          playback_url = playback_url,
          org_id = org_id,
          room_name = room_name,
          room_uuid = room_uuid,
          status = status,
          unknownFields = unknownFields
        )
      }

      // None of the nine fields is marked as redacted, so only the preserved unknown bytes are
      // cleared and every known string is kept.
      public override fun redact(`value`: LiveStreamingEvent): LiveStreamingEvent = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // A fixed serial version, so Java serialization of this Message does not depend on a computed
    // class fingerprint.
    private const val serialVersionUID: Long = 0L
  }
}
