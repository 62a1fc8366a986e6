/*
 * Defines the closed set of payload shapes an event can carry; because the interface is sealed and
 * serializable, kotlinx.serialization knows every subtype and records which one is used.
 */
package io.evbenor.callstats.events

import io.evbenor.callstats.ConsumerStatistics
import io.evbenor.callstats.NetworkInformation
import io.evbenor.callstats.NetworkQualityInformation
import io.evbenor.callstats.ProducerStatistics
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
sealed interface EventData {
    /**
     * All four fields are nullable, so a ping may report any subset of statistics.
     */
    @Serializable
    class PingStatsData(
        val producingTransportStats: TransportStatistics?,
        val consumingTransportStats: TransportStatistics?,
        val producerStats: List<ProducerStatistics>?,
        val consumerStats: List<ConsumerStatistics>?,
    ) : EventData

    /**
     * Each element is itself a standalone EventData subtype.
     */
    @Serializable
    class NetworkQualityTestData(val regionData: List<RegionalNetworkQualityTestData>) : EventData

    @Serializable
    class RegionalNetworkQualityTestData(val networkResults: NetworkQualityInformation) : EventData

    @Serializable
    class PreCallTestData(val connectionInfo: NetworkInformation?) : EventData

    @Serializable
    class CallJoinData(val peerMetaData: PeerMetaData) : EventData

    @Serializable
    class ParticipantRoleData(val participantRole: String) : EventData

    /**
     * Values are contextual Any, so each runtime type needs a serializer registered in the
     * serializers module.
     */
    @Serializable
    class Object(val data: Map<String, @Contextual Any>) : EventData

    /**
     * Payload for events without data.
     */
    @Serializable
    object EmptyData : EventData
}
