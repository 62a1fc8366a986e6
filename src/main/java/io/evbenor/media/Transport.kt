/*
 * Manages one WebRTC transport on top of a HandlerInterface, which it builds and runs with the
 * ICE, DTLS and SCTP parameters while the object is constructed. A send transport turns local
 * tracks into Producers, and a receive transport turns remote RTP parameters into Consumers. Both
 * paths take transportMutex, so only one handler send or receive is in progress at a time. Both
 * record the result in _producers or _consumers, start a background job for it and emit an event
 * on observer. Producing also waits for a reply on externalObserver that supplies the producer id.
 * close() marks the transport closed, closes the handler and tells every registered Producer and
 * Consumer.
 */
package io.evbenor.media

import io.evbenor.media.handlers.HandlerInterface
import io.evbenor.media.handlers.HandlerReceiveOptions
import io.evbenor.media.handlers.HandlerRunOptions
import io.evbenor.media.handlers.HandlerSendOptions
import io.evbenor.media.handlers.HandlerSendResult
import io.evbenor.media.utils.IMediaClientLogger
import io.evbenor.media.utils.LocalRtpCodecParameters
import io.evbenor.media.utils.LocalRtpParameters
import io.evbenor.media.utils.RTCRtpMediaType
import io.evbenor.webrtc.CommonRtpEncodingParameters
import io.evbenor.webrtc.IceServer
import io.evbenor.webrtc.IceTransportPolicy
import io.evbenor.webrtc.MediaStream
import io.evbenor.webrtc.MediaStreamTrack
import io.evbenor.webrtc.RtcStatsReport
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The constructor parameters are kept as public properties, and several of them are also copied
 * into the private underscore fields in init; the methods in this class read those private copies.
 */
class Transport (
    var direction: Direction,
    var id: String,
    var iceParameters: IceParameters,
    var iceCandidates: List<IceCandidate>,
    var dtlsParameters: DtlsParameters,
    var sctpParameters: SctpParameters? = null,
    val iceServers: List<IceServer> = emptyList(),
    var iceTransportPolicy : IceTransportPolicy? = null,
    var additionalSettings: MutableMap<String, Any> = mutableMapOf(),
    val proprietaryConstraints: Map<String, Any> = mapOf(),
    val appData: Map<String, Any> = mapOf(),
    var extendedRtpCapabilities : ExtendedRtpCapabilities? = null,
    var canProduceByKind: CanProduceByKind,
    var producerCallback: ((Any) -> Unit)? = null,
    var consumerCallback: ((Any, Any) -> Unit)? = null,
    internal var logger: IMediaClientLogger
) {
    /**
     * Set by close(). While it is set, getStats, restartIce, updateIceServers and consume throw
     * "closed", and a second close() returns at once.
     */
    internal var _closed = false
    private var _probatorConsumerCreated = false
    /**
     * Starts as "new" and is exposed read-only through connectionState.
     */
    internal var _connectionState: String = "new"
    private var _appData: Map<String, Any?> = emptyMap()
    /**
     * Keyed by the id of the Producer or Consumer. Entries are added by __produce and __consume,
     * and close() walks over copies of the values.
     */
    internal var _producers: MutableMap<String, Producer> = mutableMapOf()
    internal var _consumers: MutableMap<String, Consumer> = mutableMapOf()
    @OptIn(ExperimentalCoroutinesApi::class)
    val dispatcher: CoroutineDispatcher = Dispatchers.Default.limitedParallelism(1)
    /**
     * Held around the whole of __produce and __consume, so a send and a receive negotiation never
     * overlap on the handler.
     */
    internal val transportMutex = Mutex()
    /**
     * Carries "produce", "newProducer", "newconsumer" and "close" events. With no replay or
     * buffer, emit suspends until every current subscriber has taken the value, and it is dropped
     * if nobody is subscribed.
     */
    val observer: MutableSharedFlow<EmitData> = MutableSharedFlow<EmitData>()
    /**
     * Inbound channel: __produce waits here for the answer to its "produce" event, reading
     * "producerId" from the answer's data map.
     */
    val externalObserver: MutableSharedFlow<EmitData> = MutableSharedFlow<EmitData>()
    private var _id: String
    private var _direction: Direction? = null
    private var _extendedRtpCapabilities: ExtendedRtpCapabilities? = null
    private var _canProduceByKind: CanProduceByKind? = null
    /**
     * Null when the transport has no SCTP parameters.
     */
    private var _maxSctpMessageSize: Int?
    internal var _handler: HandlerInterface? = null

    // getters
    val closed: Boolean get() = _closed
    val handler: HandlerInterface? get() = _handler
    val connectionState: String get() = _connectionState


    /**
     * Order matters here: the handler is created, then run to completion, and only then is its
     * observer collected, so events are not gathered from a handler that has not been set up.
     */
    init {
        _id = id
        _direction = direction
        _extendedRtpCapabilities = extendedRtpCapabilities
        _canProduceByKind = canProduceByKind
        _maxSctpMessageSize = sctpParameters?.maxMessageSize
        // remove these keys from additionalSettings
        additionalSettings.remove("iceServers")
        additionalSettings.remove("iceTransportPolicy")
        additionalSettings.remove("bundlePolicy")
        additionalSettings.remove("bundlePolicy")
        additionalSettings.remove("sdpSemantics")
        _handler = HandlerInterface.handlerFactory(logger)

        // handler run options
        runBlocking {
            _handler!!.run(
                HandlerRunOptions(
                    direction = direction,
                    iceParameters = iceParameters,
                    iceCandidates = iceCandidates,
                    dtlsParameters = dtlsParameters,
                    sctpParameters = sctpParameters,
                    iceServers = iceServers,
                    iceTransportPolicy = iceTransportPolicy,
                    additionalSettings = additionalSettings,
                    proprietaryConstraints = proprietaryConstraints,
                    extendedRtpCapabilities
                )
            )

        }

        this._appData = appData

        // Runs in a fresh scope that is not tied to this object, and stays suspended for as long
        // as the handler's observer keeps the collection open.
        CoroutineScope(Dispatchers.Default).async {
            _handleHandler()
        }
    }

    /**
     * Each handler event goes to the collector built by handleHandlerCollector with this
     * transport.
     */
    suspend fun _handleHandler() {
        _handler!!.observer.collect(
            handleHandlerCollector(this)
        )
    }

    /**
     * Calling this a second time does nothing. The handler is closed before producers and
     * consumers are told, and the loops iterate over copies so changes to the maps during
     * transportClosed do not disturb them.
     */
    suspend fun close() {
            if(_closed) return
        logger.traceLog("MEDIASOUP: Transport: close()")
            _closed = true

            // Close handler.
            _handler?.close()

            // Close all producers.
            for (producer in _producers.values.toList()) {
                producer.transportClosed()
            }

            // Close all Consumers.
            for (consumer in _consumers.values.toList()) {
                consumer.transportClosed()
            }

            // Emit observer event.
        observer?.emit(EmitData("close"))
    }

    suspend fun getStats() : List<RtcStatsReport> {
        if (_closed) {throw Exception("closed") }
        return _handler!!.getTransportStats()
    }

    suspend fun restartIce(iceParameters: IceParameters?) {
        logger.traceLog("MEDIASOUP: Transport: restartIce()")
        if (_closed) {throw Exception("closed") }
        else if (iceParameters == null) {throw Exception("missing iceParameters")}

        // Throws when closed or when no parameters are given; otherwise the handler does the
        // restart.
        _handler?.restartIce(iceParameters)
    }

    suspend fun updateIceServers(iceServers: List<IceServer>) {
        logger.traceLog("MEDIASOUP: Transport: updateIceServers()")
        if(_closed) {throw Exception("closed")}
        else if(this.iceParameters == null) {throw Exception("missing iceServers")}

        _handler?.updateIceServers(iceServers)
    }

    // Producer Handler
    private fun _handleProducer(producer: Producer) {
        CoroutineScope(Dispatchers.Default).async {
            handleProducerJob(producer, this@Transport)
        }
    }

    // consumer Handler
    private fun _handleConsumer(consumer: Consumer) {
        CoroutineScope(Dispatchers.Default).async {
            handleConsumerJob(consumer, this@Transport)
        }
    }

    /**
     * Called only from _produce, and so only while transportMutex is held.
     */
    private suspend fun __produce(
        options: ProduceArguments
    ) : Producer {
        try {
        var encodings :MutableList<CommonRtpEncodingParameters> = mutableListOf()
        var encodingsList = options.encodings
        // A null or empty list both send no encodings. For example, two given encodings yield two
        // new CommonRtpEncodingParameters, each copying active, scale, bitrate, framerate and both
        // priorities.
        if(encodingsList != null && encodingsList.isEmpty()) {
            encodings = mutableListOf()
        } else if(encodingsList != null && encodingsList.isNotEmpty()) {
            for(encoding in encodingsList) {
                var encodingCopy = CommonRtpEncodingParameters()
                encodingCopy.active = true
                encodingCopy.active = encoding.active
                encodingCopy.scaleResolutionDownBy = encoding.scaleResolutionDownBy
                encodingCopy.maxBitrateBps = encoding.maxBitrateBps
                encodingCopy.maxFramerate = encoding.maxFramerate
                encodingCopy.bitratePriority = encoding.bitratePriority
                encodingCopy.networkPriority = encoding.networkPriority

                encodings.add(encodingCopy)
            }
        }

        var result: HandlerSendResult
            result = _handler!!.send(
                HandlerSendOptions(
                    options.track,
                    encodings,
                    options.codecOptions,
                    options.codec,
                    options.stream
                )
            )

            // Anything thrown after the handler has started sending undoes the send with
            // stopSending(localId) and then rethrows.
            try {
                Ortc.validateRtpParameters(result.rtpParameters)

                // onSubscription emits "produce" only after this collector has subscribed to
                // externalObserver, so an answer emitted in reaction cannot be missed. If the
                // takeWhile predicate rejects the first value, the flow ends empty and first()
                // throws NoSuchElementException.
                val producerId = (externalObserver.onSubscription {
                    observer.emit(
                        EmitData(
                            "produce",
                            mapOf(
                                "kind" to options.track.kind,
                                "rtpParameters" to result.rtpParameters,
                                "appData" to options.appData
                            )
                        )
                    )
                }.takeWhile(produceReturnData()).first().data as Map<Any, Any>)["producerId"] as String

                val producer = Producer(
                    producerId,
                    result.localId,
                    false,
                    result.rtpSender,
                    options.track,
                    result.rtpParameters,
                    options.stopTracks,
                    options.disableTrackOnPause,
                    options.zeroRtpOnPause,
                    options.appData,
                    options.stream,
                    options.source,
                    logger = logger,
                    handler = _handler!!
                )

                // The Producer is registered before its job starts and before "newProducer" is
                // emitted, so listeners can already look it up by id.
                _producers[producer.id] = producer
                _handleProducer(producer)

                observer.emit(EmitData("newProducer",
                    mapOf("producer" to producer)))


                // producer callback
                producerCallback?.invoke(producer)

                return producer

            // catch [Error -> _handler.stopSending(result.localId)]
            } catch (error: Throwable) {
                _handler!!.stopSending(result.localId)
                throw error
            }

        } catch (error: Error) {
            // Reached for an Error thrown on any path above. With stopTracks set the track is
            // stopped, an Error from stop() is ignored, and the original is rethrown.
            if (options.stopTracks) {
                try {
                    options.track.stop()
                } catch (error: Error) {}
            }
            throw error
        }

    }

    private suspend fun _produce(
        options: ProduceArguments
    )  : Producer {
        // withLock releases the mutex whether __produce returns or throws.
        transportMutex.withLock {
            return __produce(options)
        }
    }

    suspend fun produce(
        track: MediaStreamTrack,
        stream: MediaStream?,
        encodings: List<CommonRtpEncodingParameters> = listOf(),
        codecOptions: ProducerCodecOptions? = null,
        codec: LocalRtpCodecParameters? = null,
        stopTracks: Boolean = true,
        disableTrackOnPause: Boolean = true,
        zeroRtpOnPause: Boolean = false,
        appData: Map<String, Any>? = mapOf(),
        source: String? = null
    ) : Producer {

        logger.traceLog("MEDIASOUP: Transport: produce() [track:${track}")
        // Only a send transport can produce. The track kind is turned into an RTCRtpMediaType, for
        // example "audio", and checked against _canProduceByKind. A null kind fails with "cannot
        // produce null".
        if(this._direction != Direction.send) {throw Exception("Not a sending transport") }
        if(track.kind == null ||
            !this._canProduceByKind?.canIt(
                RTCRtpMediaType.fromString(track.kind.toString())
            )!!)
        {throw Exception("cannot produce ${track.kind}")}
        var options = ProduceArguments(
            track = track,
            stream = stream,
            encodings = encodings,
            codecOptions = codecOptions,
            codec = codec,
            stopTracks = stopTracks,
            disableTrackOnPause = disableTrackOnPause,
            zeroRtpOnPause = zeroRtpOnPause,
            appData = appData,
            source = source
        )
        return _produce(options)
    }

    suspend fun __consume(
        options: ConsumeArguments
    ) : Consumer {
        // Fails before any handler work when the given RTP parameters are not receivable under the
        // extended capabilities negotiated for this transport.
        if (!Ortc.canReceive(options.rtpParameters, this._extendedRtpCapabilities)) {throw Exception("Cannot consume this Consumer") }
            // create handlerReciveOptions
        val result = this._handler!!.receive(HandlerReceiveOptions(options.id, options.kind, options.rtpParameters))

        // Combines the server-side ids and parameters from options with the receiver, track,
        // stream and localId that the handler created.
        val consumer = Consumer(options.id, result.localId, options.producerId, false,
            result.rtpReceiver, result.track, options.rtpParameters, options.appData,
            result.stream, options.peerId, logger = logger, handler = _handler!!)


        _consumers[consumer.id] = consumer
        _handleConsumer(consumer)
        // Listeners must match the exact name "newconsumer".
        observer?.emit(
            EmitData("newconsumer",
                mapOf("consumer" to consumer)))

        return consumer
    }

    private suspend fun _consume(
        options: ConsumeArguments
    ) : Consumer {
        transportMutex.withLock {
            return __consume(options)
        }
    }

    /**
     * The checks run before the lock is taken. A null appData becomes an empty map, and accept is
     * passed through in ConsumeArguments.
     */
    suspend fun consume(
        id: String,
        producerId: String,
        peerId: String,
        kind: RTCRtpMediaType,
        rtpParameters: LocalRtpParameters,
        appData: Map<String, Any>? = mapOf(),
        accept: ((Any, Any) -> Unit)? = null
    ) : Consumer {
        logger.traceLog("MEDIASOUP: Transport: consume()")
        if (_closed) {throw Exception("closed") }
        if (_direction != Direction.recv) {throw Exception("Not a receiving transport") }
        // Only audio and video kinds are accepted; any other kind throws with its name.
        if (kind != RTCRtpMediaType.RTCRtpMediaTypeAudio && kind != RTCRtpMediaType.RTCRtpMediaTypeVideo) {throw Exception("invalid kind ${RTCRtpMediaType.value(kind)}") }

        var options = ConsumeArguments(id, producerId, kind, rtpParameters, appData ?: mapOf(), accept, peerId)
        return _consume(options)
    }
}
