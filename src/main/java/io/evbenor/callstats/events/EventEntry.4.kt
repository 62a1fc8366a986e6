package io.evbenor.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Suppress("CanBeParameter")
@Serializable
sealed class EventEntry {
	/**
	 * Declared var, unlike the other members, so a timestamp can be reassigned after construction.
	 */
	abstract var timestamp : Instant  //event timestamp
	abstract val metaData : EventData
	abstract val event : Event

    @Serializable
    class MediaPermissionEntry(
        override var timestamp: Instant,
        override val metaData: EventData
    ) : EventEntry() {
        /**
         * Fixed per subclass rather than a constructor parameter, so callers cannot pair this
         * entry type with a different event.
         */
        override val event: Event = Event.MEDIA_PERMISSION
    }

    @Serializable
    class NetworkQualityTestBeginEntry(
        override var timestamp: Instant,
        override val metaData: EventData
    ) : EventEntry() {
        override val event: Event = Event.NET_QUALITY_TEST_BEGIN
    }
}
