/*
 * Maps "audio" and "video" to enum constants both ways, and RTCRtpMediaTypeSerializer writes and
 * reads the type through those same maps.
 */
package io.evbenor.media.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The kind of an RTP stream, written "audio" or "video" in SDP and JSON.
 */
enum class RTCRtpMediaType {
    RTCRtpMediaTypeAudio,
    RTCRtpMediaTypeVideo;

    companion object {
        private val types = mapOf(
            "audio" to RTCRtpMediaTypeAudio,
            "video" to RTCRtpMediaTypeVideo
        )

        val values = mapOf(
            RTCRtpMediaTypeAudio to "audio",
            RTCRtpMediaTypeVideo to "video"
        )

        fun fromString(i: String): RTCRtpMediaType {
            // Case is ignored, so "Audio" parses; any other kind, for example "application",
            // throws IllegalArgumentException.
            return requireNotNull(types[i.lowercase()])
        }

        fun value(t: RTCRtpMediaType?): String {
            // A null type throws IllegalArgumentException.
            return requireNotNull(values[t])
        }
    }
}

/**
 * Writes RTCRtpMediaType as its SDP string ("audio"/"video") and reads it back.
 */
object RTCRtpMediaTypeSerializer : KSerializer<RTCRtpMediaType> {
    /**
     * Encoded as a plain string primitive, so JSON holds "audio" rather than the constant name.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("RTCRtpMediaType", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: RTCRtpMediaType) {
        encoder.encodeString(RTCRtpMediaType.value(value))
    }

    override fun deserialize(decoder: Decoder): RTCRtpMediaType = RTCRtpMediaType.fromString(decoder.decodeString())
}
