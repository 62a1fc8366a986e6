package io.evbenor.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Each subclass fixes its own event tag and carries one matching EventData type, so a tag never
 * pairs with the wrong payload.
 */
@Serializable
abstract class EventEntry{

    @Serializable
    class NetworkQualityTestEndEntry(
        override var timestamp: Instant,
        override val metaData: EventData.NetworkQualityTestData,
    ) : EventEntry() {
        /**
         * Initialized in the body, not the constructor, so callers cannot pass a different event
         * for this entry.
         */
        override val event: Event = Event.NET_QUALITY_TEST_END
    }


    @Serializable
    class PingStatsEntry(
        override var timestamp: Instant,
        override val metaData: EventData.PingStatsData,
    ) : EventEntry() {
        override val event: Event = Event.PING_STAT
    }
    @Serializable
    class ParticipantRoleToggleEntry(
        override var timestamp: Instant,
        override val metaData: EventData.ParticipantRoleData,
        ) : EventEntry() {
        override val event: Event = Event.PARTICIPANT_ROLE
    }


}
