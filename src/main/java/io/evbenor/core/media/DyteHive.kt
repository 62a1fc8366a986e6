/*
 * Drives the peer's media on the Hive SFU. setupTransports builds the send and receive transports;
 * until it runs, every produce or consume call returns without doing anything. Producers are
 * stored in _producers by ProducerType string and consumers in _consumers, with
 * producerIdToConsumerIdMap linking the two ids. handleProducer and addConsumer register both
 * kinds with call stats. Observers, closes and toggles are launched on serialScope, a single
 * thread, so they never run in parallel. Consumer arrival and removal update the producing
 * participant's video and audio state, and self mute and unmute update the self participant
 * directly.
 */
package io.evbenor.core.media

import io.evbenor.callstats.CallStats
import io.evbenor.callstats.media.ConsumerFacade
import io.evbenor.callstats.media.ProducerFacade
import io.evbenor.callstats.media.TransportFacade
import io.evbenor.core.controllers.IControllerContainer
import io.evbenor.core.controllers.PermissionType
import io.evbenor.core.hive.HiveSFUSocketHandler
import io.evbenor.core.network.models.IceServerData
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPeerMuteModel
import io.evbenor.core.socket.events.payloadmodel.outbound.WebRtcCreateTransportModel
import io.evbenor.media.hive.HiveConsumer
import io.evbenor.media.hive.HiveConsumerCreationTaskException
import io.evbenor.media.hive.HiveConsumerOptions
import io.evbenor.media.hive.HiveDevice
import io.evbenor.media.hive.HiveDeviceOptions
import io.evbenor.media.hive.HiveEmitData
import io.evbenor.media.hive.HiveProducer
import io.evbenor.media.hive.HiveProducerOptions
import io.evbenor.media.hive.HiveTransport
import io.evbenor.media.hive.HiveTransportOptions
import io.evbenor.webrtc.AudioStreamTrack
import io.evbenor.webrtc.IceServer
import io.evbenor.webrtc.MediaStream
import io.evbenor.webrtc.MediaStreamTrack
import io.evbenor.webrtc.SessionDescription
import io.evbenor.webrtc.SessionDescriptionType
import io.evbenor.webrtc.VideoStreamTrack
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.sync.Mutex
import media.ProducerKind
import media.Target
import media.edge.ConsumerCloseRequest
import media.edge.ConsumerToggleRequest
import media.edge.PeerLeaveRequest
import media.edge.ProducerCloseRequest
import media.edge.ProducerToggleRequest
import media.RenegotiateRequest

/**
 * The Hive SFU side of the meeting, the counterpart of DyteMediaSoup: one send and one receive
 * transport on a HiveDevice, whose signalling (connect, produce, consume) goes over the socket
 * service through TransportEventHandler. Producers are keyed by their ProducerType name.
 */
internal class DyteHive(
    private val controllerContainer: IControllerContainer,
    internal val callStatsClient: CallStats,
    internal val socketHandler: HiveSFUSocketHandler,
) : IDyteHive {
    /**
     * A dedicated thread: jobs launched here never run at the same time, though they may
     * interleave at suspension points.
     */
    private val serialScope = CoroutineScope(newSingleThreadContext("DyteHive"))
    private val device = HiveDevice(HiveDeviceOptions(), serialScope, HiveLogger())
    /**
     * A getter, so the platform's current media utilities are looked up on each use.
     */
    private val mediaUtils get() = controllerContainer.platformUtilsProvider.mediaUtils

    /**
     * Both transports are null until setupTransports and again after cleanupTransport. produce
     * checks the send transport and the consume paths check the receive one, returning early on
     * null.
     */
    internal var _sendTransport: HiveTransport? = null
    internal var _recvTransport: HiveTransport? = null
    /**
     * Holds one producer per type key, such as ProducerType.MIC.toString().
     */
    internal val _producers: MutableMap<String, HiveProducer> = mutableMapOf()
    internal val _consumers: MutableMap<String, HiveConsumer> = mutableMapOf()
    internal val producerCloseMutex = Mutex()
    private var localAudioTrack: AudioStreamTrack? = null
    private var localVideoTrack: VideoStreamTrack? = null

    override val selfTrack: Pair<AudioStreamTrack?, VideoStreamTrack?>
        get() = Pair(localAudioTrack, localVideoTrack)
    override val consumers: MutableMap<String, HiveConsumer>
        get() = _consumers
    /**
     * Maps producer id to consumer id; addConsumer fills it and both closing paths clear it.
     */
    override val producerIdToConsumerIdMap: MutableMap<String, String> = mutableMapOf()
    /**
     * A MutableSharedFlow with no replay or buffer: emit waits for the current collectors, and an
     * emit with no collectors is lost.
     */
    override val observerFlow: MutableSharedFlow<HiveEmitData> = MutableSharedFlow()
    internal val observer: MutableSharedFlow<HiveEmitData>
        get() = observerFlow
    override val sfuSocketHandler: HiveSFUSocketHandler
        get() = socketHandler

    /**
     * init only sets the self flags; produceMedia later reads them to decide what to publish.
     */
    override fun init() {
        // As on the mediasoup side, the self participant starts with the media that the meeting
        // config, the permissions and its preset allow; the join publishes them.
        val selfController = controllerContainer.selfController
        val config = controllerContainer.metaController.meetingConfig
        val permissions = controllerContainer.permissionController
        if (config.enableVideo && permissions.isPermissionGranted(PermissionType.CAMERA) && selfController.canPublishVideo()) {
            selfController.self._videoEnabled = true
        }
        if (config.enableAudio && permissions.isPermissionGranted(PermissionType.MICROPHONE) && selfController.canPublishAudio()) {
            selfController.self._audioEnabled = true
        }
        serialScope.launch {
            // Hands screen-share stop events to ScreenShareStopCollector for as long as this
            // collection runs.
            DyteUserMedia.observer.collect(ScreenShareStopCollector(this@DyteHive))
        }
    }

    override suspend fun setupTransports(iceServers: List<IceServerData?>?) {
        // A null list means the servers are fetched from the API; the same list then serves both
        // transports.
        val servers = iceServers ?: controllerContainer.apiClient.getICEServers().iceServers
        createWebRtcTransportProd(null, servers)
        createWebRtcTransportRecv(null, servers)
    }

    override suspend fun createWebRtcTransportRecv(
        model: WebRtcCreateTransportModel?,
        iceServers: List<IceServerData?>
    ) {
        // The field is set before init and connect because negotiate compares a transport with
        // _recvTransport to pick the SUBSCRIBER target.
        val transport = device.createRecvTransport(HiveTransportOptions(iceServers = toIceServers(iceServers)))
        _recvTransport = transport
        transport.init()
        callStatsClient.registerConsumingTransport(TransportFacade(isHive = true, hiveTransport = transport))
        observeTransport(transport, consuming = true)
        // Connect comes last, after the observer is attached.
        transport.connect()
    }

    override suspend fun createWebRtcTransportProd(
        model: WebRtcCreateTransportModel?,
        iceServers: List<IceServerData?>
    ) {
        val transport = device.createSendTransport(HiveTransportOptions(iceServers = toIceServers(iceServers)))
        _sendTransport = transport
        transport.init()
        callStatsClient.registerProducingTransport(TransportFacade(isHive = true, hiveTransport = transport))
        observeTransport(transport, consuming = false)
        transport.connect()
    }

    private fun observeTransport(transport: HiveTransport, consuming: Boolean) {
        // The launch below uses UNDISPATCHED. Without it, the collector would wait its turn on the
        // single thread and could miss events emitted before it subscribes.
        val handler = TransportEventHandler(consuming, this, transport)
        // Collecting starts here, before the transport's first event is sent.
        serialScope.launch(start = CoroutineStart.UNDISPATCHED) { transport.observer.collect { handler(it) } }
    }

    private fun toIceServers(iceServers: List<IceServerData?>): List<IceServer> =
        iceServers.filterNotNull().map {
            // Null entries are dropped, and a missing username or credential becomes empty; each
            // entry gives a server with one url.
            IceServer(listOf(it.url), it.username ?: "", it.credential ?: "")
        }

    internal fun stringToSessionDescriptionType(type: String): SessionDescriptionType? =
        SessionDescriptionType.values().firstOrNull { it.name.equals(type, ignoreCase = true) }

    /** Answers a server offer on the transport and sends the answer back to the server. */
    internal suspend fun negotiate(transport: HiveTransport, description: SessionDescription): SessionDescription {
        // For the receive transport the answer goes out with target SUBSCRIBER, and for the send
        // transport with PUBLISHER. Its type is lowercased, so ANSWER is sent as "answer".
        val answer = transport.setRemoteOffer(description)
        socketHandler.renegotiateSessionDescription(
            RenegotiateRequest(
                transport_id = transport.serverId,
                description = media.SessionDescription(
                    target = if (transport == _recvTransport) Target.SUBSCRIBER else Target.PUBLISHER,
                    type = answer.type.toString().lowercase(),
                    sdp = answer.sdp
                )
            )
        )
        return answer
    }

    // region producers
    private suspend fun produce(
        type: ProducerType,
        track: MediaStreamTrack,
        appData: Map<String, Any>,
        onDisconnect: () -> Unit
    ) {
        val transport = _sendTransport ?: return
        // Each producer gets its own stream holding just this track.
        val stream = MediaStream()
        stream.addTrack(track)
        val producer = transport.produce(
            HiveProducerOptions(track, stream, null, null, true, null, null, appData)
        )
        CreateProducerCoroutine(this, type, producer, onDisconnect)()
    }

    /**
     * The collector is given onDisconnect, so the disconnect action chosen in shareMic, shareCam
     * or shareScreen travels with the producer.
     */
    internal suspend fun handleProducer(producerType: ProducerType, producer: HiveProducer, onDisconnect: () -> Unit) {
        _producers[producerType.toString()] = producer
        callStatsClient.registerProducer(ProducerFacade(isHive = true, hiveProducer = producer))
        serialScope.launch {
            producer.observer.collect(ProducerEventCollector(producer, this@DyteHive, producerType, onDisconnect))
        }
    }

    internal suspend fun handleProducerClose(
        producerType: ProducerType,
        producer: HiveProducer,
        offerSdp: SessionDescription,
        callback: suspend (answer: SessionDescription) -> Any
    ) {
        val response = socketHandler.closeProducer(
            ProducerCloseRequest(
                producer_id = producer.id,
                description = media.SessionDescription(
                    target = Target.PUBLISHER,
                    type = offerSdp.type.toString().lowercase(),
                    sdp = offerSdp.sdp
                )
            )
        )
        // With no response, or no description in it, the callback is never called and nothing is
        // logged.
        val description = response?.description ?: return
        callback(SessionDescription(stringToSessionDescriptionType(description.type)!!, description.sdp))
        DyteLogger.info("DyteHive: closed $producerType producer ${producer.id}")
    }

    override suspend fun shareMic(audioTrack: MediaStreamTrack?) {
        val track = audioTrack ?: return
        // A track that is not an AudioStreamTrack still produces, but selfTrack then shows no
        // audio.
        localAudioTrack = track as? AudioStreamTrack
        produce(ProducerType.MIC, track, mapOf("screenShare" to false)) { disableMicOnDisconnect() }
    }

    override suspend fun shareCam(videoTrack: MediaStreamTrack?) {
        val track = videoTrack ?: return
        localVideoTrack = track as? VideoStreamTrack
        produce(ProducerType.CAM, track, mapOf("screenShare" to false)) { disableCamOnDisconnect() }
    }

    override suspend fun shareScreen(videoTrack: MediaStreamTrack, audioTrack: MediaStreamTrack) {
        // screenShare is true for both screen share producers and false for camera and microphone.
        // Only the video producer has a disconnect action.
        produce(ProducerType.SCREENSHARE_VIDEO, videoTrack, mapOf("screenShare" to true)) {
            disableScreenShareOnDisconnect()
        }
        produce(ProducerType.SCREENSHARE_AUDIO, audioTrack, mapOf("screenShare" to true)) {}
    }

    override fun removeProducer(type: String?, stopTracks: Boolean?) {
        // The map entry is removed at once, so a produce of the same type right after this is not
        // removed. The close and the track stop run later on serialScope.
        val producer = _producers.remove(type ?: return) ?: return
        serialScope.launch {
            producer.close(null)
            // With stopTracks false the track stays alive, which resetVideoProducers relies on.
            if (stopTracks == true) producer.track?.stop()
        }
    }

    override suspend fun pauseProducer(type: String) {
        val producer = _producers[type] ?: return
        // The local producer is paused before the server is told.
        producer.pause()
        socketHandler.toggleProducer(ProducerToggleRequest(producer_id = producer.id, pause = true))
    }

    override suspend fun resumeProducer(type: String) {
        val producer = _producers[type] ?: return
        producer.resume()
        socketHandler.toggleProducer(ProducerToggleRequest(producer_id = producer.id, pause = false))
    }

    override suspend fun replaceTrack(type: String, track: MediaStreamTrack) {
        // If there is no producer of that type, this does nothing.
        _producers[type]?.replaceTrack(track)
    }

    override suspend fun pauseMic() = pauseProducer(ProducerType.MIC.toString())
    override suspend fun resumeMic() = resumeProducer(ProducerType.MIC.toString())
    override suspend fun pauseCam() = pauseProducer(ProducerType.CAM.toString())
    override suspend fun resumeCam() = resumeProducer(ProducerType.CAM.toString())
    /**
     * Unlike pause, disable removes the producer and stops its track.
     */
    override fun disableMic() = removeProducer(ProducerType.MIC.toString(), true)
    override fun disableCam() = removeProducer(ProducerType.CAM.toString(), true)
    override fun disableScreenShare() {
        removeProducer(ProducerType.SCREENSHARE_VIDEO.toString(), true)
        removeProducer(ProducerType.SCREENSHARE_AUDIO.toString(), true)
    }

    override suspend fun resetVideoProducers(videoTrack: MediaStreamTrack?, screenShareTrack: MediaStreamTrack?) {
        removeProducer(ProducerType.CAM.toString(), false)
        // With a null videoTrack, shareCam returns after the removal and leaves no camera
        // producer. The screen share producer is replaced only when a track is given.
        shareCam(videoTrack)
        if (screenShareTrack != null) {
            removeProducer(ProducerType.SCREENSHARE_VIDEO.toString(), false)
            produce(ProducerType.SCREENSHARE_VIDEO, screenShareTrack, mapOf("screenShare" to true)) {
                disableScreenShareOnDisconnect()
            }
        }
    }

    override suspend fun stopAllProducers() {
        // The keys are copied because removeProducer changes the map.
        _producers.keys.toList().forEach { removeProducer(it, true) }
    }

    override suspend fun cleanupProducers(reason: String?) {
        // Closes the producers in the caller's coroutine, passing the reason, and leaves their
        // tracks running, unlike removeProducer.
        _producers.values.toList().forEach { it.close(reason) }
        _producers.clear()
    }
    // endregion

    // region consumers
    override suspend fun handleNewConsumer(hiveConsumerOptions: HiveConsumerOptions) {
        val transport = _recvTransport ?: return
        addConsumer(transport.consume(hiveConsumerOptions))
    }

    override suspend fun consumePeer(producingPeerId: String) {
        val transport = _recvTransport ?: return
        // The creation tasks are awaited one by one, so a slow consumer delays the ones after it.
        transport.consumePeer(producingPeerId, mapOf("peerId" to producingPeerId)).forEach { addConsumer(it) }
    }

    /** A consumer whose track never comes is left out (its creation task fails after its timeout). */
    private suspend fun addConsumer(task: CompletableDeferred<HiveConsumer>) {
        try {
            // Only HiveConsumerCreationTaskException is caught; any other failure reaches the
            // caller.
            addConsumer(task.await())
        } catch (e: HiveConsumerCreationTaskException) {
            DyteLogger.warn("DyteHive: no track for consumer of producer ${e.options.producerId}")
        }
    }

    private suspend fun addConsumer(consumer: HiveConsumer) {
        // The maps and call stats are updated before the emit, so collectors can already find the
        // consumer.
        _consumers[consumer.id] = consumer
        producerIdToConsumerIdMap[consumer.producerId] = consumer.id
        callStatsClient.registerConsumer(ConsumerFacade(isHive = true, hiveConsumer = consumer))
        observer.emit(HiveEmitData("newConsumer", consumer))
        // The producing peer is seen with its camera's track, or heard, unless the producer is paused.
        val participants = controllerContainer.participantController
        val participant = participants.joinedParticipants.find { it.id == consumer.peerId } ?: return
        // A paused or screen share consumer leaves the participant's state alone. Otherwise a
        // VideoStreamTrack unmutes video and any other track unmutes audio.
        if (consumer.paused || consumer.appData?.get("screenShare") == true) return
        val track = consumer.track
        if (track is VideoStreamTrack) participants.onParticipantVideoUnmuted(participant, track)
        else participants.onPeerAudioUnmuted(WebSocketPeerMuteModel(participant.id))
    }

    override suspend fun closeConsumer(consumerId: String?, force: Boolean?) {
        closeConsumers(listOf(consumerId), force)
    }

    override suspend fun closeConsumers(consumerIds: List<String?>?, force: Boolean?) {
        // With force null or false, only known ids go on: ["a", null, "b"] with only "a" known
        // gives ["a"]. With force true, unknown ids are sent to the server too.
        val ids = consumerIds?.filterNotNull()?.filter { force == true || _consumers.containsKey(it) } ?: return
        if (ids.isEmpty()) return
        // One server request covers all the ids and is sent before any local consumer is closed.
        socketHandler.closeConsumer(ConsumerCloseRequest(consumer_ids = ids))
        ids.forEach { id ->
            val consumer = _consumers.remove(id) ?: return@forEach
            producerIdToConsumerIdMap.remove(consumer.producerId)
            consumer.close("consumer closed")
            // The producing peer's camera is off with its consumer (a screen share ends on the producer close broadcast).
            val participants = controllerContainer.participantController
            val participant = participants.joinedParticipants.find { it.id == consumer.peerId }
            if (participant != null && consumer.track is VideoStreamTrack && consumer.appData?.get("screenShare") != true) participants.onParticipantVideoMuted(participant)
        }
    }

    override suspend fun cleanupConsumers(peerId: String?) {
        // The ids are gathered first because the map changes inside the loop. A null peerId takes
        // every consumer, and neither the server nor the participants are told.
        val ids = _consumers.values.filter { peerId == null || it.peerId == peerId }.map { it.id }
        ids.forEach { id ->
            val consumer = _consumers.remove(id) ?: return@forEach
            producerIdToConsumerIdMap.remove(consumer.producerId)
            consumer.close("cleanup")
        }
    }

    override suspend fun cleanupConsumers() = cleanupConsumers(null)

    override fun handlePauseConsumer(id: String) {
        val consumer = _consumers[id] ?: return
        // Returns at once; the local pause runs on serialScope ahead of the server toggle.
        serialScope.launch {
            consumer.pause()
            PauseConsumerCoroutine(this@DyteHive, ConsumerToggleRequest(consumer_id = id, pause = true))()
        }
    }

    override fun handleResumeConsumer(id: String) {
        val consumer = _consumers[id] ?: return
        serialScope.launch {
            consumer.resume()
            ResumeConsumerCoroutine(this@DyteHive, ConsumerToggleRequest(consumer_id = id, pause = false))()
        }
    }
    // endregion

    // region IDyteSFUUtils
    override suspend fun cleanupTransport() {
        // Producers and consumers are closed before their transports, and the nulled fields make
        // later produce and consume calls return early.
        cleanupProducers("disconnection cleanup")
        cleanupConsumers(null)
        _sendTransport?.close()
        _recvTransport?.close()
        _sendTransport = null
        _recvTransport = null
    }

    override suspend fun leaveCall() {
        // A failed leave request is logged, and local cleanup still runs.
        try {
            socketHandler.leaveRoom(PeerLeaveRequest(close_room = false))
        } catch (e: Exception) {
            DyteLogger.error("DyteHive::leaveCall", e)
        }
        cleanupTransport()
    }

    override suspend fun muteSelfAudio(): Boolean {
        // Pausing keeps the producer, so unmute can resume it without a new track.
        pauseMic()
        selfAudioUpdate(false)
        return true
    }

    override suspend fun unmuteSelfAudio(): Boolean {
        // An existing MIC producer is resumed; otherwise a new track is made and produced.
        if (_producers.containsKey(ProducerType.MIC.toString())) resumeMic()
        else shareMic(mediaUtils.createAudioTrack())
        selfAudioUpdate(true)
        return true
    }

    /** The self participant's microphone state follows its producer here: no server echoes it on this path. */
    private fun selfAudioUpdate(enabled: Boolean) {
        val self = controllerContainer.selfController.self
        self._audioEnabled = enabled
        // Emits UnmuteSelfAudioCallback or AudioMuteNotifier to match the new state.
        controllerContainer.selfController.emitEvent(if (enabled) UnmuteSelfAudioCallback else AudioMuteNotifier)
        controllerContainer.participantController.onAudioUpdate(self)
    }

    override suspend fun muteSelfVideo(): Boolean {
        // Video mute removes the camera producer and stops its track, so unmute builds a new
        // producer from getVideoTrack.
        disableCam()
        mediaUtils.stopVideo()
        return true
    }

    override suspend fun unmuteSelfVideo(): Boolean {
        mediaUtils.resumeVideo()
        shareCam(mediaUtils.getVideoTrack())
        return true
    }

    override suspend fun produceMedia() {
        val self = controllerContainer.selfController.self
        // Reads the flags that init set.
        if (self.audioEnabled) shareMic(mediaUtils.createAudioTrack())
        if (self.videoEnabled) shareCam(mediaUtils.getVideoTrack())
    }

    override fun switchCamera() {
        mediaUtils.switchCamera()
    }

    override suspend fun refreshTracks() {
        // Only the camera producer is refreshed, and only when a video track is available.
        _producers[ProducerType.CAM.toString()]?.let { producer ->
            mediaUtils.getVideoTrack()?.let { producer.replaceTrack(it) }
        }
    }

    override fun startShareScreen() {
        mediaUtils.getScreenshareStream(
            { track, stream ->
                val audio = stream.tracks.firstOrNull { it !== track }
                // audio is the stream's first track other than the video one, compared by
                // identity. If there is no such track, only video is produced.
                if (audio != null) shareScreen(track, audio)
                else produce(ProducerType.SCREENSHARE_VIDEO, track, mapOf("screenShare" to true)) {
                    StartShareScreenDisconnectCallback(this)()
                }
            },
            serialScope,
            controllerContainer.selfController
        )
    }

    override suspend fun stopShareScreen() {
        // The producers are stopped before the platform capture is cleaned up.
        disableScreenShare()
        mediaUtils.cleanupScreenshare()
    }
    // endregion
}
