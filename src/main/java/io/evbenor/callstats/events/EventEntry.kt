package io.evbenor.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
sealed class EventEntry {

    abstract val event: Event
    /**
     * Declared var so the timestamp can be reassigned after the entry is created.
     */
    abstract var timestamp: Instant
    abstract val metaData: EventData?

    /**
     * An event entry representing the fact that the audio is turned OFF.
     */
    @Serializable
    class AudioOffEntry(
        override var timestamp: Instant, override val metaData: EventData
    ) : EventEntry() {
        // Fixed per subclass rather than a constructor parameter, so an AudioOffEntry can never
        // carry a different event; being initialized, it is not required when decoding.
        override val event: Event = Event.AUDIO_OFF
    }

    /**
     * An event entry representing the fact that the audio is turned ON.
     */
    @Serializable
    class AudioOnEntry(
        override var timestamp: Instant, override val metaData: EventData
    ) : EventEntry() {
        override val event: Event = Event.AUDIO_ON
    }

}
