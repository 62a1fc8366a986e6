/*
 * Wraps one send-only or receive-only WebRTC handler and drives its signalling through two shared
 * flows: requests such as connect, produce, consume and consumePeer are emitted on observer, and
 * the matching reply is awaited as the next event on externalObserver. init must run first,
 * because it starts the collectors that follow the handler's connection state, and those
 * collectors complete the isConnected deferred that connect, produce and both consume methods
 * await. Producers and consumers are kept in id-keyed maps and removed when they emit close.
 * Consumers are built by pairing remote tracks from _onTrack with creation tasks through
 * streamId:kind keys, using a track pool, a map of parked tracks and a 5000 ms timeout.
 */
package io.evbenor.media.hive

import io.evbenor.media.handlers.sdp.RtcpFb
import io.evbenor.media.hive.handlers.HiveGenericHandlerResult
import io.evbenor.media.hive.handlers.HiveHandlerInterface
import io.evbenor.media.hive.handlers.HiveHandlerRunOptions
import io.evbenor.media.hive.handlers.HiveHandlerSendOptions
import io.evbenor.media.hive.handlers.HiveUnifiedPlan
import io.evbenor.media.utils.IMediaClientLogger
import io.evbenor.media.utils.sdp.SDPUtils
import io.evbenor.webrtc.DataChannel
import io.evbenor.webrtc.IceServer
import io.evbenor.webrtc.MediaStreamTrack
import io.evbenor.webrtc.MediaStreamTrackState
import io.evbenor.webrtc.OfferAnswerOptions
import io.evbenor.webrtc.RtcStatsReport
import io.evbenor.webrtc.RtpTransceiverDirection
import io.evbenor.webrtc.SessionDescription
import io.evbenor.webrtc.TrackEvent
import io.evbenor.webrtc.onEnded
import io.evbenor.webrtc.readyState

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.sync.Mutex

const val REASON_DISCONNECTION_CLEANUP = "disconnection cleanup"
/**
 * Reason given by close() to every producer and consumer it shuts down.
 */
const val REASON_TRANSPORT_CLOSED = "transport closed"

/**
 * The options supply the id, direction, ICE settings and appData, and coroutineScope runs every
 * collector, timer and background emit that the transport launches.
 */
class HiveTransport(
    val options: HiveInternalTransportOptions,
    val coroutineScope: CoroutineScope,
    internal val logger: IMediaClientLogger
) {

    /**
     * Set once by close() and never reset; after that, getStats, restartIce, updateIceServers,
     * consume and consumePeer throw IllegalStateException.
     */
    internal var _closed = false
    /**
     * Follows the handler state: true on Connected, and false on Disconnected, Failed, Closed and
     * in close().
     */
    internal var _connected = false
    /**
     * Reading serverId before it has been assigned throws UninitializedPropertyAccessException,
     * since this is a lateinit property.
     */
    private lateinit var _serverId: String
    internal var consumerCounter = 0

    // Transport ID
    val id: String = options.id!!

    private val _direction: RtpTransceiverDirection = options.direction

    var serverId: String
        get() = _serverId
        set(id) {
            _serverId = id
        }

    val connected: Boolean get() = _connected
    /**
     * Settles once, with true on the first Connected state or false on the first Failed state; a
     * CompletableDeferred ignores later complete calls, so a reconnect after Failed still reads
     * false here.
     */
    val isConnected: CompletableDeferred<Boolean> get() = _transportConnection

    val closed: Boolean get() = _closed
    val direction: RtpTransceiverDirection get() = _direction

    val handler: HiveUnifiedPlan get() = _handler

    val connectionState: HiveConnectionState get() = _connectionState


    val appData: Map<String, Any> get() = _appData

    // Handler Instance
    internal var _handler: HiveUnifiedPlan = HiveUnifiedPlan(coroutineScope, logger)

    // Connection State
    internal var _connectionState: HiveConnectionState = HiveConnectionState.New

    // List of Producers
    private var _producers: MutableMap<String, HiveProducer> = mutableMapOf()

    // List of Consumers
    internal var _consumers: MutableMap<String, HiveConsumer> = mutableMapOf()

    internal val _transportConnection = CompletableDeferred<Boolean>()

    /**
     * A single-threaded view of Dispatchers.Default; limitedScope runs its coroutines one at a
     * time.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val limitedDispatcher: CoroutineDispatcher = Dispatchers.Default.limitedParallelism(1)
    val limitedScope: CoroutineScope = CoroutineScope(limitedDispatcher)

    /**
     * observer carries outgoing requests and notices, and externalObserver carries the signalling
     * replies. Both have no replay and no buffer, so emit suspends until every current subscriber
     * has taken the value, and a reply emitted before its waiter starts collecting is lost.
     */
    val observer: MutableSharedFlow<HiveEmitData> = MutableSharedFlow<HiveEmitData>()
    val externalObserver: MutableSharedFlow<HiveEmitData> = MutableSharedFlow<HiveEmitData>()

    /**
     * Creation handlers waiting for a track, keyed by streamId:kind; each is removed after it runs
     * or when its timeout fires.
     */
    private var consumerTrackEvents =
        mutableMapOf<String, suspend (ConsumerTrackEvent) -> Unit>()

    /**
     * Remote track events keyed by track id; entries are removed when the track ends, when a
     * consumer is created under the same id, or in close().
     */
    private val consumerTrackPool =
        mutableMapOf<String, ConsumerTrackEvent>()
    /**
     * Tracks that arrived before any creation task asked for their streamId:kind key. A second
     * track with the same key replaces the first.
     */
    private var unknownTracksMap: MutableMap<String, TrackEvent> = mutableMapOf()

    private val _appData: Map<String, Any> = options.appData ?: mapOf()

    /**
     * Holds the chunks of data channel messages, keyed by message id, until all count chunks of a
     * message have arrived.
     */
    internal var dataChannelCache: MutableMap<String, MutableList<DCMessageChunked>> =
        mutableMapOf()

    internal var _dataChannels: MutableMap<String, DataChannel> = mutableMapOf()

    val dataChannels get() = _dataChannels

    fun getDataChannel(label: String): DataChannel? {
        return _dataChannels[label]
    }

    /**
     * Passes _onTrack to the handler as its track callback, then launches three collectors without
     * waiting for them, so init returns before they are subscribed.
     */
    suspend fun init() {

        val hRROptions = HiveHandlerRunOptions(
            options.direction,
            options.iceServers,
            options.iceTransportPolicy,
            options.additionalSettings,
            options.proprietaryConstraints,
            this::_onTrack
        )

        _handler.init(hRROptions)

        // Follow the handler's connection state and resolve the transport connection
        coroutineScope.launch {
            _handler.observer.collect { event ->
                if (event.eventName == "@connectionstatechange") {
                    // A @connectionstatechange event whose data is not a HiveConnectionState
                    // throws ClassCastException and ends this collector.
                    val state = event.data as HiveConnectionState
                    if (state != _connectionState) {
                        _connectionState = state
                        when (state) {
                            HiveConnectionState.Connected -> {
                                _connected = true
                                // The first Connected or Failed state settles the deferred. Every
                                // await in connect, produce and the consume methods resumes with
                                // that result.
                                _transportConnection.complete(true)
                            }
                            HiveConnectionState.Failed -> {
                                _connected = false
                                _transportConnection.complete(false)
                            }
                            else -> {}
                        }
                        // Once the transport is closed, state changes are still recorded but not
                        // passed on to observers.
                        if (!_closed) {
                            observer.emit(HiveEmitData("connectionstatechange", state))
                        }
                    }
                }
            }
        }

        // Keep track of data channels opened by the handler
        coroutineScope.launch {
            _handler.observer.collect { event ->
                if (event.eventName == "@datachannel") {
                    val dataChannel = event.data as DataChannel
                    // A later channel with the same label replaces the stored one.
                    _dataChannels[dataChannel.label] = dataChannel
                }
            }
        }

        // Pass the messages of the handler's data channels on, joined from their chunks
        coroutineScope.launch { collectEvents() }
    }

    private val producerMutex = Mutex()

    /**
     * Close is idempotent. The handler is closed first, then producers and consumers are closed
     * from copied lists, because their close events remove them from the live maps while
     * iterating.
     */
    suspend fun close() {
        if (_closed) {
            return
        }
        logger.traceLog("DyteMediaClient: HiveTransport: close()")
        // The flags are set before the handler is closed, so the state collectors stop emitting
        // connectionstatechange while teardown runs.
        _connected = false
        _closed = true

        _handler.close()

        _producers.values.toList().forEach { producer ->
            producer.close(REASON_TRANSPORT_CLOSED)
        }

        _producers.clear()

        _consumers.values.toList().forEach { consumer ->
            consumer.close(REASON_TRANSPORT_CLOSED)
        }

        _consumers.clear()

        consumerTrackPool.clear()
        consumerTrackEvents.clear()

        // close is emitted only after every producer and consumer has been closed and both maps
        // cleared.
        observer.emit(HiveEmitData("close"))
    }

    suspend fun getStats(): RtcStatsReport {
        if (_closed) {
            throw IllegalStateException("closed")
        }

        return _handler.getTransportStats()
    }

    /**
     * The offer is emitted to the signalling side, and the answer is taken from the first
     * externalObserver event, which must be named returnConnect. If the first event has another
     * name, first() throws, since takeWhile ends the flow empty. Only Error is caught and logged,
     * so an ICE failure here does not propagate.
     */
    suspend fun connect() {
        logger.traceLog("DyteMediaClient: Connecting hive transport: ${this.id}")
        try {
            // The handler returns the local offer together with a callback that applies the remote
            // answer.
            val callbackResult = _handler.connect()

            observer.emit(HiveEmitData("connect", callbackResult.offerSdp))

            // takeWhile together with first() means this waits for the very next externalObserver
            // event, and that event must be returnConnect.
            val answer = externalObserver
                .takeWhile { event ->
                    event.eventName == "returnConnect"
                }
                .first()
                .data as SessionDescription

            callbackResult.callback(answer)

            // The answer has been applied at this point, so this wait lasts until the first
            // Connected or Failed state. If neither state ever arrives, connect never returns.
            if (!isConnected.await()) {
                throw Error("Ice Connection Failed")
            }
        } catch (error: Error) {
            logger.traceLog("DyteMediaClient: HiveTransport: Failed to connect - $error")
        }
    }

    /**
     * Whatever the handler returns, null included, is passed through unchanged.
     */
    suspend fun restartIce(): HiveGenericHandlerResult? {
        logger.traceLog("DyteMediaClient: HiveTransport: restartIce()")
        if (_closed) {
            throw IllegalStateException("closed")
        }
        return _handler.restartIce()
    }

    suspend fun updateIceServers(iceServers: List<IceServer>) {
        logger.traceLog("DyteMediaClient: HiveTransport: updateIceServers()")
        if (_closed) {
            throw IllegalStateException("closed")
        }
        _handler.updateIceServers(iceServers)
    }

    /**
     * Collects for the whole life of the producer and acts only on close. produceInternal launches
     * it once for each producer.
     */
    internal suspend fun _handleProducer(producer: HiveProducer) {
        producer.observer.collect { data ->
            when (data.eventName) {
                "close" -> {
                    _producers.remove(producer.id)
                }
                else -> {}
            }
        }
    }

    /**
     * The mutex runs produce calls one at a time, so each send offer is paired with its own
     * produce reply on externalObserver.
     */
    suspend fun produce(options: HiveProducerOptions): HiveProducer {
        producerMutex.lock()
        try {
            return produceInternal(options)
        } finally {
            producerMutex.unlock()
        }
    }

    /**
     * The checks run in a fixed order: track present, sending direction, track not ended, then
     * connected. For example, a null track on a receiving transport reports Missing Track, not Not
     * a sending transport.
     */
    suspend fun produceInternal(options: HiveProducerOptions): HiveProducer {
        val track = options.track ?: throw Error("TypeError: Missing Track")

        if (_direction != RtpTransceiverDirection.SendOnly) {
            throw UnsupportedOperationException("Not a sending transport")
        }

        if (track.readyState is MediaStreamTrackState.Ended) {
            throw IllegalStateException("Track ended")
        }

        // This suspends until the first connection state is known, and fails when that state was
        // Failed.
        if (!isConnected.await()) {
            throw Error("Transport not connected");
        }

        // screenShare counts only when appData holds a Boolean true under that key; a missing key
        // or a value of another type gives false.
        val hrso = HiveHandlerSendOptions(
            track,
            options.stream,
            options.appData?.get("screenShare") as? Boolean ?: false,
            options.encodings ?: listOf(),
            codecOptions = options.codecOptions,
        )

        val sendResult = _handler.send(hrso)

        // paused is true only when disableTrackOnPause is explicitly true and the track is
        // currently disabled. For example, a null setting with a disabled track sends false.
        val offerObj = mapOf(
            "offer" to sendResult.offerSdp,
            "kind" to track.kind,
            "paused" to (options.disableTrackOnPause == true && !track.enabled),
            "appData" to options.appData
        )

        observer.emit(HiveEmitData("produce", offerObj))

        // The reply must be the next externalObserver event and be named returnProduce, with an answer
        // SessionDescription and a producerId String.
        val result = externalObserver
            .takeWhile { emitData ->
                emitData.eventName == "returnProduce"
            }
            .first()
            .data as Map<String, Any>

        val answer = result["answer"] as SessionDescription
        val producerId = result["producerId"] as String

        // The send callback applies the answer and returns the local id, and the cast requires
        // that id to be a String.
        val localId = sendResult.callback(answer) as String

        // Unset options default to stopTracks true, disableTrackOnPause true and zeroRtpOnPause
        // false. The handler is passed on so the producer can act on its own sender.
        val producer = HiveProducer(
            HiveInternalProducerOptions(
                producerId,
                localId,
                track,
                options.stopTracks ?: true,
                options.disableTrackOnPause ?: true,
                options.zeroRtpOnPause ?: false,
                _handler as HiveHandlerInterface,
                options.appData ?: emptyMap(),
                sendResult.ssrc
            ),
            coroutineScope,
            logger
        )

        logger.traceLog("DyteMediaClient: HiveTransport: ${producer.kind} producer created ${producer.id}")

        // Stored under the producerId assigned by the server, not under the local id.
        _producers[producerId] = producer

        // The close watcher runs on its own coroutine, so produce returns without waiting on the
        // producer's events.
        coroutineScope.launch {
            _handleProducer(producer)
        }

        // newproducer is emitted before the producer is returned to the caller, and while the
        // produce mutex is still held.
        observer.emit(HiveEmitData("newproducer", producer))

        return producer
    }

    suspend fun consumePeer(
        producingPeerId: String,
        appData: Map<String, Any>
    ): List<CompletableDeferred<HiveConsumer>> {
        logger.traceLog("DyteMediaClient: HiveTransport: consumePeer() with producingPeerId = $producingPeerId")

        if (_closed) {
            throw IllegalStateException("closed")
        }

        if (_direction != RtpTransceiverDirection.RecvOnly) {
            throw UnsupportedOperationException("Not a receiving transport")
        }

        if (!isConnected.await()) {
            throw Error("Transport not connected")
        }

        // Each deferred in the result completes with its consumer, or fails with
        // HiveConsumerCreationTaskException, which can be passed to
        // retryFailedConsumerCreationTasks.
        val tasks = mutableListOf<CompletableDeferred<HiveConsumer>>()

        // The reply maps each producer id to its consumer state, and one creation task is started
        // per entry. An empty map returns an empty list.
        observer.emit(HiveEmitData("consumePeer", producingPeerId))

        // Only the Map part of this cast is checked; a reply whose values are not
        // HiveConsumerStateObject fails with ClassCastException when the entries are read below.
        val consumerStateObj =
            externalObserver.takeWhile { event -> event.eventName == "returnConsumePeer" }
                .first()
                .data as Map<String, HiveConsumerStateObject>

        consumerStateObj.entries.forEach { state ->
            val consumerId = state.value.consumerId
            val trackId = state.value.trackId
            val streamId = state.value.streamId
            val kind = state.value.kind
            val producerId = state.key
            val paused = state.value.paused
            val screenShare = state.value.screenShare

            // appData is copied for each entry, so the consumers do not share one mutable map.
            val options = HiveConsumerCreationTaskOptions(
                consumerId,
                trackId,
                streamId,
                screenShare,
                paused,
                kind,
                producerId,
                producingPeerId,
                appData.toMutableMap()
            )

            tasks.add(_consumerCreationTask(options))
        }

        return tasks
    }

    /**
     * Unlike consumePeer, appData is required here. A null options.appData throws
     * NullPointerException, which is not an Error, so it skips the logging catch below.
     */
    suspend fun consume(options: HiveConsumerOptions): CompletableDeferred<HiveConsumer> {
        logger.traceLog("DyteMediaClient: HiveTransport: consume() with producingPeerId = ${options.producingPeerId}")

        if (_closed) {
            throw IllegalStateException("closed")
        }

        if (_direction != RtpTransceiverDirection.RecvOnly) {
            throw UnsupportedOperationException("Not a receiving transport")
        }

        if (!isConnected.await()) {
            throw Error("Transport not connected")
        }

        try {
            observer.emit(
                HiveEmitData(
                    "consume",
                    mapOf(
                        "producerId" to options.producerId,
                        "producingPeerId" to options.producingPeerId
                    )
                )
            )

            val consumerStateObj =
                externalObserver
                    .takeWhile { event -> event.eventName == "returnConsume" }
                    .first()
                    .data as HiveConsumerStateObject

            val consumerId = consumerStateObj.consumerId
            val screenShare = consumerStateObj.screenShare
            val trackId = consumerStateObj.trackId
            val streamId = consumerStateObj.streamId
            val kind = consumerStateObj.kind
            val paused = consumerStateObj.paused
            val producerId = options.producerId
            val producingPeerId = options.producingPeerId

            val taskOptions = HiveConsumerCreationTaskOptions(
                consumerId,
                trackId,
                streamId,
                screenShare,
                paused,
                kind,
                producerId,
                producingPeerId,
                options.appData!!.toMutableMap()
            )

            return _consumerCreationTask(taskOptions)
        } catch (error: Error) {
            // Only Error subclasses are logged here, and the error is then rethrown unchanged.
            logger.traceLog("DyteMediaClient: HiveTransport: Consume failed with error = $error")
            throw error
        }
    }

    /**
     * takeWhile stops collecting at the first event that is neither close nor other. Each close or
     * other event removes the consumer from the transport maps.
     */
    internal fun _handleConsumer(consumer: HiveConsumer, scope: CoroutineScope) {
        consumer.observer
            .takeWhile { event ->
                event.eventName == "close" || event.eventName == "other"
            }
            .onEach {
                // Removing by localId undoes the mapMidTransceiver entry that
                // _consumerCreationTask added for this consumer.
                _consumers.remove(consumer.id)
                _handler.mapMidTransceiver.remove(consumer.localId)
            }
            .launchIn(scope)
    }

    /**
     * Builds one consumer from the server's consumer state and the matching remote track. It
     * returns a deferred that completes with the consumer, or fails after 5000 ms.
     */
    private suspend fun _consumerCreationTask(
        options: HiveConsumerCreationTaskOptions
    ): CompletableDeferred<HiveConsumer> {
        // Track events and pending creation tasks are matched by this key, so a stream carrying
        // both audio and video has one key per kind, e.g. "abc:audio" and "abc:video".
        val key = "${options.streamId}:${options.kind}"
        // One exception object serves both the timeout failure and the closed-transport failure,
        // and isTimedOut tells the two apart.
        val timeoutException = HiveConsumerCreationTaskException(options)
        val completableDeferred = CompletableDeferred<HiveConsumer>()

        // After 5000 ms without a matching track, the waiting handler is dropped and the deferred
        // fails with timedOut set. The exception carries the task options, so
        // retryFailedConsumerCreationTasks can run the same task again.
        val timeoutTimer = coroutineScope.launch {
            delay(5000)

            if (isActive) {
                // Removing the handler sends a late track for this key to unknownTracksMap instead
                // of building a consumer for an expired task.
                consumerTrackEvents.remove(key)
                timeoutException.isTimedOut = true
                completableDeferred.completeExceptionally(timeoutException)
            }
        }

        // The handler cancels the timeout before anything else, so a track that arrives late
        // cannot complete the deferred a second time.
        val consumerCreationConsumeHandler: suspend (ConsumerTrackEvent) -> Unit = {
            timeoutTimer.cancel()

            if (!_closed) {
                val track = it.track
                logger.traceLog("DyteMediaClient: HiveTransport: Consumer creation task - resolve ${track?.id}")

                val hConsumer = handler as HiveHandlerInterface
                val transceiver = it.transceiver

                val consumerOptions = HiveInternalConsumerOptions(
                    id = options.consumerId,
                    producerId = options.producerId,
                    producingPeerId = options.producingPeerId,
                    kind = options.kind,
                    paused = options.paused,
                    appData = options.appData,
                    localId = it.mid,
                    handler = hConsumer,
                    track = track!!,
                    ssrc = getConsumerSsrc(track),
                )

                val consumer = HiveConsumer(consumerOptions, coroutineScope, logger)

                logger.traceLog("DyteMediaClient: HiveTransport: Consumer created ${consumer.id}")
                logger.traceLog("DyteMediaClient: HiveTransport: Consumer kind ${consumer.kind}")

                coroutineScope.launch {
                    // The launched coroutine passes its own scope, so the consumer watcher runs as
                    // its child, and that coroutine lives until the watcher stops.
                    _handleConsumer(consumer, this)
                }

                // For a paused producer the pause events are sent on their own coroutine, so the
                // handler does not wait for observer subscribers before completing.
                if (options.paused) {
                    coroutineScope.launch {
                        observer.emit(HiveEmitData("pauseTrack", mapOf("consumerId" to consumer.id)))
                        observer.emit(HiveEmitData("pauseTransceiver", transceiver!!))
                    }
                }

                // The consumer is registered under the server consumerId, and the pool entry is
                // removed under that same id.
                _consumers[options.consumerId] = consumer
                // The transceiver is stored under the consumer's local id; _handleConsumer removes
                // this entry again when the consumer emits close or other.
                handler.mapMidTransceiver[consumer.localId] = transceiver!!

                consumerTrackPool.remove(options.consumerId)

                // newconsumer goes out on its own coroutine, so it can reach subscribers after the
                // deferred has already completed.
                coroutineScope.launch {
                    observer.emit(HiveEmitData("newconsumer", consumer))
                }

                logger.traceLog("DyteMediaClient: HiveTransport: Consumer: Initialised ${consumer.kind} consumer ${consumer.id} ${consumer.closed} ${consumer.paused} $connectionState $_closed")

                completableDeferred.complete(consumer)
            } else {
                logger.traceLog("DyteMediaClient: HiveTransport: HiveTransport closed so consumer will not be created")
                // On a closed transport the deferred still fails with the timeout exception,
                // although timedOut stays false, so callers waiting on it are not left hanging.
                completableDeferred.completeExceptionally(timeoutException)
            }
        }

        // Three routes lead to a consumer. A track already in the pool for this consumer id
        // resolves at once. An early track parked in unknownTracksMap under the key resolves at
        // once and is removed from that map. Otherwise the handler waits in consumerTrackEvents
        // until _onTrack sees a matching track.
        val trackEvent = consumerTrackPool[options.consumerId]

        if (trackEvent == null) {
            val unknownTrackEvent = unknownTracksMap[key]
            if (unknownTrackEvent != null) {
                // The parked track is taken out before use, so a second task with the same key
                // cannot bind to it.
                unknownTracksMap.remove(key)

                val consumerTrackEvent = ConsumerTrackEvent(
                    unknownTrackEvent.mid,
                    unknownTrackEvent.receiver,
                    unknownTrackEvent.track,
                    unknownTrackEvent.transceiver
                )

                consumerCreationConsumeHandler(consumerTrackEvent)
            } else {
                // Registering here overwrites any handler already waiting under this key. The
                // earlier task then only ends when its 5000 ms timer fires.
                consumerTrackEvents[key] = consumerCreationConsumeHandler
            }
        } else {
            // A pooled event with no track or no transceiver leaves the deferred pending, so only
            // the 5000 ms timer can complete it.
            if (trackEvent.track != null && trackEvent.transceiver != null) {
                consumerCreationConsumeHandler(trackEvent)
            }
        }

        return completableDeferred
    }

    /**
     * This returns the SSRC of the last remote SDP ssrc line of the track's media kind whose value
     * contains the track id as a space-separated token, or null if none match. It needs a remote
     * description to be set.
     */
    internal fun getConsumerSsrc(track: MediaStreamTrack?): Long? {
        val remoteSdp = _handler.pc.remoteDescription?.sdp

        val sdpObject = SDPUtils.parse(remoteSdp!!)

        var consumerSsrc: Long? = null

        sdpObject.media.forEach { m ->
            if (m.type == track?.kind.toString().lowercase()) {
                m.ssrcs?.forEach { s ->
                    if (s.value.split(" ").contains(track?.id)) {
                        consumerSsrc = s.id
                    }
                }
            }
        }

        return consumerSsrc
    }

    /**
     * This is called by the handler for every remote track. Every track is pooled by its track id.
     * If no creation task is waiting for its stream and kind, it is also parked under the key so a
     * later _consumerCreationTask can pick it up.
     */
    internal suspend fun _onTrack(event: TrackEvent) {
        // Resolve existing consumerCreationTasks
        val streamId = event.streams[0].id
        // This key must equal the one _consumerCreationTask builds from the server's streamId and
        // kind, or the track is parked instead of matched.
        val key = "$streamId:${event.track?.kind}"

        // Ending a track removes it from both caches, so a later creation task cannot bind to a
        // dead track.
        event.track?.onEnded
            ?.onEach {
                // A separate onEnded collector is launched in coroutineScope for each track.
                consumerTrackPool.remove(event.track?.id)
                unknownTracksMap.remove(key)
            }
            ?.launchIn(coroutineScope)

        val consumerTrackEvent = ConsumerTrackEvent(
            event.mid,
            event.receiver,
            event.track,
            event.transceiver
        )

        // The pool is keyed by track id, while _consumerCreationTask looks it up by consumer id,
        // so a pooled hit there needs both ids to be the same.
        consumerTrackPool[event.track!!.id] = consumerTrackEvent

        val consumerEvent = consumerTrackEvents[key]

        if (consumerEvent == null) {
            logger.traceWarning("DyteMediaClient: HiveTransport: Track event handler not found for key = $key")
            // The parked event stays until a creation task with this key picks it up, the track
            // ends, or a newer track with the same key replaces it.
            unknownTracksMap[key] = event
        } else {
            consumerEvent(consumerTrackEvent)
            // The waiting handler is used once and removed after it runs.
            consumerTrackEvents.remove(key)
        }
    }

    private suspend fun setRemoteDescription(sdp: SessionDescription) {
        handler.pc.setRemoteDescription(sdp)
    }

    private suspend fun setLocalDescription(sdp: SessionDescription) {
        handler.pc.setLocalDescription(sdp)
    }

    /**
     * An answer is created for the remote offer, and the audio sections of the SDP are rewritten
     * before it is applied locally and returned.
     */
    suspend fun setRemoteOffer(offer: SessionDescription): SessionDescription {
        // The remote offer has to be set first, because createAnswer builds the answer against it.
        setRemoteDescription(offer)

        var description = handler.pc.createAnswer(OfferAnswerOptions())

        val sdpObject = SDPUtils.parse(description.sdp)

        val mediaObject = sdpObject.media.map {
            if (it.type == "audio") {
                var nackSupported = false
                // Any existing feedback list is emptied first, so the nack scan below never finds
                // one and nack is always appended.
                if (it.rtcpFb != null) {
                    it.rtcpFb = mutableListOf()
                }

                it.rtcpFb?.forEach { rtcpFb ->
                    if (rtcpFb.type == "nack") {
                        nackSupported = true
                    }
                }

                // The first payload type listed in the audio section is the one given nack feedback.
                val firstPayload = it.payloads!!.trim().split(" ").first().toInt(10)
                // The let block returns nackSupported unchanged, so the payload value plays no
                // part in the flag.
                nackSupported = firstPayload.let { payload ->
                    nackSupported
                }

                if (!nackSupported) {
                    if (it.rtcpFb == null) {
                        it.rtcpFb = mutableListOf()
                    }
                    // The entry uses the first payload. For example, payloads "111 63 9" give a
                    // feedback entry of 111 nack, and a non-numeric first token throws
                    // NumberFormatException above.
                    it.rtcpFb?.add(RtcpFb(firstPayload, "nack"))
                }

                it
            } else {
                it
            }
        }

        // The list is replaced as a whole, although map already edited the audio entries in place.
        sdpObject.media = mediaObject.toMutableList()

        description = SessionDescription(
            type = description.type,
            sdp = SDPUtils.write(sdpObject)
        )

        // The rewritten answer is the one applied locally and returned, not the one createAnswer
        // produced.
        setLocalDescription(description)

        return description
    }

    /**
     * Each exception's stored options start a fresh task with its own 5000 ms timer. A track
     * already parked under that key resolves the new task at once.
     */
    suspend fun retryFailedConsumerCreationTasks(tasks: List<HiveConsumerCreationTaskException>): List<CompletableDeferred<HiveConsumer>> {
        return tasks.map { task ->
            _consumerCreationTask(task.options)
        }
    }

}
