package io.evbenor.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
sealed class EventEntry {
    @Serializable
    class CallJoinBeginEntry(
        override var timestamp: Instant,
        override val metaData: EventData.CallJoinData,
    ) : EventEntry() {
        /**
         * The event kind is fixed per subclass, so it is not a constructor parameter;
         * EventSerializer controls how the Event value is written.
         */
        @Serializable(with = EventSerializer::class)
        override val event: Event = Event.CALL_JOIN_BEGIN
    }

    @Serializable
    class DisconnectEntry(
        override var timestamp: Instant,
        override val metaData: EventData,
    ) : EventEntry() {
        @Serializable(with = EventSerializer::class)
        override val event: Event = Event.DISCONNECT
    }

    abstract val event: Event
    abstract val metaData: EventData
    /**
     * Timestamp is a var so it can be reassigned after construction.
     */
    abstract var timestamp: Instant
}
