/*
 * Turns raw WebRTC stats reports from media producers, consumers and transports into typed
 * per-stream statistics, and runs network tests. Calls that read a producer's or consumer's stats
 * also record which outbound-rtp or inbound-rtp stat ids belong to it. parseRTCReport then uses
 * those maps to group stats by owner, marks a report stale when a stat id is not mapped, and
 * attaches remote-inbound round-trip data to outbound streams. Parsing inbound stats also drives
 * freeze detection: per-consumer packet counts persist across calls, and the observer is told
 * "pause" when a count stops changing and "resume" when it moves again. The network tests start a
 * host connectivity test and a throughput test with the given or fallback ICE servers, and combine
 * their asynchronous results through InternalTestObserver callbacks, with IP details added on top
 * by getNetworkInfo.
 */
package io.evbenor.callstats

import io.evbenor.callstats.api.IPApiService
import io.evbenor.callstats.events.TransportStatistics
import io.evbenor.callstats.media.ConsumerFacade
import io.evbenor.callstats.media.ProducerFacade
import io.evbenor.callstats.media.TransportFacade
import io.evbenor.callstats.models.TestResult
import io.evbenor.callstats.observers.CallStatsObserver
import io.evbenor.callstats.observers.InternalTestObserver
import io.evbenor.callstats.observers.TestObserver
import io.evbenor.callstats.tests.DataThroughputTest
import io.evbenor.callstats.tests.HostConnectivityTest
import io.evbenor.callstats.utils.DependencyProvider
import io.evbenor.webrtc.IceServer
import io.evbenor.webrtc.RtcConfiguration
import io.evbenor.webrtc.RtcStatsReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Holds all owner maps and freeze state in plain mutable collections shared by every method. The
 * provider supplies the logger and is handed to the connectivity and throughput tests together
 * with coroutineScope. callStatsObserver only receives the pause and resume events raised while
 * inbound stats are parsed.
 */
internal class CallStatsMeasurements constructor(
    internal val provider: DependencyProvider,
    private val callStatsObserver: CallStatsObserver,
    internal val coroutineScope: CoroutineScope,
) : Measurements<ProducerFacade, ConsumerFacade, TransportFacade, IceServer> {
    /**
     * Maps an outbound-rtp stat id to the id of the producer that owns it. Entries are added
     * whenever a producer's stats are read and removed by deregisterProducer. parseRTCReport uses
     * this map to find the owner when it is called without an ownerId.
     */
    private val outboundProducerMap = mutableMapOf<String, String>();
    /**
     * Maps an inbound-rtp stat id to the id of the consumer that owns it. It works the same way as
     * the producer map, but is filled when a consumer's stats are read and cleared by
     * deregisterConsumer.
     */
    private val inboundConsumerMap = mutableMapOf<String, String>();
    /**
     * Maps a consumer id to its producer id and producing peer id. getConsumerStatsFromReport
     * reads it to fill those fields, which stay null for a consumer that was never registered.
     */
    private val consumerPeerIdMap = mutableMapOf<String, ConsumerPeerIdValue>();
    /**
     * Maps a consumer id to the packet totals seen at its last parse. An entry is created with
     * zero totals the first time the consumer's inbound-rtp stat is parsed. The same object is
     * then updated in place, so each comparison spans two polls.
     */
    private val overallConsumerStatsMap = mutableMapOf<String, OverallConsumerStatsValue>();

    /**
     * Consumer ids currently reported as paused. Being in a set is what makes a later change in
     * packet count send "resume", and the event is sent once.
     */
    private var consumerIdsWithFrozenVideo = mutableSetOf<String>();
    private var consumerIdsWithFrozenAudio = mutableSetOf<String>();

    /**
     * A var, so the logger from the provider can be replaced after construction.
     */
    internal var logger = provider.logger

    /**
     * Reads one consumer's stats. When parse is true, it returns the first ConsumerStatistics
     * built for that consumer, and it always records the consumer's inbound-rtp stat ids. It
     * returns null when the consumer has no stats or when nothing was parsed for it.
     */
    override suspend fun generateConsumerStreamMap(
        consumer: ConsumerFacade,
        parse: Boolean
    ): ConsumerStatistics? {
        // With no stats report, the owner map is left untouched.
        val stats = consumer.getStats() ?: return null
        var cs: ConsumerStatistics? = null
        val consumerId = consumer.id

        if (parse) {
            // Passing the consumer's own id as ownerId assigns every inbound-rtp entry of this
            // report to this consumer, whatever the map says.
            cs = parseRTCReport(listOf(stats), listOf("inbound-rtp"), consumerId)?.let {
                getConsumerStatsFromReport(it)?.firstOrNull()
            }
        }

        // The stat ids are recorded only after parsing. For an id seen for the first time, the
        // parse above finds no map entry, marks the report stale and adds nothing, so the first
        // call for a new consumer returns null and later calls return data.
        stats.stats.values.forEach { statEntry ->
            run {
                if (statEntry.type == "inbound-rtp") {
                    inboundConsumerMap[statEntry.id] = consumerId
                }
            }
        }

        return cs
    }

    /**
     * This is the producer counterpart of generateConsumerStreamMap. It also parses
     * remote-inbound-rtp stats so that round-trip data can be attached to the outbound streams,
     * and it keeps the same parse-before-record order.
     */
    override suspend fun generateProducerStreamMap(
        producer: ProducerFacade,
        parse: Boolean
    ): ProducerStatistics? {
        val stats = producer.getStats() ?: return null
        var cs: ProducerStatistics? = null
        val producerId = producer.id

        if (parse) {
            cs = parseRTCReport(
                listOf(stats),
                listOf("outbound-rtp", "remote-inbound-rtp"),
                producerId
            )?.let {
                getProducerStatsFromReport(it)?.firstOrNull()
            }
        }

        // Same order as for consumers: an outbound-rtp id seen here for the first time is mapped
        // only after the parse above has skipped it.
        stats.stats.values.forEach { statEntry ->
            run {
                if (statEntry.type == "outbound-rtp") {
                    outboundProducerMap[statEntry.id] = producerId
                }
            }
        }

        return cs
    }

    /**
     * The parse here also runs freeze detection for this consumer and creates its zero totals. The
     * peer information is stored even when the stats call returned null.
     */
    override suspend fun registerConsumer(consumer: ConsumerFacade) {
        generateConsumerStreamMap(consumer, true)
        consumer.appData
        consumerPeerIdMap[consumer.id] =
            ConsumerPeerIdValue(consumer.producerId, consumer.producingPeerId)
    }

    override suspend fun registerProducer(producer: ProducerFacade) {
        generateProducerStreamMap(producer, true)
    }

    /**
     * Removes every inbound-rtp id owned by this consumer and its peer information. The packet
     * totals and the frozen-set entries stay, so a consumer registered again under the same id is
     * compared against its last count.
     */
    override fun deregisterConsumer(consumer: ConsumerFacade) {
        inboundConsumerMap.entries.removeIf { it.value == consumer.id }
        consumerPeerIdMap.entries.removeIf { it.key == consumer.id }
    }

    override fun deregisterProducer(producer: ProducerFacade) {
        // Removes every outbound-rtp id mapped to this producer. A stat id that no longer maps to
        // anything makes later producer reports stale.
        outboundProducerMap.entries.removeIf { it.value == producer.id }
    }

    /**
     * Turns a loosely typed stats field into a boolean. A Boolean is used as is, a String goes
     * through toBoolean, which ignores case, and an Int is true only for 1. Anything else, such as
     * null or a Double 1.0, is false.
     */
    private fun parseBoolean(value: Any?): Boolean {
        return when (value) {
            is Boolean -> value
            is String -> value.toBoolean()
            is Int -> value == 1
            else -> false
        }
    }

    /**
     * Flattens all reports into one sequence of stat entries, keeps only the types listed in
     * statsTypeFilter, and fills a fresh ParsedRTCStats with one branch per type. A non-null
     * ownerId assigns every inbound or outbound stream to that owner. Without it, owners come from
     * the stat-id maps. An empty list or filter returns an empty ParsedRTCStats, never null.
     */
    override fun parseRTCReport(
        statsList: List<RtcStatsReport>,
        statsTypeFilter: List<String>,
        ownerId: String?
    ): ParsedRTCStats {
        val parsedStats = ParsedRTCStats()
        statsList.map { it.stats }
            .map { stats -> stats.values }
            .flatten().forEach { stat ->
                val statType = stat.type
                val statStats = stat.members

                if (statsTypeFilter.contains(statType)) {
                    logger.log("Current Stats Type: $statType")
                    when (statType) {
                        "inbound-rtp" -> {
                            val id = stat.id
                            // ownerId wins over the map lookup. An inbound stat whose id is in
                            // neither place is skipped without marking the report stale.
                            val consumerId = ownerId ?: inboundConsumerMap[id]

                            if (consumerId != null) {
                                // Totals are created at zero on the first sighting of a consumer
                                // and stored right away, so the freeze checks below update the
                                // shared object.
                                val overallConsumerStatsValue = overallConsumerStatsMap[consumerId]
                                    ?: OverallConsumerStatsValue(
                                        totalAudioPacketReceived = 0.0,
                                        totalVideoPacketReceived = 0.0,
                                    ).also {
                                        overallConsumerStatsMap[consumerId] = it
                                    }

                                // Only "video" and "audio" are accepted. Any other media type is
                                // skipped silently and does not count as stale.
                                val mediaType =
                                    statStats["mediaType"]?.toString()?.takeIf { it == "video" || it == "audio" }

                                if (mediaType != null) {
                                    // The stale check uses the stat id even when ownerId is given,
                                    // so an unmapped stream flags the whole report.
                                    // getProcessedStats then drops the consumer list.
                                    if (inboundConsumerMap[id] == null) {
                                        parsedStats.staleConsumerStreamMap = true
                                    } else {
                                        // Only the first inbound-rtp stat per consumer in one
                                        // report is recorded. The map entry is created before the
                                        // media checks, so a second stat for the same consumer,
                                        // for example its audio after its video, is skipped. A
                                        // video stat whose decoder is "unknown" still creates the
                                        // empty entry and blocks the later stats too.
                                        if (!parsedStats.consumerStreamMap.containsKey(consumerId)) {
                                            parsedStats.consumerStreamMap[consumerId] = ParsedConsumerStats(
                                                arrayListOf(),
                                                arrayListOf()
                                            )
                                            if (mediaType == "video") {
                                                // A video stat is skipped only when
                                                // decoderImplementation is exactly "unknown". A
                                                // missing value is null and passes.
                                                if (statStats["decoderImplementation"] != "unknown") {
                                                    val videoStats = InboundVideoStreamStats(
                                                        framesDecoded = statStats["framesDecoded"]?.toString()?.toDoubleOrNull(),
                                                        keyFramesDecoded = statStats["keyFramesDecoded"]?.toString()?.toDoubleOrNull(),
                                                        framesReceived = statStats["framesReceived"]?.toString()?.toDoubleOrNull(),
                                                        decoderImplementation = statStats["decoderImplementation"] as String?,
                                                        frameHeight = statStats["frameHeight"]?.toString()?.toDoubleOrNull(),
                                                        frameWidth = statStats["frameWidth"]?.toString()?.toDoubleOrNull(),
                                                        droppedFrames = statStats["droppedFrames"]?.toString()?.toDoubleOrNull(),
                                                        frameRateMean = statStats["frameRateMean"]?.toString()?.toDoubleOrNull(),
                                                        framesDropped = statStats["framesDropped"]?.toString()?.toDoubleOrNull(),
                                                        framesPerSecond = statStats["framesPerSecond"]?.toString()?.toDoubleOrNull(),
                                                        firCount = statStats["firCount"]?.toString()?.toDoubleOrNull(),
                                                        bytesReceived = statStats["bytesReceived"]?.toString()?.toDoubleOrNull(),
                                                        packetsReceived = statStats["packetsReceived"]?.toString()?.toDoubleOrNull(),
                                                        packetsLost = statStats["packetsLost"]?.toString()?.toDoubleOrNull(),
                                                        jitter = statStats["jitter"]?.toString()?.toDoubleOrNull(),
                                                        nackCount = statStats["nackCount"]?.toString()?.toDoubleOrNull()
                                                    )

                                                    // The stats are stored by stat id, and the consumer
                                                    // entry keeps only the id.
                                                    // getConsumerStatsFromReport resolves the ids again
                                                    // through these maps.
                                                    parsedStats.inboundVideoRtp[id] = videoStats

                                                    parsedStats.consumerStreamMap[consumerId]?.inboundVideoRtpId?.add(
                                                        id
                                                    )

                                                    // Freeze detection runs once per parsed video stat,
                                                    // so every poll that parses this consumer's stats
                                                    // counts as one comparison.
                                                    processInboundConsumerVideoStats(
                                                        consumerId,
                                                        overallConsumerStatsValue,
                                                        videoStats
                                                    )
                                                }
                                            } else if (mediaType == "audio") {
                                                // Unlike video, audio stats have no decoder filter,
                                                // so every audio stat that reaches this point is
                                                // recorded.
                                                val audioStats = InboundAudioStreamStats(
                                                    audioLevel = statStats["audioLevel"]?.toString()?.toDoubleOrNull(),
                                                    concealedSamples = statStats["concealedSamples"]?.toString()?.toDoubleOrNull(),
                                                    concealmentEvents = statStats["concealmentEvents"]?.toString()?.toDoubleOrNull(),
                                                    jitterBufferDelay = statStats["jitterBufferDelay"]?.toString()?.toDoubleOrNull(),
                                                    jitterBufferEmittedCount = statStats["jitterBufferEmittedCount"]?.toString()?.toDoubleOrNull(),
                                                    totalAudioEnergy = statStats["totalAudioEnergy"]?.toString()?.toDoubleOrNull(),
                                                    totalSamplesDuration = statStats["totalSamplesDuration"]?.toString()?.toDoubleOrNull(),
                                                    totalSamplesReceived = statStats["totalSamplesReceived"]?.toString()?.toDoubleOrNull(),
                                                    bytesReceived = statStats["bytesReceived"]?.toString()?.toDoubleOrNull(),
                                                    packetsReceived = statStats["packetsReceived"]?.toString()?.toDoubleOrNull(),
                                                    packetsLost = statStats["packetsLost"]?.toString()?.toDoubleOrNull(),
                                                    jitter = statStats["jitter"]?.toString()?.toDoubleOrNull(),
                                                    nackCount = statStats["nackCount"]?.toString()?.toDoubleOrNull()
                                                )

                                                parsedStats.inboundAudioRtp[id] = audioStats

                                                parsedStats.consumerStreamMap[consumerId]?.inboundAudioRtpId?.add(
                                                    id
                                                )

                                                // Audio uses its own total and frozen set, so audio
                                                // and video freezes are reported independently.
                                                processInboundConsumerAudioStats(
                                                    consumerId,
                                                    overallConsumerStatsValue,
                                                    audioStats
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        "outbound-rtp" -> {
                            val id = stat.id
                            // The producer lookup uses the same rule as consumers: ownerId first,
                            // then the outbound map, and an unknown id is skipped.
                            val producerId = ownerId ?: outboundProducerMap[id]

                            if (producerId != null) {
                                val mediaType = statStats["mediaType"]?.toString()
                                val foundMediaType =
                                    listOf("video", "audio").firstOrNull { it == mediaType }
                                logger.log("Media Type: $mediaType and foundMediaType: $foundMediaType")

                                if (foundMediaType != null) {
                                    // An unmapped outbound stat marks producer data stale, and
                                    // getProcessedStats then returns no producer list.
                                    if (outboundProducerMap[id] == null) {
                                        parsedStats.staleProducerStreamMap = true
                                        logger.log("Continuing because outboundProducerMap does not contain given id")
                                    } else {
                                        // Every outbound-rtp stat of a producer in one report is
                                        // kept, so simulcast layers and both media types are listed.
                                        if (!parsedStats.producerStreamMap.containsKey(producerId)) {
                                            logger.log("producer id not found in producerStreamMap")
                                            parsedStats.producerStreamMap[producerId] =
                                                ParsedProducerStats(arrayListOf(), arrayListOf())
                                        } else {
                                            logger.log("producer id found in producerStreamMap")
                                        }
                                        run {
                                            if (mediaType == "video") {
                                                if (statStats["decoderImplementation"] != "unknown") {
                                                    // This remote data is built from the outbound stat's
                                                    // own fields. It is replaced after the loop by the
                                                    // matching remote-inbound-rtp entry, or set to null
                                                    // when none matches.
                                                    val inboundRtpStreamStats =
                                                        RemoteInboundStreamStats(
                                                            jitter = statStats["jitter"]?.toString()?.toDoubleOrNull(),
                                                            fractionLost = statStats["fractionLost"]?.toString()?.toDoubleOrNull(),
                                                            roundTripTime = statStats["roundTripTime"]?.toString()?.toDoubleOrNull(),
                                                            roundTripTimeMeasurements = statStats["roundTripTimeMeasurements"]?.toString()?.toDoubleOrNull(),
                                                            totalRoundTripTime = statStats["totalRoundTripTime"]?.toString()?.toDoubleOrNull(),
                                                            packetsLost = statStats["packetsLost"]?.toString()?.toDoubleOrNull(),
                                                            localId = statStats["localId"] as String?
                                                        )

                                                    val videoStats = OutboundVideoStreamStats(
                                                        hugeFramesSent = statStats["hugeFramesSent"]?.toString()?.toDoubleOrNull(),
                                                        pliCount = statStats["pliCount"]?.toString()?.toDoubleOrNull(),
                                                        qpSum = statStats["qpSum"]?.toString()?.toDoubleOrNull(),
                                                        framesEncoded = statStats["framesEncoded"]?.toString()?.toDoubleOrNull(),
                                                        framesSent = statStats["framesSent"]?.toString()?.toDoubleOrNull(),
                                                        keyFramesEncoded = statStats["keyFramesEncoded"]?.toString()?.toDoubleOrNull(),
                                                        encoderImplementation = statStats["encoderImplementation"] as String?,
                                                        qualityLimitationReason = statStats["qualityLimitationReason"] as String?,
                                                        qualityLimitationResolutionChanges = statStats["qualityLimitationResolutionChanges"]?.toString()?.toDoubleOrNull(),
                                                        totalEncodeTime = statStats["totalEncodeTime"]?.toString()?.toDoubleOrNull(),
                                                        totalPacketSendDelay = statStats["totalPacketSendDelay"]?.toString()?.toDoubleOrNull(),
                                                        frameHeight = statStats["frameHeight"]?.toString()?.toDoubleOrNull(),
                                                        frameWidth = statStats["frameWidth"]?.toString()?.toDoubleOrNull(),
                                                        droppedFrames = statStats["droppedFrames"]?.toString()?.toDoubleOrNull(),
                                                        frameRateMean = statStats["frameRateMean"]?.toString()?.toDoubleOrNull(),
                                                        framesDropped = statStats["framesDropped"]?.toString()?.toDoubleOrNull(),
                                                        framesPerSecond = statStats["framesPerSecond"]?.toString()?.toDoubleOrNull(),
                                                        firCount = statStats["firCount"]?.toString()?.toDoubleOrNull(),
                                                        bytesSent = statStats["bytesSent"]?.toString()?.toDoubleOrNull(),
                                                        packetsSent = statStats["packetsSent"]?.toString()?.toDoubleOrNull(),
                                                        retransmittedBytesSent = statStats["retransmittedBytesSent"]?.toString()?.toDoubleOrNull(),
                                                        retransmittedPacketsSent = statStats["retransmittedPacketsSent"]?.toString()?.toDoubleOrNull(),
                                                        remoteData = inboundRtpStreamStats,
                                                        nackCount = statStats["nackCount"]?.toString()?.toDoubleOrNull()
                                                    )

                                                    logger.log("Outbound Video Stream Stats: $videoStats")
                                                    parsedStats.outboundVideoRtp[id] = videoStats

                                                    parsedStats.producerStreamMap[producerId]?.outboundVideoRtpId?.add(
                                                        id
                                                    )
                                                    logger.log("outbound-rtp ended!")
                                                }
                                            } else if (mediaType == "audio") {
                                                logger.log("Entered else if audio section")
                                                // Audio starts without remote data. It is filled
                                                // after the loop from the remote-inbound stat whose
                                                // localId equals this stat's id.
                                                val audioStats = OutboundAudioStreamStats(
                                                    bytesSent = statStats["bytesSent"]?.toString()?.toDoubleOrNull(),
                                                    packetsSent = statStats["packetsSent"]?.toString()?.toDoubleOrNull(),
                                                    retransmittedBytesSent = statStats["retransmittedBytesSent"]?.toString()?.toDoubleOrNull(),
                                                    retransmittedPacketsSent = statStats["retransmittedPacketsSent"]?.toString()?.toDoubleOrNull(),
                                                    remoteData = null,
                                                    nackCount = statStats["nackCount"]?.toString()?.toDoubleOrNull()
                                                )

                                                logger.log("Outbound Audio Stream Stats: $audioStats")
                                                parsedStats.outboundAudioRtp[id] = audioStats
                                                parsedStats.producerStreamMap[producerId]?.outboundAudioRtpId?.add(
                                                    id
                                                )
                                                logger.log("Added id to outboundAudioRtpId")
                                                logger.log("outbound-rtp ended!")
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        "remote-inbound-rtp" -> {
                            // Remote-inbound stats do not depend on the owner maps. They are
                            // stored under localId so they can be matched to the outbound stat
                            // with that id.
                            val inboundRtpStreamStats = RemoteInboundStreamStats(
                                jitter = statStats["jitter"]?.toString()?.toDoubleOrNull(),
                                fractionLost = statStats["fractionLost"]?.toString()?.toDoubleOrNull(),
                                roundTripTime = statStats["roundTripTime"]?.toString()?.toDoubleOrNull(),
                                roundTripTimeMeasurements = statStats["roundTripTimeMeasurements"]?.toString()?.toDoubleOrNull(),
                                totalRoundTripTime = statStats["totalRoundTripTime"]?.toString()?.toDoubleOrNull(),
                                packetsLost = statStats["packetsLost"]?.toString()?.toDoubleOrNull(),
                                localId = statStats["localId"] as String?
                            )

                            // An entry without a localId cannot be matched, so it is dropped.
                            if (inboundRtpStreamStats.localId != null) {
                                parsedStats.remoteInboundRtp[inboundRtpStreamStats.localId!!] =
                                    inboundRtpStreamStats
                            }

                            logger.log("Remote Inbound Stream Stats: $inboundRtpStreamStats")
                        }

                        "transport" -> {
                            // The dtlsState and iceRole lists only decide whether to log. The raw
                            // strings are stored below whether or not they match.
                            val dtlsStates = listOf("closed", "connected", "connecting", "failed", "new")
                            val dtlsState = dtlsStates.firstOrNull { it == statStats["dtlsState"] as String? }
                            if (dtlsState == null) {
                                logger.log("dtlsState not in identified state of list")
                            }

                            val iceRoleStates = listOf("controlled", "controlling", "unknown")
                            val iceRole = iceRoleStates.firstOrNull { it == statStats["iceRole"] as String? }
                            if (iceRole == null) {
                                logger.log("iceRole not in identified state of list")
                            }

                            // Each transport entry overwrites the last one, so the last transport
                            // stat in the flattened list is kept.
                            val transportStats = WebRtcTransportStats(
                                bytesReceived = statStats["bytesReceived"]?.toString()?.toDoubleOrNull(),
                                bytesSent = statStats["bytesSent"]?.toString()?.toDoubleOrNull(),
                                roundTripTime = statStats["roundTripTime"]?.toString()?.toDoubleOrNull(),
                                totalRoundTripTime = statStats["totalRoundTripTime"]?.toString()?.toDoubleOrNull(),
                                availableOutgoingBitrate = statStats["availableOutgoingBitrate"]?.toString()?.toDoubleOrNull(),
                                dtlsCipher = statStats["dtlsCipher"] as String?,
                                dtlsState = statStats["dtlsState"] as String?,
                                iceRole = statStats["iceRole"] as String?,
                                packetsReceived = statStats["packetsReceived"]?.toString()?.toDoubleOrNull(),
                                packetsSent = statStats["packetsSent"]?.toString()?.toDoubleOrNull(),
                            )

                            parsedStats.transport = transportStats
                            logger.log("Transport Stats: $transportStats")
                            // Inside forEach, this label return ends only the current stat entry
                            // and the loop goes on to the next one.
                            return@forEach
                        }

                        "candidate-pair" -> {
                            // A candidate pair without a "nominated" field is skipped.
                            val isNominated = statStats["nominated"] ?: return@forEach

                            // Only nominated pairs are kept, and a later nominated pair overwrites
                            // an earlier one.
                            if (parseBoolean(isNominated) != true) {
                                return@forEach
                            }

                            val candidatePairStats = IceCandidatePairStats(
                                bytesReceived = statStats["bytesReceived"]?.toString()?.toDoubleOrNull(),
                                bytesSent = statStats["bytesSent"]?.toString()?.toDoubleOrNull(),
                                currentRoundTripTime = statStats["currentRoundTripTime"]?.toString()?.toDoubleOrNull(),
                                totalRoundTripTime = statStats["totalRoundTripTime"]?.toString()?.toDoubleOrNull(),
                                availableOutgoingBitrate = statStats["availableOutgoingBitrate"]?.toString()?.toDoubleOrNull()
                            )

                            parsedStats.candidatePair = candidatePairStats
                            logger.log("Candidate Pair: $candidatePairStats")
                        }
                    }
                }
            }

        // In WebRTC stats, a remote-inbound-rtp localId names the outbound-rtp stat it reports on,
        // so both maps share keys. The assignment always overwrites remoteData, and it becomes
        // null when no remote-inbound stat matches.
        parsedStats.outboundVideoRtp.forEach { (key, _) ->
            parsedStats.outboundVideoRtp[key]?.remoteData = parsedStats.remoteInboundRtp[key]
        }
        parsedStats.outboundAudioRtp.forEach { (key, _) ->
            parsedStats.outboundAudioRtp[key]?.remoteData = parsedStats.remoteInboundRtp[key]
        }

        // Merge the nominated candidate pair into the transport stats, or build transport stats from it
        if (parsedStats.candidatePair != null) {
            // When both exist, the candidate pair's round-trip times and outgoing bitrate replace
            // the transport's values, while the transport keeps its own byte and packet counts and
            // DTLS fields. A transport rtt of 0.05 with a pair rtt of 0.08 gives 0.08.
            if (parsedStats.transport != null) {
                parsedStats.transport!!.totalRoundTripTime =
                    parsedStats.candidatePair!!.totalRoundTripTime
                parsedStats.transport!!.availableOutgoingBitrate =
                    parsedStats.candidatePair!!.availableOutgoingBitrate
                parsedStats.transport!!.roundTripTime =
                    parsedStats.candidatePair!!.currentRoundTripTime
            } else {
                // Without a transport stat, one is built from the candidate pair, and the DTLS,
                // ICE role and packet fields are left null.
                parsedStats.transport = WebRtcTransportStats(
                    bytesReceived = parsedStats.candidatePair!!.bytesReceived,
                    bytesSent = parsedStats.candidatePair!!.bytesSent,
                    roundTripTime = parsedStats.candidatePair!!.currentRoundTripTime,
                    totalRoundTripTime = parsedStats.candidatePair!!.totalRoundTripTime,
                    availableOutgoingBitrate = parsedStats.candidatePair!!.availableOutgoingBitrate,
                    dtlsCipher = null,
                    dtlsState = null,
                    iceRole = null,
                    packetsReceived = null,
                    packetsSent = null,
                )
            }
        }

        // Get rtt and total rtt from remote inbound stats.
        if (parsedStats.transport?.roundTripTime != null) {
            // The transport round-trip time is replaced by the largest one among the
            // remote-inbound stats, and the total round-trip time comes from that same stat. With
            // stats of 0.12 s and 0.30 s, rtt becomes 0.30. If no remote-inbound stat has a
            // round-trip time, the existing transport values are kept.
            var rtt = 0.0
            // The total stays null when no remote-inbound stat beats the starting value of 0.
            var trtt: Double? = null

            // totalRoundTripTime may be missing from the chosen stat, in which case the total is
            // reported as null.
            parsedStats.remoteInboundRtp.forEach { (_, stat) ->
                if (stat?.roundTripTime != null && stat.roundTripTime > rtt) {
                    rtt = stat.roundTripTime
                    trtt = stat.totalRoundTripTime
                }
            }

            if (rtt > 0.0) {
                parsedStats.transport!!.roundTripTime = rtt
                parsedStats.transport!!.totalRoundTripTime = trtt
            }
        }

        return parsedStats
    }

    /**
     * Collects statistics for each producer in order and skips producers with no stats or no
     * parsed entry. Each call also records the producers' outbound stat ids.
     */
    override suspend fun getProducersReport(producers: List<ProducerFacade>): List<ProducerStatistics> {
        val producerStatsReport = mutableListOf<ProducerStatistics>();
        producers.forEach { producer ->
            generateProducerStreamMap(producer, true)?.let { statistics ->
                producerStatsReport.add(statistics)
            }
        }
        return producerStatsReport
    }

    /**
     * Collects statistics for each consumer. Because each one is parsed, this also runs freeze
     * detection and may send pause or resume events.
     */
    override suspend fun getConsumersReport(consumers: List<ConsumerFacade>): List<ConsumerStatistics> {
        val consumerStatsReport = mutableListOf<ConsumerStatistics>();
        consumers.forEach { consumer ->
            generateConsumerStreamMap(consumer, true)?.let { statistics ->
                consumerStatsReport.add(statistics)
            }
        }
        return consumerStatsReport
    }

    override suspend fun getTransportReport(transport: TransportFacade): List<RtcStatsReport> {
        return transport.getStats();
    }

    /**
     * Parses every stats report of one transport without an ownerId, so producers and consumers
     * are found only through the stat-id maps filled earlier. Producer or consumer lists are null
     * when the report was stale. The transport stats may be null when the report held neither a
     * transport stat nor a nominated candidate pair.
     */
    override suspend fun getProcessedStats(
        transport: TransportFacade,
        consuming: Boolean,
        producing: Boolean,
    ): ProcessedStatsReport {
        val transportReport = getTransportReport(transport)

        val report = parseRTCReport(
            transportReport,
            listOf("transport", "candidate-pair", "inbound-rtp", "outbound-rtp", "remote-inbound-rtp")
        )

        val transportStats = TransportStatistics(
            transportId = transport.id,
            consuming = consuming,
            producing = producing,
            stats = report.transport
        )

        val producersStatsReport = if (report.staleProducerStreamMap) null
        else getProducerStatsFromReport(report);

        val consumersStatsReport =
            if (report.staleConsumerStreamMap) null else getConsumerStatsFromReport(report)

        return ProcessedStatsReport(
            transportReport = transportStats,
            producerReport = producersStatsReport,
            consumerReport = consumersStatsReport
        )
    }

    /**
     * Compares this poll's video packet count with the stored total. Totals start at 0.0, so with
     * counts of 40, 40 and 55 the first poll stores 40, the second sends "pause", and the third
     * stores 55 and sends "resume". A first poll that reads 0 packets sends "pause" right away.
     * While the count stays the same, "pause" is sent again on every poll.
     */
    override fun processInboundConsumerVideoStats(
        consumerId: String,
        overallConsumerStatsValue: OverallConsumerStatsValue,
        streamStatsData: InboundVideoStreamStats
    ) {
        // The total is changed only when the count differs, so the paused state keeps comparing
        // against the frozen value.
        if (overallConsumerStatsValue.totalVideoPacketReceived == streamStatsData.packetsReceived) {
            consumerIdsWithFrozenVideo.add(consumerId)
            logger.log("video freezed for consumer id: $consumerId");
            callStatsObserver.onReceivingConsumerVideoStatus("pause", consumerId);
        } else {
            overallConsumerStatsValue.totalVideoPacketReceived = streamStatsData.packetsReceived

            if (consumerIdsWithFrozenVideo.contains(consumerId)) {
                logger.log("video working fine for consumer id: $consumerId");
                consumerIdsWithFrozenVideo.remove(consumerId)
                callStatsObserver.onReceivingConsumerVideoStatus("resume", consumerId);
            }
        }
    }

    /**
     * Audio version of the video check: the same comparison and the same repeated "pause" and
     * single "resume", using the audio total and frozen set.
     */
    override fun processInboundConsumerAudioStats(
        consumerId: String,
        overallConsumerStatsValue: OverallConsumerStatsValue,
        streamStatsData: InboundAudioStreamStats
    ) {
        if (overallConsumerStatsValue.totalAudioPacketReceived == streamStatsData.packetsReceived) {
            consumerIdsWithFrozenAudio.add(consumerId)
            logger.log("audio freezed for consumer id: $consumerId");
            callStatsObserver.onReceivingConsumerAudioStatus("pause", consumerId);
        } else {
            overallConsumerStatsValue.totalAudioPacketReceived = streamStatsData.packetsReceived

            if (consumerIdsWithFrozenAudio.contains(consumerId)) {
                logger.log("audio working fine for consumer id: $consumerId");
                consumerIdsWithFrozenAudio.remove(consumerId)
                callStatsObserver.onReceivingConsumerAudioStatus("resume", consumerId);
            }
        }
    }

    /**
     * Builds one ProducerStatistics for each producer entry by resolving its stored stat ids. For
     * reports from parseRTCReport, each id in a list was added together with its stat, so the
     * lookups find an entry. If an Error is thrown, it is logged and the producers collected so
     * far are returned.
     */
    override fun getProducerStatsFromReport(report: ParsedRTCStats): List<ProducerStatistics> {
        val result = mutableListOf<ProducerStatistics>();
        try {
            report.producerStreamMap.forEach { (producerId, value) ->
                val videoReport = value.outboundVideoRtpId.map { rtpId ->
                    report.outboundVideoRtp[rtpId]!!
                }
                val audioReport = value.outboundAudioRtpId.map { rtpId ->
                    report.outboundAudioRtp[rtpId]!!
                }
                result.add(ProducerStatistics(producerId, videoReport, audioReport))
            }
        } catch (e: Error) {
            logger.logError("getProducersStatsFromReport:  $e, $report");
        }
        return result
    }


    override fun getConsumerStatsFromReport(report: ParsedRTCStats): List<ConsumerStatistics> {
        val result = mutableListOf<ConsumerStatistics>();
        try {
            // The peer fields come from the registration map and are null for consumers that were
            // never registered.
            report.consumerStreamMap.forEach { (consumerId, value) ->
                val producerPeer = consumerPeerIdMap[consumerId]?.peerId
                val producerFacadeId = consumerPeerIdMap[consumerId]?.producerId

                val videoReport = value.inboundVideoRtpId.map { rtpId ->
                    report.inboundVideoRtp[rtpId]!!
                }
                val audioReport = value.inboundAudioRtpId.map { rtpId ->
                    report.inboundAudioRtp[rtpId]!!
                }
                result.add(
                    ConsumerStatistics(
                        consumerId,
                        producerPeer,
                        producerFacadeId,
                        videoReport,
                        audioReport
                    )
                )
            }
        } catch (e: Error) {
            logger.logError("getConsumerStatsFromReport:  $e, $report");
        }
        return result
    }

    /**
     * Starts only the host connectivity test. The relay and reflexive fields stay null in every
     * IceConnectivity reported. The result arrives later through the test's callbacks, and only
     * errors raised while setting up or starting the test reach the catch block.
     */
    override suspend fun getConnectivity(iceServers: List<IceServer>, observer: TestObserver) {
        try {
            var hostConnTestResult: TestResult? = null
            var relayConnTestResult: TestResult? = null
            var reflexiveConnTestResult: TestResult? = null

            // An empty list is replaced by the fallback TURN servers.
            val ices = iceServers.ifEmpty { fallBackIceServers }

            val configuration = RtcConfiguration(iceServers = ices)

            val onHostConnTestDone: suspend (TestResult) -> Unit = { result ->
                hostConnTestResult = result
                observer.onDone(
                    IceConnectivity(
                        host = hostConnTestResult?.connectivity,
                        relay = relayConnTestResult?.connectivity,
                        reflexive = reflexiveConnTestResult?.connectivity
                    )
                )
            }

            val onHostConnTestFailure: (String) -> Unit = { reason ->
                logger.log("Host Connectivity Failed! reason: $reason")
                observer.onFailure(
                    reason, IceConnectivity(
                        host = hostConnTestResult?.connectivity,
                        relay = relayConnTestResult?.connectivity,
                        reflexive = reflexiveConnTestResult?.connectivity
                    )
                )
            }

            // The generic done result is cast to TestResult before it is recorded and reported.
            // The value 5000L is handed to start.
            HostConnectivityTest(configuration, provider, { onHostConnTestDone(it as TestResult) }, onHostConnTestFailure, coroutineScope).start(
                5000L
            )
        } catch (e: Exception) {
            logger.logError("Error while executing connectivity tests: $e")
            observer.onError(e)
        }
    }

    /**
     * Starts the data throughput test and passes its result to observer.onDone unchanged. Failures
     * carry no partial result. The value 20000L is handed to start.
     */
    override suspend fun getThroughput(iceServers: List<IceServer>, observer: TestObserver) {
        try {
            val configuration =
                RtcConfiguration(iceServers = iceServers.ifEmpty { fallBackIceServers })

            val testDone: (Any) -> Unit = { result ->
                observer.onDone(result)
            }

            val testFailed: (String) -> Unit = { reason ->
                logger.log("Throughput test failed! Reason: $reason")
                observer.onFailure(
                    reason, null
                )
            }

            DataThroughputTest(configuration, provider, testDone, testFailed, coroutineScope).start(
                20000L
            )
        } catch (e: Exception) {
            logger.logError("Error while executing throughput tests: $e")
            observer.onError(e)
        }
    }

    /**
     * A new IPApiService is created on each call, and its result is returned directly.
     */
    override suspend fun getIpDetails(): IPDetails {
        val ipApiService = IPApiService();
        return ipApiService.getIpDetails()
    }

    /**
     * Runs the connectivity and throughput tests and reports one combined result. Each done
     * callback saves its result and reports only when the other one is already present, so onDone
     * fires once both are in, whichever finishes first. Failures and errors from either test are
     * forwarded at once and do not wait for the other test.
     */
    override suspend fun getNetworkQuality(iceServers: List<IceServer>, observer: TestObserver) {
        try {
            var connResult: Any? = null
            var throughputResult: Any? = null

            // Reports once both the connectivity and the throughput results are in
            val onConnDone: (Any) -> Unit = { result ->
                connResult = result
                if (throughputResult != null) {
                    // The pair is always ordered connectivity first, throughput second, whichever
                    // test finished first.
                    observer.onDone(Pair(result, throughputResult))
                }
            }

            val onConnFailure: (String, Any?) -> Unit = { reason, result ->
                observer.onFailure(reason, result)
            }

            val onErrorCb: (Exception) -> Unit = { e ->
                observer.onError(e)
            }

            val onThroughputDone: (Any) -> Unit = { result ->
                throughputResult = result
                if (connResult != null) {
                    observer.onDone(Pair(connResult, result))
                }
            }

            val onThroughputFailure: (String, Any?) -> Unit = { reason, result ->
                observer.onFailure(reason, result)
            }

            getConnectivity(
                iceServers = iceServers, InternalTestObserver(
                    onConnDone, onConnFailure, onErrorCb
                )
            )
            getThroughput(
                iceServers = iceServers, InternalTestObserver(
                    onThroughputDone, onThroughputFailure, onErrorCb
                )
            )
        } catch (e: Exception) {
            logger.logError("Error while executing network quality test: $e")
            observer.onError(e)
        }
    }

    /**
     * Fetches IP details first, then runs the network quality tests. The final result is
     * Pair(ipDetails, Pair(connectivity, throughput)). runBlocking blocks the calling thread until
     * the lookup returns. If the lookup throws, onError is called and no test is started.
     */
    override suspend fun getNetworkInfo(iceServers: List<IceServer>, observer: TestObserver) {
        try {
            val ipDetails  = runBlocking {
                getIpDetails()
            }

            val onDoneCb: (Any) -> Unit = { result ->
                observer.onDone(Pair(ipDetails, result))
            }

            val onFailureCb: (String, Any?) -> Unit = { reason, result ->
                observer.onFailure(reason, result)
            }

            val onErrorCb: (Exception) -> Unit = { e ->
                observer.onError(e)
            }

            getNetworkQuality(
                iceServers = iceServers, InternalTestObserver(
                    onDoneCb, onFailureCb, onErrorCb
                )
            )
        } catch (e: Exception) {
            logger.logError("Error while executing network quality test: $e")
            observer.onError(e)
        }
    }

    /**
     * Two TURN entries, one over TCP on port 443 and one over UDP on port 3478, used by the tests
     * when the caller passes no ICE servers. Although it is declared last, it is set during
     * construction, before any method can run.
     */
    private val fallBackIceServers = listOf(
        IceServer(listOf("turn:turn.relay.example:443?transport=tcp"), "YOUR_TURN_USERNAME", "YOUR_TURN_PASSWORD"),
        IceServer(listOf("turn:turn.relay.example:3478?transport=udp"), "YOUR_TURN_USERNAME", "YOUR_TURN_PASSWORD")
    )
}
