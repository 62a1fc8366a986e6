package io.evbenor.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

// This file shows part of the EventEntry class: its nested transport-connected and video-off entry types,
// each holding a timestamp and event metadata and fixing its own event value.
// Members this part uses, declared in other parts:
//   abstract val event: Event
//   abstract val metaData: EventData
//   abstract var timestamp: Instant
@Serializable
sealed class EventEntry {
    @Serializable
    class TransportConnectedEntry(override var timestamp: Instant, override val metaData: EventData): EventEntry(){
        /**
         * Fixed per subclass, so the entry type alone determines the event; callers set only
         * timestamp and metadata.
         */
        override val event = Event.TRANSPORT_CONNECTED
    }

    @Serializable
    class VideoOffEntry(
        override var timestamp: Instant,
        override val metaData: EventData
    ): EventEntry(){
        override val event = Event.VIDEO_OFF
    }
}
