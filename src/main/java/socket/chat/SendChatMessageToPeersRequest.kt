/*
 * Carries a proto3 request holding a list of peer ids (tag 1, repeated strings), an int
 * payload_type (tag 2) and a string payload (tag 3), keeping unrecognized fields as raw bytes in
 * unknownFields. The companion ADAPTER handles the wire form: encodedSize and both encode methods
 * skip payload_type when 0 and payload when empty, decode rebuilds an instance field by field from
 * a ProtoReader, and redact only drops unknown bytes. equals, hashCode, toString and copy work on
 * the four stored values.
 */
package socket.chat

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class SendChatMessageToPeersRequest(
    peer_ids: List<String> = emptyList(),
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "payloadType")
    val payload_type: Int = 0,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
    val payload: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendChatMessageToPeersRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Declared in the body rather than as a constructor val so the constructor argument passes
     * through immutableCopyOf, labelled "peer_ids", before it is stored; every other member reads
     * this stored list.
     */
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, jsonName = "peerIds")
    val peer_ids: List<String> = immutableCopyOf("peer_ids", peer_ids)

    /**
     * Always throws AssertionError and is hidden from Kotlin callers, so new values are made with
     * the constructor or copy.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SendChatMessageToPeersRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (peer_ids != other.peer_ids) return false
        if (payload_type != other.payload_type) return false
        if (payload != other.payload) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode caches the value with 0 as not yet computed; fields are mixed in the
        // order unknownFields, peer_ids, payload_type, payload, each step multiplying the running
        // result by 37.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + peer_ids.hashCode()
            result = result * 37 + payload_type.hashCode()
            result = result * 37 + payload.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // peer_ids is printed only when non-empty, while payload_type and payload are always
        // printed, so a default request still shows payload_type=0 and a payload entry.
        if (peer_ids.isNotEmpty()) result += """peer_ids=${sanitize(peer_ids)}"""
        result += """payload_type=$payload_type"""
        result += """payload=${sanitize(payload)}"""
        return result.joinToString(prefix = """SendChatMessageToPeersRequest{""", separator = """, """, postfix = """}""")
    }

    fun copy(
        peer_ids: List<String> = this.peer_ids,
        payload_type: Int = this.payload_type,
        payload: String = this.payload,
        unknownFields: ByteString = this.unknownFields
    ): SendChatMessageToPeersRequest = SendChatMessageToPeersRequest(peer_ids, payload_type, payload, unknownFields)

    companion object {
        val ADAPTER: ProtoAdapter<SendChatMessageToPeersRequest> = object : ProtoAdapter<SendChatMessageToPeersRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            SendChatMessageToPeersRequest::class,
            "type.googleapis.com/socket.chat.SendChatMessageToPeersRequest",
            Syntax.PROTO_3,
            null,
            "socket/chat.proto"
        ) {
            override fun encodedSize(value: SendChatMessageToPeersRequest): Int {
                var size = value.unknownFields.size
                // Each peer id becomes its own tag-1 length-delimited record, so an empty list
                // adds no bytes.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.peer_ids)
                // Defaults are omitted as proto3 requires: payload_type 5 adds 2 bytes (key byte
                // 16, then varint 5), 0 adds none, and any negative value costs 11 bytes because
                // int32 negatives are sign-extended to a 10-byte varint.
                if (value.payload_type != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.payload_type)
                if (value.payload != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.payload)
                return size
            }

            // Tags go out in ascending order 1, 2, 3 with unknown bytes last; the skip conditions
            // match encodedSize so the size and the output agree.
            override fun encode(writer: ProtoWriter, value: SendChatMessageToPeersRequest) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.peer_ids)
                if (value.payload_type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.payload_type)
                if (value.payload != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.payload)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills from the end backwards, so fields go in reverse, unknown
            // bytes then 3, 2, 1, producing the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: SendChatMessageToPeersRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.payload != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.payload)
                if (value.payload_type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.payload_type)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.peer_ids)
            }

            override fun decode(reader: ProtoReader): SendChatMessageToPeersRequest {
                // Fields missing from the input keep these defaults, which are exactly the values
                // encode leaves out.
                val peer_ids = mutableListOf<String>()
                var payload_type: Int = 0
                var payload: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 record appends, so ids keep their wire order and duplicates
                        // stay; repeated tags 2 or 3 instead overwrite, leaving the last value
                        // read.
                        1 -> peer_ids.add(ProtoAdapter.STRING.decode(reader))
                        2 -> payload_type = ProtoAdapter.INT32.decode(reader)
                        3 -> payload = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SendChatMessageToPeersRequest(
                    peer_ids = peer_ids,
                    payload_type = payload_type,
                    payload = payload,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is cleared; peer_ids, payload_type and payload are returned
            // unchanged.
            override fun redact(value: SendChatMessageToPeersRequest): SendChatMessageToPeersRequest = value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
