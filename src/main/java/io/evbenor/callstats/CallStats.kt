/*
 * Collects call telemetry and reports it. CallStats turns each public call into a timestamped
 * EventEntry and passes it to an EventHandler, which forwards it through the HTTPDataSink built at
 * construction. The constructor waits for an IP lookup and reports its result to the observer
 * before any event can be sent. Registered transports, producers and consumers are kept here and
 * in the shared CallStatsMeasurements, so the ping-stats path can read their statistics;
 * startPingStats repeats sendPingStatsEvent on a timer until stopPingStats. Most public methods
 * catch exceptions and send them to the observer or the logger instead of throwing.
 */
package io.evbenor.callstats

import io.evbenor.callstats.datasinks.DataSink
import io.evbenor.callstats.datasinks.HTTPDataSink
import io.evbenor.callstats.errors.NotAcceptableDeviceType
import io.evbenor.callstats.events.EventData
import io.evbenor.callstats.events.EventEntry
import io.evbenor.callstats.events.EventHandler
import io.evbenor.callstats.events.MediaDeviceType
import io.evbenor.callstats.events.PeerMetaData
import io.evbenor.callstats.media.ConsumerFacade
import io.evbenor.callstats.media.ProducerFacade
import io.evbenor.callstats.media.TransportFacade
import io.evbenor.callstats.models.AuthPayload
import io.evbenor.callstats.models.Environment
import io.evbenor.callstats.models.IceServersWrapper
import io.evbenor.callstats.models.RegionalIceInformation
import io.evbenor.callstats.models.toPcIceServers
import io.evbenor.callstats.observers.CallStatsObserver
import io.evbenor.callstats.observers.InternalTestObserver
import io.evbenor.callstats.observers.TestObserver
import io.evbenor.callstats.platform.PlatformInfo
import io.evbenor.callstats.utils.DependencyProvider
import io.evbenor.callstats.utils.Logger
import io.evbenor.webrtc.IceServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock

class CallStats(
    debug: Boolean = false,
    private val callStatsObserver: CallStatsObserver,
    private val env: Environment,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Built from the debug flag; the logger and the measurements both use this one provider.
     */
    private val provider: DependencyProvider = DependencyProvider(debug)
    /**
     * Empty until registerIceServers succeeds; the pre-call test passes whatever list is here at
     * launch time.
     */
    private var iceServers: List<IceServer> = listOf()
    private val measurements: CallStatsMeasurements =
        CallStatsMeasurements(provider, callStatsObserver, coroutineScope)
    internal val logger: Logger = provider.logger
    /**
     * Declared without a value because init assigns it; EventHandler needs it, so it must be set
     * before eventHandler.
     */
    private var dataSink: DataSink
    private var eventHandler: EventHandler
    /**
     * Null means no consuming transport; sendPingStatsEvent then leaves the consuming side of its
     * report null.
     */
    private var consumingTransport: TransportFacade? = null
    private var producingTransport: TransportFacade? = null
    /**
     * Keyed by producer id, so registering a second producer with the same id replaces the first.
     */
    private val producers: MutableMap<String, ProducerFacade> = mutableMapOf()
    private val consumers: MutableMap<String, ConsumerFacade> = mutableMapOf()
    /**
     * Holds at most one timer job; setInterval cancels the old one before storing a new one.
     */
    private var setIntervalHandler: Job? = null

    init {
        // runBlocking makes the constructor block its calling thread until getIpDetails returns or
        // throws.
        val ipdetails: IPDetails = runBlocking {
            try {
                measurements.getIpDetails()
            } catch (err: Exception) {
                logger.logError("Failed to get callstats IPD")
                // On any failure a default IPDetails is used, so onInitialized below is still
                // called exactly once.
                IPDetails()
            }
        }

        // Called before the data sink and event handler exist, so the observer must not send
        // events from this callback.
        callStatsObserver.onInitialized(ipdetails)

        dataSink = HTTPDataSink(logger, env)

        eventHandler =
            EventHandler(dataSink = dataSink, observer = callStatsObserver, provider = provider)
    }

    /**
     * Failures are only logged; the caller gets no signal that authentication did not happen.
     */
    fun authenticate(authPayload: AuthPayload) {
        try {
            dataSink.authenticate(authPayload)
        } catch (err: Exception) {
            logger.logError("Exception while authenticating: " + err)
        }
    }

    fun registerIceServers(servers: IceServersWrapper) {
        try {
            // If the conversion throws, the earlier ice server list stays in place.
            iceServers = servers.toPcIceServers()
        } catch (err: Exception) {
            logger.logError("Exception while registering ice servers: " + err)
        }
    }

    fun registerProducingTransport(transport: TransportFacade) {
        this.producingTransport = transport
    }

    /**
     * The producer goes into the map before measurements is told; if that call throws, the entry
     * stays in the map and the error is only logged.
     */
    suspend fun registerProducer(producer: ProducerFacade) {
        try {
            producers[producer.id] = producer
            measurements.registerProducer(producer)
            logger.log("Registered Producer with id: " + producer.id)
        } catch (err: Exception) {
            logger.logError("Exception while registering producer: " + err)
        }
    }

    /**
     * Drops the producer and then the whole producing transport, so later pings report no
     * producing side.
     */
    fun registerProducerListenerOnTransportClose(producer: ProducerFacade) {
        deRegisterProducer(producer)
        this.producingTransport = null
    }

    /**
     * Unlike registration, this has no try block, so errors from measurements reach the caller.
     */
    fun deRegisterProducer(producer: ProducerFacade) {
        producers.remove(producer.id)
        measurements.deregisterProducer(producer)
    }

    fun disconnectProducingTransport() {
        this.producingTransport = null
    }

    fun registerConsumingTransport(transport: TransportFacade) {
        this.consumingTransport = transport
    }

    /**
     * Same order as registerProducer: map first, then measurements, with failures logged.
     */
    suspend fun registerConsumer(consumer: ConsumerFacade) {
        try {
            consumers[consumer.id] = consumer
            measurements.registerConsumer(consumer)
            logger.log("Registered Consumer with id: " + consumer.id)
        } catch (err: Exception) {
            logger.logError("Exception while registering consumer: " + err)
        }
    }

    fun registerConsumerListenerOnTransportClose(consumer: ConsumerFacade) {
        deRegisterConsumer(consumer)
        this.consumingTransport = null
    }

    /**
     * No try block; exceptions from measurements propagate to the caller.
     */
    fun deRegisterConsumer(consumer: ConsumerFacade) {
        consumers.remove(consumer.id)
        measurements.deregisterConsumer(consumer)
    }

    fun disconnectConsumingTransport() {
        this.consumingTransport = null
    }

    /**
     * The begin event is sent at once and the network test runs in a coroutine on coroutineScope;
     * the catch below covers only the synchronous part, not errors raised inside the launched
     * coroutine.
     */
    fun sendPreCallTestBeginEvent(observer: TestObserver) {
        try {
            val timestamp = Clock.System.now()
            val eventEntry =
                EventEntry.PreCallTestBeginEntry(timestamp, EventData.EmptyData)
            eventHandler.callEvent(eventEntry, timestamp)

            coroutineScope.launch {
                measurements.getNetworkInfo(
                    iceServers,
                    observer = InternalTestObserver(
                        onDoneCb = { data: Any ->
                            val completeTimestamp = Clock.System.now()
                            val completeEventEntry = EventEntry.PreCallTestCompleteEntry(
                                completeTimestamp,
                                EventData.PreCallTestData(data as NetworkInformation),
                            )
                            eventHandler.callEvent(completeEventEntry, completeTimestamp)
                            observer.onDone(data)
                        },
                        onFailureCb = { reason: String, data: Any? -> observer.onFailure(reason, data) },
                        onErrorCb = { err: Exception -> observer.onError(err) },
                    )
                )
            }
        } catch (err: Exception) {
            observer.onError(err)
        }
    }

    /**
     * One method covers both states; on chooses the started or stopped entry, and both carry the
     * same ssrc map.
     */
    fun screenShareToggleEvent(on: Boolean, ssrc: Double) {
        try {
            val timestamp = Clock.System.now()
            val eventEntry: EventEntry = if (on) {
                EventEntry.ScreenShareStartedEntry(
                    timestamp,
                    EventData.Object(mapOf("ssrc" to ssrc))
                )
            } else {
                EventEntry.ScreenShareStoppedEntry(
                    timestamp,
                    EventData.Object(mapOf("ssrc" to ssrc))
                )
            }
            eventHandler.callEvent(eventEntry, timestamp)
        } catch (err: Exception) {
            callStatsObserver.onError(err)
        }
    }

    fun sendScreenShareRequestedEvent() {
        try {
            val timestamp = Clock.System.now()
            val eventEntry =
                EventEntry.ScreenShareRequestedEntry(timestamp, EventData.EmptyData)
            eventHandler.callEvent(eventEntry, timestamp)
        } catch (err: Exception) {
            callStatsObserver.onError(err)
        }
    }

    fun sendActiveSpeakerEvent(peerId: String) {
        try {
            val timestamp = Clock.System.now()
            val eventEntry =
                EventEntry.DominantSpeakerEntry(
                    timestamp,
                    EventData.Object(mapOf("peerId" to peerId))
                )
            eventHandler.callEvent(eventEntry, timestamp)
        } catch (err: Exception) {
            callStatsObserver.onError(err)
        }
    }

    /**
     * permission is stored as given, with no type check, next to the device type.
     */
    fun mediaPermission(deviceType: MediaDeviceType, permission: Any) {
        try {
            val timestamp = Clock.System.now()
            val eventEntry = EventEntry.MediaPermissionEntry(
                timestamp,
                EventData.Object(
                    mapOf(
                        "deviceType" to deviceType,
                        "permission" to permission
                    )
                )
            )
            eventHandler.callEvent(eventEntry, timestamp)
        } catch (err: Exception) {
            callStatsObserver.onError(err)
        }
    }

    fun mediaPlaybackFailed(deviceType: MediaDeviceType) {
        try {
            val timestamp = Clock.System.now()
            // Only AUDIO and VIDEO map to entries; any other device type throws
            // NotAcceptableDeviceType, which the catch turns into an onError call.
            val eventEntry: EventEntry = when (deviceType) {
                MediaDeviceType.AUDIO -> EventEntry.AudioPlaybackFailureEntry(
                    timestamp,
                    EventData.Object(mapOf("deviceType" to deviceType))
                )

                MediaDeviceType.VIDEO -> EventEntry.VideoPlaybackFailureEntry(
                    timestamp,
                    EventData.Object(mapOf("deviceType" to deviceType))
                )

                else -> throw NotAcceptableDeviceType
            }
            eventHandler.callEvent(eventEntry, timestamp)
        } catch (err: Exception) {
            callStatsObserver.onError(err)
        }
    }

    fun legacySwitch(on: Boolean) {
        try {
            val timestamp = Clock.System.now()
            val eventEntry =
                EventEntry.LegacySwitchEntry(timestamp, EventData.Object(mapOf("on" to on)))
            eventHandler.callEvent(eventEntry, timestamp)
        } catch (err: Exception) {
            callStatsObserver.onError(err)
        }
    }

    /**
     * PlatformInfo is built outside the try, so an exception from it reaches the caller instead of
     * the observer.
     */
    fun sendCallJoinBeginEvent(peerMetaData: PeerMetaData) {
        val osUserDetails = PlatformInfo()

        try {
            // Fills in the caller's PeerMetaData in place; mobile is always set to true and the
            // rest comes from PlatformInfo.
            peerMetaData.meetingEnv = env.str
            peerMetaData.deviceInfo.mobile = true
            peerMetaData.deviceInfo.osName = osUserDetails.OSName
            peerMetaData.deviceInfo.osVersionName = osUserDetails.OSVersionName
            peerMetaData.deviceInfo.userAgent = osUserDetails.userAgent
            peerMetaData.deviceInfo.cpus = osUserDetails.cpuCount
            peerMetaData.deviceInfo.memory = osUserDetails.totalMemory

            val timestamp = Clock.System.now()
            val eventEntry =
                EventEntry.CallJoinBeginEntry(
                    timestamp,
                    EventData.CallJoinData(peerMetaData)
                )
            eventHandler.callEvent(eventEntry, timestamp)
        } catch (err: Exception) {
            callStatsObserver.onError(err)
        }
    }

    suspend fun sendNetworkQualityTestBeginEvent(
        regionalInformations: List<RegionalIceInformation>
    ) {
        try {
            // Used once, when the region that is last in the list reports; its onDone sends the
            // end event with the collected regional results.
            val observer = InternalTestObserver(
                onDoneCb = { regionalTestData: Any ->
                    val endTimestamp = Clock.System.now()
                    val eventEntry =
                        EventEntry.NetworkQualityTestEndEntry(
                            endTimestamp,
                            EventData.NetworkQualityTestData(regionalTestData as MutableList<EventData.RegionalNetworkQualityTestData>)
                        )
                    eventHandler.callEvent(eventEntry, endTimestamp)
                },
                onFailureCb = { _: String, _: Any? -> },
                onErrorCb = { _: Exception -> },
            )
            // The begin event goes out before the list is checked, so with an empty list it is
            // sent, last() then throws, and the outer catch only logs.
            val timestamp = Clock.System.now()
            val eventEntry =
                EventEntry.NetworkQualityTestBeginEntry(timestamp, EventData.EmptyData)
            eventHandler.callEvent(eventEntry, timestamp)

            // Shared by every region callback; each successful region appends one entry.
            val regionsData: MutableList<EventData.RegionalNetworkQualityTestData> = arrayListOf()
            val lastRegionalInformation = regionalInformations.last()

            // Regions with no ice servers are skipped and add nothing to regionsData.
            for (regionInformation in regionalInformations) {
                // ignore missing ice
                if (regionInformation.iceServers.isEmpty()) {
                    continue
                }
                try {
                    val regionObserver = InternalTestObserver(
                        onDoneCb = { networkQualityData: Any ->
                            val networkQuality = networkQualityData as NetworkQualityInformation
                            val regionalNetworkQualityTestData =
                                EventData.RegionalNetworkQualityTestData(networkQuality)
                            regionsData.add(regionalNetworkQualityTestData)
                            // the last region reports the results collected so far
                            if (regionInformation == lastRegionalInformation) {
                                observer.onDone(regionsData)
                            }
                        },
                        onFailureCb = { err: String, _: Any? ->
                            logger.logError(
                                "Error in sendNetworkQualityTestBeginEvent for regionInformation: $regionInformation, failure: $err",
                            )
                        },
                        onErrorCb = { err: Exception ->
                            logger.logError(
                                "Error in sendNetworkQualityTestBeginEvent for regionInformation: $regionInformation, exception: $err",
                            )
                        }
                    )
                    // Each ice entry becomes an IceServer with a one-element url list; a null
                    // credential becomes an empty string.
                    measurements.getNetworkQuality(
                        regionInformation.iceServers.map { IceServer(listOf(it.urls), it.username, it.credential ?: "") },
                        regionObserver
                    )
                } catch (err: Exception) {
                    // An exception for one region is handed to the shared observer and the loop
                    // goes on to the next region.
                    observer.onError(err)
                }
            }
        } catch (e: Exception) {
            logger.logError("Error in sendNetworkQualityTestBeginEvent, exception: $e")
        }
    }

    fun sendWebSocketConnectedEvent() {
        try {
            val timestamp = Clock.System.now()
            val eventEntry =
                EventEntry.WebSocketConnectedEntry(timestamp, EventData.EmptyData)
            eventHandler.callEvent(eventEntry, timestamp)
        } catch (err: Exception) {
            callStatsObserver.onError(err)
        }
    }

    fun sendTransportConnectedEvent() {
        try {
            val timestamp = Clock.System.now()
            val eventEntry =
                EventEntry.TransportConnectedEntry(timestamp, EventData.EmptyData)
            eventHandler.callEvent(eventEntry, timestamp)
        } catch (err: Exception) {
            callStatsObserver.onError(err)
        }
    }

    fun sendAudioToggleEvent(on: Boolean) {
        try {
            val timestamp = Clock.System.now()
            val eventEntry: EventEntry = if (on) {
                EventEntry.AudioOnEntry(timestamp, EventData.EmptyData)
            } else {
                EventEntry.AudioOffEntry(timestamp, EventData.EmptyData)
            }

            eventHandler.callEvent(eventEntry, timestamp)
        } catch (err: Exception) {
            callStatsObserver.onError(err)
        }
    }

    fun sendVideoToggleEvent(on: Boolean) {
        try {
            val timestamp = Clock.System.now()
            val eventEntry: EventEntry = if (on) {
                EventEntry.VideoOnEntry(timestamp, EventData.EmptyData)
            } else {
                EventEntry.VideoOffEntry(timestamp, EventData.EmptyData)
            }

            eventHandler.callEvent(eventEntry, timestamp)
        } catch (err: Exception) {
            callStatsObserver.onError(err)
        }
    }

    fun sendParticipantRoleToggleEvent(role: EventData.ParticipantRoleData) {
        try {
            val timestamp = Clock.System.now()
            val eventEntry =
                EventEntry.ParticipantRoleToggleEntry(timestamp, role)
            eventHandler.callEvent(eventEntry, timestamp)
        } catch (err: Exception) {
            callStatsObserver.onError(err)
        }
    }

    // Start Continuous Stats
    fun startPingStats(interval: Long) {
        // Calling this again replaces the running timer instead of adding a second one.
        setInterval(interval) {
            sendPingStatsEvent()
        }
    }

    /**
     * The first handler run waits one full delay, so with 5000 ms the first ping goes out about 5
     * seconds after start.
     */
    private fun setInterval(timeMillis: Long, handler: suspend () -> Unit) {
        setIntervalHandler?.cancel()
        // Runs in GlobalScope, not in the coroutineScope given to the constructor, so it keeps
        // going until stopPingStats or a new startPingStats cancels it.
        setIntervalHandler = GlobalScope.launch {
            // The loop ends only when the job is cancelled; the cancellation arrives at delay.
            while (true) {
                delay(timeMillis)
                handler.invoke()
            }
        }
    }

    fun stopPingStats() {
        // The cancelled job stays in the field; a later startPingStats cancels it again and
        // replaces it.
        setIntervalHandler?.cancel()
    }

    /**
     * Builds one ping event from both transports: fetch processed stats, rebuild the stream report
     * from registered entities when it is missing, then merge both sides into PingStatsData.
     */
    suspend fun sendPingStatsEvent() {
        try {
            var producerProcessedStatsReport: ProcessedStatsReport? = null
            if (producingTransport != null) {
                // The two flags select what is gathered; this side uses false, true and the
                // consuming side uses true, false.
                producerProcessedStatsReport =
                    measurements.getProcessedStats(this.producingTransport!!, false, true)
                if (producerProcessedStatsReport.producerReport == null) {
                    logger.log("Regenerating producer stream maps!");
                    // A missing producer report is rebuilt from the registered producers; a
                    // non-empty result is put onto the existing report.
                    val producersReport = measurements.getProducersReport(
                        producers.values.toList()
                    );
                    if (producersReport.isNotEmpty()) {
                        producerProcessedStatsReport.producerReport = producersReport
                    } else {
                        // If the rebuild is empty, the stats are fetched once more; if the report
                        // is still null it is only logged and the ping still goes out.
                        producerProcessedStatsReport =
                            measurements.getProcessedStats(this.producingTransport!!, false, true);
                        if (producerProcessedStatsReport.producerReport == null) {
                            logger.log("Producer stream maps invalid despite regenerating!");
                        }
                    }
                }
            }

            var consumerProcessedStatsReport: ProcessedStatsReport? = null
            if (this.consumingTransport != null) {
                consumerProcessedStatsReport =
                    measurements.getProcessedStats(this.consumingTransport!!, true, false);
                if (consumerProcessedStatsReport.consumerReport == null) {
                    logger.log("Regenerating consumer stream maps!");
                    val consumersReport = measurements.getConsumersReport(
                        consumers.values.toList()
                    );
                    if (consumersReport.isNotEmpty()) {
                        consumerProcessedStatsReport.consumerReport = consumersReport;
                    } else {
                        consumerProcessedStatsReport =
                            measurements.getProcessedStats(this.consumingTransport!!, true, false);
                        if (consumerProcessedStatsReport.consumerReport == null) {
                            logger.log("Consumer stream maps invalid despite regenerating!");
                        }
                    }
                }
            }

            var producerWebRTCStreamReport: List<ProducerStatistics>? = null
            // Producer stats are the producing side's list followed by the consuming side's list;
            // if either is null the field stays null.
            if (consumerProcessedStatsReport?.producerReport != null && producerProcessedStatsReport?.producerReport != null) {
                producerWebRTCStreamReport = producerProcessedStatsReport.producerReport!! +
                    consumerProcessedStatsReport.producerReport!!
            }

            var consumerWebRTCStreamReport: List<ConsumerStatistics>? = null
            // Consumer stats are the consuming side's list followed by the producing side's list,
            // under the same both-present rule.
            if (producerProcessedStatsReport?.consumerReport != null && consumerProcessedStatsReport?.consumerReport != null) {
                consumerWebRTCStreamReport = consumerProcessedStatsReport.consumerReport!! +
                    producerProcessedStatsReport.consumerReport!!
            }

            // Transport stats are null for any side that has no registered transport.
            val data: EventData.PingStatsData = EventData.PingStatsData(
                producingTransportStats = producerProcessedStatsReport?.transportReport,
                consumingTransportStats = consumerProcessedStatsReport?.transportReport,

                producerStats = producerWebRTCStreamReport,
                consumerStats = consumerWebRTCStreamReport
            )
            val timestamp = Clock.System.now()
            val eventEntry = EventEntry.PingStatsEntry(timestamp, data);
            eventHandler.callEvent(eventEntry, timestamp);
        } catch (e: Exception) {
            // Any failure while collecting is logged and also reported to the observer; no event
            // is sent for that tick.
            logger.log("Exception $e")
            callStatsObserver.onError(e)
        }
    }

    /**
     * Sends a disconnect event with no payload; stopping ping stats or clearing transports is a
     * separate call.
     */
    fun sendDisconnectEvent() {
        try {
            val timestamp = Clock.System.now()
            val eventEntry = EventEntry.DisconnectEntry(timestamp, EventData.EmptyData)
            eventHandler.callEvent(eventEntry, timestamp)
        } catch (err: Exception) {
            callStatsObserver.onError(err)
        }
    }

    /**
     * Sends a reconnect-attempt event with no payload, with errors routed to the observer like the
     * other event methods.
     */
    fun sendReconnectEvent() {
        try {
            val timestamp = Clock.System.now()
            val eventEntry = EventEntry.ReconnectAttemptEntry(timestamp, EventData.EmptyData)
            eventHandler.callEvent(eventEntry, timestamp)
        } catch (err: Exception) {
            callStatsObserver.onError(err)
        }
    }
}
