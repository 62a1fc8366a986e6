/*
 * Defines an immutable proto3 message that holds a string store_key and an optional byte payload,
 * and keeps any unrecognised fields as raw bytes. The companion ADAPTER does all wire sizing,
 * encoding, decoding and redaction. equals, hashCode and toString use the same fields as the
 * adapter. Since newBuilder cannot be used, copy is the way to get a changed instance.
 */
package socket.plugin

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
 * store_key defaults to the empty string and payload to null. These are the values that encoding
 * leaves off the wire, so a default instance encodes to nothing but its unknown fields.
 */
class StoreKeys(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "storeKey",
  )
  val store_key: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  val payload: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StoreKeys, Nothing>(ADAPTER, unknownFields) {

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws and is hidden from Kotlin callers, who should use copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StoreKeys) return false
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (store_key != other.store_key) return false
    if (payload != other.payload) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, and 0 means not yet computed. A hash that happens to come
    // out as 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    // The hash is ((unknownHash*37)+storeKeyHash)*37+payloadHash, and a null payload adds 0.
    result = result * 37 + store_key.hashCode()
    result = result * 37 + (payload?.hashCode() ?: 0)
    super.hashCode = result
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // store_key always appears, passed through sanitize first, while payload appears only when it
    // is non-null.
    result += """store_key=${sanitize(store_key)}"""
    if (payload != null) result += """payload=$payload"""
    return result.joinToString(prefix = "StoreKeys{", separator = ", ", postfix = "}")
  }

  fun copy(
    store_key: String = this.store_key,
    payload: ByteString? = this.payload,
    unknownFields: ByteString = this.unknownFields,
  ): StoreKeys = StoreKeys(store_key, payload, unknownFields)

  companion object {
    val ADAPTER: ProtoAdapter<StoreKeys> = object : ProtoAdapter<StoreKeys>(
      FieldEncoding.LENGTH_DELIMITED, 
      StoreKeys::class, 
      "type.googleapis.com/socket.plugin.StoreKeys", 
      Syntax.PROTO_3, 
      null,
      "socket/plugin.proto"
    ) {
      override fun encodedSize(value: StoreKeys): Int {
        var size = value.unknownFields.size
        // Under the proto3 identity rule an empty store_key is neither sized nor written, so it
        // decodes back to the default. A null payload adds no bytes.
        if (value.store_key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.store_key)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.payload)
        return size
      }

      override fun encode(writer: ProtoWriter, value: StoreKeys) {
        if (value.store_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.store_key)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.payload)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields are written backwards (unknown
      // fields, then tag 2, then tag 1) to give the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: StoreKeys) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.payload)
        if (value.store_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.store_key)
      }

      override fun decode(reader: ProtoReader): StoreKeys {
        var store_key: String = ""
        var payload: ByteString? = null
        // Each occurrence overwrites the previous value, so if tag 1 or tag 2 repeats, the last
        // one wins. Every other tag is kept in unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> store_key = ProtoAdapter.STRING.decode(reader)
            2 -> payload = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StoreKeys(
          store_key = store_key,
          payload = payload,
          unknownFields = unknownFields
        )
      }

      // Neither known field is redacted, and only the unknown fields are dropped.
      override fun redact(value: StoreKeys): StoreKeys = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
