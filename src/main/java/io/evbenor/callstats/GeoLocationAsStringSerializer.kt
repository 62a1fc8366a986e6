/*
 * Converts a GeoLocation to and from a single text value, latitude then longitude joined by a
 * comma; decoding falls back to both-null on unreadable input.
 */
package io.evbenor.callstats

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object GeoLocationAsStringSerializer : KSerializer<GeoLocation> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("GeoLocation", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: GeoLocation) {
        // A null coordinate is written as the text null, for example "null,2.0".
        encoder.encodeString("${value.latitude},${value.longitude}")
    }

    override fun deserialize(decoder: Decoder): GeoLocation {
        val latLong = decoder.decodeString().split(',')
        return try {
            // Parts after the second are ignored; a missing comma or a non-numeric part, such as a
            // written null, throws and lands in the catch.
            GeoLocation(latLong[0].toDouble(), latLong[1].toDouble())
        } catch (e: Exception) {
            GeoLocation(null, null)
        }
    }
}
