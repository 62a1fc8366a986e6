package io.evbenor.callstats.events

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

@Serializable
internal sealed class EventEntry {
    /**
     * Timestamp is mutable so it can be reassigned after construction, while event and metaData
     * stay fixed.
     */
    abstract var timestamp: Instant
    abstract val event: Event
    abstract val metaData: EventData

    @Serializable
    class PreCallTestBeginEntry(
        @Serializable(InstantIso8601Serializer::class)
        override var timestamp: Instant,
        override val metaData: EventData
    ) : EventEntry() {
        /**
         * The event is fixed per subclass and serialized through EventSerializer, so callers
         * cannot pair a PRECALL_TEST_BEGIN entry with another event.
         */
        @Serializable(with = EventSerializer::class)
        override val event: Event = Event.PRECALL_TEST_BEGIN
    }

    /**
     * Completion entries only accept PreCallTestData, unlike the begin entry which takes any
     * EventData.
     */
    @Serializable
    class PreCallTestCompleteEntry(
        @Serializable(InstantIso8601Serializer::class)
        override var timestamp: Instant,
        override val metaData: EventData.PreCallTestData
    ) : EventEntry() {
        @Serializable(with = EventSerializer::class)
        override val event: Event = Event.PRECALL_TEST_COMPLETE
    }
}
