package io.evbenor.callstats

import io.evbenor.webrtc.RtcStatsReport

/**
 * Interface for collecting and managing WebRTC call statistics.
 * Implementations should provide methods for registering/deregistering producers and consumers,
 * fetching statistics reports, and generating network measurements.
 *
 * @param ProducerType The type representing a producer in the media pipeline.
 * @param ConsumerType The type representing a consumer in the media pipeline.
 * @param TransportType The type representing the WebRTC transport layer.
 * @param IceServerType The type representing ICE server configuration.
 */
interface Measurements<ProducerType, ConsumerType, TransportType, IceServerType> {
    fun getProducerStatsFromReport(report: ParsedRTCStats): List<ProducerStatistics>
    /**
     * Defaults to unparsed output; passing parse as true requests statistics parsed from the
     * report.
     */
    suspend fun generateProducerStreamMap(producer: ProducerType, parse: Boolean = false): ProducerStatistics?
    fun deregisterProducer(producer: ProducerType)
    suspend fun registerProducer(producer: ProducerType)
    suspend fun getProducersReport(producers: List<ProducerType>): List<ProducerStatistics>
    fun getConsumerStatsFromReport(report: ParsedRTCStats): List<ConsumerStatistics>
    suspend fun generateConsumerStreamMap(consumer: ConsumerType, parse: Boolean = false): ConsumerStatistics?
    fun deregisterConsumer(consumer: ConsumerType)
    suspend fun registerConsumer(consumer: ConsumerType)
    suspend fun getConsumersReport(consumers: List<ConsumerType>): List<ConsumerStatistics>
    suspend fun getTransportReport(transport: TransportType): List<RtcStatsReport>
    /**
     * The empty default filter and null owner mean no narrowing by stats type or owner is
     * requested.
     */
    fun parseRTCReport(
        statsList: List<RtcStatsReport>, statsTypeFilter: List<String> = listOf(), ownerId: String? = null
    ): ParsedRTCStats

    /**
     * Returns nothing, so results are recorded against the consumer ID within the given overall
     * stats value.
     */
    fun processInboundConsumerVideoStats(
        consumerId: String, overallConsumerStatsValue: OverallConsumerStatsValue,
        streamStatsData: InboundVideoStreamStats
    )

    fun processInboundConsumerAudioStats(
        consumerId: String, overallConsumerStatsValue: OverallConsumerStatsValue,
        streamStatsData: InboundAudioStreamStats
    )

    /**
     * The consuming and producing flags select which directions of the transport are included.
     */
    suspend fun getProcessedStats(transport: TransportType, consuming: Boolean, producing: Boolean): ProcessedStatsReport

    /**
     * Results arrive through the observer rather than a return value, so callers must listen on
     * it.
     */
    suspend fun getNetworkInfo(
        iceServers: List<IceServerType>,
        observer: io.evbenor.callstats.observers.TestObserver
    )

    suspend fun getConnectivity(
        iceServers: List<IceServerType>,
        observer: io.evbenor.callstats.observers.TestObserver
    )

    /**
     * Unlike the network tests, this returns its result directly and needs no ICE servers.
     */
    suspend fun getIpDetails(): IPDetails
    suspend fun getNetworkQuality(
        iceServers: List<IceServerType>,
        observer: io.evbenor.callstats.observers.TestObserver
    )

    suspend fun getThroughput(
        iceServers: List<IceServerType>,
        observer: io.evbenor.callstats.observers.TestObserver
    )
}
