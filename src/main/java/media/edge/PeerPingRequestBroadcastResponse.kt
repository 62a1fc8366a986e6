/*
 * Defines an immutable proto3 message with a single string field, plus the Wire ProtoAdapter that
 * the Message base class receives when it is constructed. Sizing, encoding and decoding all go
 * through the companion ADAPTER. An empty password counts as absent, so it is neither counted nor
 * written. Fields with other tags survive a decode-encode round trip as raw bytes in
 * unknownFields, and equality and hashing cover both the field and those bytes.
 */
package media.edge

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
import kotlin.jvm.JvmField
import okio.ByteString

public class PeerPingRequestBroadcastResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val password: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerPingRequestBroadcastResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * No builder is generated for Kotlin, so this override exists only to satisfy Message. It is
   * hidden from Kotlin callers and throws AssertionError if it is reached from Java.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equality needs both the password and the kept unknown bytes to match, so a message decoded
   * with extra tags differs from one built with the same password alone.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerPingRequestBroadcastResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (password != other.password) return false
    return true
  }

  /**
   * The hash is cached in the base class field, where zero means not yet computed, so a hash that
   * really is zero is recomputed on every call. The value is unknownFields.hashCode() * 37 +
   * password.hashCode().
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + password.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The password is always listed, even when empty, after passing through sanitize.
    result += """password=${sanitize(password)}"""
    return result.joinToString(prefix = "PeerPingRequestBroadcastResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Builds a new instance in which each omitted argument keeps this message's value; redact
   * depends on this to change only the unknown bytes.
   */
  public fun copy(password: String = this.password, unknownFields: ByteString = this.unknownFields): PeerPingRequestBroadcastResponse = PeerPingRequestBroadcastResponse(password, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PeerPingRequestBroadcastResponse> = object : ProtoAdapter<PeerPingRequestBroadcastResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerPingRequestBroadcastResponse::class, 
      "type.googleapis.com/media.edge.PeerPingRequestBroadcastResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      // For password "abc" the size is the unknown bytes plus 5: one tag byte, one length byte and
      // three content bytes. An empty password adds nothing.
      override fun encodedSize(value: PeerPingRequestBroadcastResponse): Int {
        var size = value.unknownFields.size
        if (value.password != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.password)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PeerPingRequestBroadcastResponse) {
        if (value.password != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.password)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so writing the unknown bytes first
      // places them after field 1 in the output, the same layout the forward encoder produces.
      override fun encode(writer: ReverseProtoWriter, value: PeerPingRequestBroadcastResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.password != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.password)
      }

      // Starting from the proto3 default means a missing tag 1 gives an empty password, and a
      // repeated tag 1 keeps the last value. Unrecognised tags are collected into the ByteString
      // that forEachTag returns.
      override fun decode(reader: ProtoReader): PeerPingRequestBroadcastResponse {
        var password: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> password = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerPingRequestBroadcastResponse(
          password = password,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; the password is copied over unchanged.
      override fun redact(value: PeerPingRequestBroadcastResponse): PeerPingRequestBroadcastResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
