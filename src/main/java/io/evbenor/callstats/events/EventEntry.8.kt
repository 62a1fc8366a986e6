package io.evbenor.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Sealed so serialization can record the concrete subclass; each subclass pins its own event
 * constant instead of taking it from the caller.
 */
@Serializable
sealed class EventEntry {
    /**
     * Mutable so the time can be set after the entry is built.
     */
    abstract var timestamp: Instant

    abstract val metaData: EventData

    abstract val event: Event

    @Serializable
    class ScreenShareStartedEntry(
        override var timestamp: Instant,
        override val metaData: EventData
    ) : EventEntry() {
        override val event = Event.SCREENSHARE_STARTED
    }

    @Serializable
    class ScreenShareStoppedEntry(
        override var timestamp: Instant,
        override val metaData: EventData
    ) : EventEntry() {
        override val event = Event.SCREENSHARE_STOPPED
    }

}
