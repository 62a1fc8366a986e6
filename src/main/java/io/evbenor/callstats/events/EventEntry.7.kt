package io.evbenor.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
sealed class EventEntry {

    /**
     * Each subclass pairs its payload with a fixed event, and timestamp stays mutable so it can be
     * reassigned after construction.
     */
    abstract val metaData: EventData
    abstract val event: Event
    abstract var timestamp: Instant

    @Serializable
    class ReconnectAttemptEntry(
        override var timestamp: Instant,
        override val metaData: EventData
    ) : EventEntry() {
        /**
         * The event type is fixed by the subclass, so deserialization picks the type from the
         * class discriminator rather than from this field.
         */
        override val event: Event = Event.RECONNECT_ATTEMPT
    }

    @Serializable
    class ScreenShareRequestedEntry(
        override var timestamp: Instant,
        override val metaData: EventData
    ) : EventEntry() {
        override val event: Event = Event.SCREENSHARE_START_REQUESTED
    }
}
