/*
 * Maps the four SDP direction strings to enum constants both ways through the types and values
 * maps, and RtpHeaderDirectionSerializer, named in the @Serializable annotation, writes every
 * value of this type as that string and reads it back.
 */
package io.evbenor.media.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The direction of an RTP header extension or media section, written as in SDP ("sendrecv" ...).
 */
@Serializable(with = RtpHeaderDirectionSerializer::class)
enum class RtpHeaderDirection {
    SendRecv,
    SendOnly,
    RecvOnly,
    Inactive;

    companion object {
        private val types = mapOf(
            "sendrecv" to SendRecv,
            "sendonly" to SendOnly,
            "recvonly" to RecvOnly,
            "inactive" to Inactive
        )

        val values = mapOf(
            SendRecv to "sendrecv",
            SendOnly to "sendonly",
            RecvOnly to "recvonly",
            Inactive to "inactive"
        )

        fun fromString(i: String): RtpHeaderDirection {
            // Lookup lowercases first, so "SendOnly" also parses; an unknown string throws
            // IllegalArgumentException.
            return requireNotNull(types[i.lowercase()])
        }

        fun value(d: RtpHeaderDirection?): String {
            // A null direction throws IllegalArgumentException.
            return requireNotNull(values[d])
        }
    }
}

/**
 * Encoded as a plain string primitive, so JSON holds "recvonly" rather than the constant name
 * RecvOnly.
 */
object RtpHeaderDirectionSerializer : KSerializer<RtpHeaderDirection> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("RtpHeaderDirection", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: RtpHeaderDirection) {
        encoder.encodeString(RtpHeaderDirection.value(value))
    }

    override fun deserialize(decoder: Decoder): RtpHeaderDirection = RtpHeaderDirection.fromString(decoder.decodeString())
}
