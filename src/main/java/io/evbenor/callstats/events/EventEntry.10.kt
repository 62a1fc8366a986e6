package io.evbenor.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
sealed class EventEntry {
    abstract val event: Event
    abstract var timestamp: Instant
    abstract val metaData: EventData

    @Serializable
    class VideoOnEntry(override var timestamp: Instant, override val metaData: EventData) :
        EventEntry() {
        /**
         * Fixed per subclass, so the event kind follows from the class rather than from
         * constructor input.
         */
        override val event: Event = Event.VIDEO_ON
    }

    @Serializable
    class VideoPlaybackFailureEntry(
        override var timestamp: Instant,
        override val metaData: EventData,
    ) : EventEntry() {
        override val event: Event = Event.VIDEO_PLAY_FAILED
    }

}
