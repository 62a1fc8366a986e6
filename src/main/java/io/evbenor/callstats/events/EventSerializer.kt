/*
 * Encodes an Event as a single string holding its enum name in lowercase. Decoding uppercases the
 * string and looks it up with valueOf, so any casing of a valid name decodes.
 */
package io.evbenor.callstats.events

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object EventSerializer : KSerializer<Event> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("event", PrimitiveKind.STRING)

    override fun serialize(
        encoder: Encoder,
        value: Event
    ) {
        val lower = value.name.lowercase()
        encoder.encodeString(lower)
    }

    override fun deserialize(decoder: Decoder): Event {
        val upper = decoder.decodeString().uppercase()
        // valueOf throws IllegalArgumentException when no constant matches, so unknown event names
        // fail decoding instead of yielding a default.
        return Event.valueOf(upper)
    }
}
