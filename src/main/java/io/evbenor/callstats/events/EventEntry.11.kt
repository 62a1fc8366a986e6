package io.evbenor.callstats.events

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

// Call-stats event entries. Each holds a timestamp, its event data and a fixed event.
@Serializable
sealed class EventEntry {
    /**
     * The timestamp is written and read as an ISO-8601 string.
     */
    @Serializable
    class VideoTrackFailureEntry(
        @Serializable(with = InstantIso8601Serializer::class) override var timestamp: Instant,
        override val metaData: EventData
    ) : EventEntry() {
        /**
         * The constant is VIDEO_TRACK_MUTED, not a failure event, so every entry of this class
         * reports that event whatever its name suggests.
         */
        override val event: Event = Event.VIDEO_TRACK_MUTED
    }

    @Serializable
    class WebSocketConnectedEntry(
        @Serializable(with = InstantIso8601Serializer::class) override var timestamp: Instant,
        override val metaData: EventData
    ) : EventEntry() {
        override val event: Event = Event.WEBSOCKET_CONNECTED
    }
}
