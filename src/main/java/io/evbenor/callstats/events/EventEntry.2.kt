package io.evbenor.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Sealed, so kotlinx.serialization can encode and decode any subclass polymorphically.
 */
@Serializable
sealed class EventEntry {

    /**
     * Declared var so the timestamp can be reassigned after the entry is created.
     */
    abstract var timestamp: Instant

    abstract val metaData: EventData

    /**
     * Each subclass fixes its own event, so callers cannot pass one in.
     */
    abstract val event: Event

    @Serializable
    class AudioPlaybackFailureEntry(
        override var timestamp: Instant,
        override val metaData: EventData,
    ) : EventEntry() {
        override val event = Event.AUDIO_PLAY_FAILED
    }

    @Serializable
    class AudioTrackFailureEntry(
        override var timestamp: Instant,
        override val metaData: EventData,
    ) : EventEntry() {
        override val event = Event.AUDIO_TRACK_MUTED
    }
}
