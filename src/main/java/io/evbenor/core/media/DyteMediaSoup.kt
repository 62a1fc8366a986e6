/*
 * Connects the local media stack to the room's socket signalling. It loads the router's
 * capabilities into a Device, builds one receive and one send Transport from server-supplied
 * parameters, creates camera, microphone and screenshare producers, and creates consumers for
 * remote peers. Events from the transports' observers ("connect", "produce", "close",
 * "connectionstatechanged") are collected on the single-threaded serialScope and forwarded to the
 * controller container's mediaSoupController and connectionController; the server's producer id
 * goes back through the send transport's externalObserver. Consumer creation and resume are queued
 * on the same serialScope under consumerMutex, so a resume sees consumers created by
 * earlier-queued calls. The required call order is init, then loadRouterRtpCapabilities, then
 * transport creation, because each step sets a lateinit field that the later steps read.
 */
package io.evbenor.core.media

import io.evbenor.callstats.CallStats
import io.evbenor.callstats.media.ConsumerFacade
import io.evbenor.callstats.media.ProducerFacade
import io.evbenor.callstats.media.TransportFacade
import io.evbenor.callstats.models.AuthPayload
import io.evbenor.core.controllers.IControllerContainer
import io.evbenor.core.controllers.PermissionType
import io.evbenor.core.events.EventEmitter
import io.evbenor.core.events.InternalEvents
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.models.DyteRoomParticipants
import io.evbenor.core.network.BaseApiService
import io.evbenor.core.network.models.IceServerData
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.platform.IDyteMediaUtils
import io.evbenor.core.socket.RoomNodeSocketService
import io.evbenor.core.socket.SocketMessageEventListener
import io.evbenor.core.socket.events.InboundMeetingEventType
import io.evbenor.core.socket.events.OutboundMeetingEventType
import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent
import io.evbenor.core.socket.events.payloadmodel.inbound.ConsumerAppData
import io.evbenor.core.socket.events.payloadmodel.inbound.ConsumerRtpParameters
import io.evbenor.core.socket.events.payloadmodel.inbound.Encodings
import io.evbenor.core.socket.events.payloadmodel.inbound.Rtcp
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketConsumerClosedModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketConsumerModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketConsumerResumedModel
import io.evbenor.core.socket.events.payloadmodel.outbound.Codec
import io.evbenor.core.socket.events.payloadmodel.outbound.CodecParameters
import io.evbenor.core.socket.events.payloadmodel.outbound.CodecRtcpFeedback
import io.evbenor.core.socket.events.payloadmodel.outbound.DtlsParameters
import io.evbenor.core.socket.events.payloadmodel.outbound.Fingerprint
import io.evbenor.core.socket.events.payloadmodel.outbound.HeaderExtension
import io.evbenor.core.socket.events.payloadmodel.outbound.RouterCapabilitiesModel
import io.evbenor.core.socket.events.payloadmodel.outbound.WebRtcCreateTransportModel
import io.evbenor.media.Consumer
import io.evbenor.media.Device
import io.evbenor.media.DtlsFingerprint
import io.evbenor.media.DtlsRole
import io.evbenor.media.EmitData
import io.evbenor.media.IceCandidateType
import io.evbenor.media.Producer
import io.evbenor.media.Protocol
import io.evbenor.media.TcpType
import io.evbenor.media.Transport
import io.evbenor.media.utils.IMediaClientLogger
import io.evbenor.media.utils.LocalRtcpParameters
import io.evbenor.media.utils.LocalRtpCodecParameters
import io.evbenor.media.utils.LocalRtpParameters
import io.evbenor.media.utils.RTCRtpMediaType
import io.evbenor.media.utils.RtcpFeedback
import io.evbenor.media.utils.RtpCapabilities
import io.evbenor.media.utils.RtpHeaderDirection
import io.evbenor.media.utils.RtpHeaderExtension
import io.evbenor.media.utils.RtpHeaderExtensionParameters
import io.evbenor.webrtc.AudioStreamTrack
import io.evbenor.webrtc.CommonRtpEncodingParameters
import io.evbenor.webrtc.IceServer
import io.evbenor.webrtc.MediaStreamTrackState
import io.evbenor.webrtc.VideoStreamTrack
import io.evbenor.webrtc.readyState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * The data argument supplies the joined participants that incoming consumers are matched against
 * by peerId. The socketService argument delivers the server's WEB_SOCKET_RESUME_CONSUMER events,
 * which init subscribes to.
 */
internal class DyteMediaSoup(
    private val callStatsClient: CallStats,
    private val data: DyteRoomParticipants,
    private val socketService: RoomNodeSocketService,
    private val internalEventsEmitter: EventEmitter<InternalEvents>,
) : IDyteMediaSoupUtils {
    private val jsonParser: Json = BaseApiService.json
    /**
     * Set in init from the controller container's platform utilities. Any method that reads it
     * before init throws UninitializedPropertyAccessException.
     */
    private lateinit var mediaUtils: IDyteMediaUtils
    /**
     * Created by createWebRtcTransportProd. It stays null until then and again after
     * cleanupTransport, and the producer creators log an error and return while it is null.
     */
    private var sendTransport: Transport? = null
    private var receiveTransport: Transport? = null
    /**
     * Each producer field is null while no producer of that kind exists. muteSelfVideo and
     * stopShareScreen close their producer but leave it set, so createCameraProducer and
     * startShareScreen treat a closed producer the same as a missing one.
     */
    private var cameraProducer: Producer? = null
    private var micProducer: Producer? = null
    private var screenshareProducer: Producer? = null
    /**
     * Set only by onCameraStreamKilled and never cleared in this class. Once it is set, every
     * later unmuteSelfVideo fetches a fresh video track.
     */
    private var onCameraStreamKilled: Boolean = false
    /**
     * Created and loaded in loadRouterRtpCapabilities. Creating a transport or enabling the camera
     * or mic before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mediaSoupDevice: Device
    /**
     * Maps a consumer id to the joined participant whose media it carries. The entry is written
     * only after consume succeeds, and it is read by resume and close to find whose tracks to
     * update.
     */
    private val consumersToParticipants = HashMap<String, DyteJoinedMeetingParticipant>()
    private val consumers = ArrayList<Consumer>()
    /**
     * Held around consumer creation and resume so a resume cannot look up a consumer while that
     * consumer is still being built.
     */
    private val consumerMutex = Mutex()
    /**
     * One dedicated thread runs consumer work, transport observer collectors, consumer closes and
     * the screenshare callback, so these run one at a time and in the order they were queued.
     */
    private val serialScope = CoroutineScope(newSingleThreadContext("DyteMediaSoup"))
    private lateinit var controllerContainer: IControllerContainer
    /**
     * Both tracks are replaced whenever they are found missing or ended, and leaveCall drops both.
     */
    private var localAudioTrack: AudioStreamTrack? = null
    private var localVideoTrack: VideoStreamTrack? = null

    /**
     * Prepares platform media, call stats and the initial local tracks. It must run before any
     * other method because it assigns the lateinit controllerContainer and mediaUtils.
     */
    override fun init(controllerContainer: IControllerContainer) {
        mediaUtils = controllerContainer.platformUtilsProvider.mediaUtils
        mediaUtils.setPlatform(controllerContainer.platformUtilsProvider.platformUtils.osName)
        this.controllerContainer = controllerContainer
        // Runs after controllerContainer is assigned on the line above, because startCallStats
        // reads the peerId from it.
        startCallStats()

        // Collects DyteUserMedia.observer for as long as it emits, handing each value to a
        // ScreenShareStoppedCollector bound to this instance. The collection runs on the Default
        // dispatcher, not on serialScope.
        CoroutineScope(Dispatchers.Default).launch {
            DyteUserMedia.observer.collect(ScreenShareStoppedCollector<Unit>(this@DyteMediaSoup))
        }
        // A camera track is created up front only when the meeting config enables video, camera
        // permission is granted and the self participant may publish video. Marking _videoEnabled
        // true lets enableCamImpl get past its _videoEnabled check later.
        if (controllerContainer.metaController.meetingConfig.enableVideo &&
            controllerContainer.permissionController.isPermissionGranted(PermissionType.CAMERA) &&
            controllerContainer.selfController.canPublishVideo()
        ) {
            val track = mediaUtils.getVideoTrack()
            localVideoTrack = track
            controllerContainer.selfController.self._videoTrack = track
            controllerContainer.selfController.self._videoEnabled = true
        }

        // Same three-way gate as video, for the microphone. _audioEnabled set here is what
        // enableMicImpl later copies onto a track it has to create itself.
        if (controllerContainer.metaController.meetingConfig.enableAudio &&
            controllerContainer.permissionController.isPermissionGranted(PermissionType.MICROPHONE) &&
            controllerContainer.selfController.canPublishAudio()
        ) {
            localAudioTrack = mediaUtils.createAudioTrack()
            controllerContainer.selfController.self._audioEnabled = true
        }

        // Server resume events go through resumeConsumer, which queues behind any
        // handleNewConsumer already on serialScope. This lets a resume that arrives right after
        // its consumer notification still find the consumer.
        socketService.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_RESUME_CONSUMER,
            object : SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    // The cast assumes this event always carries a WebSocketConsumerResumedModel;
                    // any other payload throws ClassCastException inside the listener.
                    val ev = event.payload as WebSocketConsumerResumedModel
                    resumeConsumer(ev.id)
                }

            },
        )
    }

    /**
     * Authenticates call stats with the self peerId and starts periodic ping stats, which
     * leaveCall stops.
     */
    private fun startCallStats() {
        val peerId = controllerContainer.metaController.peerId
        callStatsClient.authenticate(AuthPayload(peerId))
        callStatsClient.startPingStats(7000)

    }

    /**
     * Converts the router capability model into RtpCapabilities and loads a new Device with them.
     * Calling it again replaces mediaSoupDevice, so transports made from the previous device are
     * not affected.
     */
    override suspend fun loadRouterRtpCapabilities(
        routerRtpCapabilities: RouterCapabilitiesModel,
    ) {
        val logger: IMediaClientLogger = MediasoupLoggger()
        mediaSoupDevice = Device(logger)
        DyteLogger.info("Mediasoup::device_created")

        val codecs: MutableList<LocalRtpCodecParameters> = mutableListOf()
        val extensions: MutableList<RtpHeaderExtension> = mutableListOf()
        val rtpCapabilities = RtpCapabilities(codecs, extensions)
        routerRtpCapabilities.codecs?.forEach { codecModel ->
            val rtcpFeedbackList = mutableListOf<RtcpFeedback>()
            // Every feedback entry must have both a type and a parameter; a null in either throws
            // NullPointerException and aborts loading.
            codecModel.rtcpFeedback?.forEach { feedbackModel ->
                rtcpFeedbackList.add(
                    RtcpFeedback(type = feedbackModel.type!!, parameter = feedbackModel.parameter!!),
                )
            }
            // The codec's kind, mimeType and clockRate are required, while payload type and
            // channels pass through even if null. Codec parameters are not copied: each codec gets
            // an empty map.
            codecs.add(
                LocalRtpCodecParameters(
                    kind = RTCRtpMediaType.fromString(codecModel.kind!!),
                    mimeType = codecModel.mimeType!!,
                    preferredPayloadType = codecModel.preferredPayloadType,
                    clockRate = codecModel.clockRate!!,
                    numChannels = codecModel.channels,
                    parameters = mutableMapOf(),
                    rtcpFeedback = rtcpFeedbackList,
                ),
            )
        }
        // Header extensions require kind and direction; uri, preferredId and preferredEncrypt are
        // copied as given.
        routerRtpCapabilities.headerExtensions?.forEach { extensionModel ->
            extensions.add(
                RtpHeaderExtension(
                    RTCRtpMediaType.fromString(extensionModel.kind!!),
                    uri = extensionModel.uri,
                    preferredId = extensionModel.preferredId,
                    preferredEncrypt = extensionModel.preferredEncrypt,
                    direction = RtpHeaderDirection.fromString(extensionModel.direction!!),
                ),
            )
        }

        // Rename the video-orientation extension so it is not negotiated
        var i = 0
        // The counter i advances in step with forEach, so extensions[i] is the same element as
        // extension.
        extensions.forEach { extension ->
            if (extension.uri == "urn:3gpp:video-orientation") {
                extensions[i].uri = "do not respect !urn:3gpp:video-orientation!"
            }
            i++
        }
        // Loading sets mediaSoupDevice.loaded, which enableCamImpl and enableMicImpl check before
        // producing.
        mediaSoupDevice.load(rtpCapabilities)
        DyteLogger.info("Mediasoup::device_loaded")
    }

    /**
     * Builds the receive transport from the server's transport model and then starts forwarding
     * its events. A null model id fails with IllegalArgumentException before anything is created.
     */
    override suspend fun createWebRtcTransportRecv(
        model: WebRtcCreateTransportModel,
        iceServers: List<IceServerData>,
    ) {
        val id = model.id ?: throw IllegalArgumentException("Cannot create recv transport because id is null")
        val iceServerList = mutableListOf<IceServer>()
        // ICE servers whose username is null or blank are dropped; a kept server must also have a
        // credential. For example, from [url A with no username, url B with username "u" and
        // credential "p"] only B is kept.
        iceServers.filter { !it.username.isNullOrBlank() }.forEach {
            iceServerList.add(
                IceServer(
                    listOf(it.url),
                    username = it.username!!,
                    password = it.credential!!,
                ),
            )
        }

        // All three ICE parameters are required; if iceParameters or any of its fields is null,
        // the call throws NullPointerException.
        val iceParameters =
            io.evbenor.media.IceParameters(
                model.iceParameters!!.usernameFragment!!,
                model.iceParameters.password!!,
                model.iceParameters.iceLite!!,
            )
        val iceCandidates = mutableListOf<io.evbenor.media.IceCandidate>()
        // The candidate's transport string follows tcpType, not protocol. A candidate with a
        // tcpType gets "tcp", and one without a tcpType gets "udp". A null iceCandidates list
        // yields no candidates.
        model.iceCandidates?.forEach { candidateModel ->
            val iceCandidate =
                io.evbenor.media.IceCandidate(
                    foundation = candidateModel.foundation,
                    ip = candidateModel.ip!!,
                    port = candidateModel.port!!,
                    priority = candidateModel.priority!!,
                    protocol = Protocol.fromString(candidateModel.protocol!!),
                    type = IceCandidateType.fromString(candidateModel.type!!),
                    tcpType = if (candidateModel.tcpType !=null) {TcpType.fromString(candidateModel.tcpType)} else null,
                    transport = if (candidateModel.tcpType != null) "tcp" else "udp",
                )
            iceCandidates.add(iceCandidate)
        }
        // Missing dtlsParameters or fingerprints leave this list empty. The role below is still
        // required, so a null dtlsParameters throws at that point.
        var fingerprints: MutableList<DtlsFingerprint> = mutableListOf()
        model.dtlsParameters?.fingerprints?.forEach { fp ->
            fingerprints.add(
                DtlsFingerprint(fp.algorithm!!, fp.value!!),
            )
        }
        val dtlsParameters =
            io.evbenor.media.DtlsParameters(role = DtlsRole.fromString(model.dtlsParameters!!.role!!), fingerprints = fingerprints)
        DyteLogger.info("Mediasoup::recvTransport::initializing")
        receiveTransport =
            mediaSoupDevice.createRecvTransport(
                id = id,
                iceParameters = iceParameters,
                iceCandidates = iceCandidates,
                dtlsParameters = dtlsParameters,
                iceServers = iceServerList,
            )
        DyteLogger.info("Mediasoup::recvTransport::initialized")

        // The transport is registered with call stats only if creation returned one.
        receiveTransport?.let { callStatsClient.registerConsumingTransport(TransportFacade(false, it)) }

        // Starts the collector that answers this transport's "connect" event. Without it, the
        // server never receives the receive side's DTLS parameters.
        handleReceiveTransport()
    }

    /**
     * Same model-to-transport conversion as createWebRtcTransportRecv, but for the send transport.
     * After creating it, the method starts its observer and then immediately produces local media.
     */
    override suspend fun createWebRtcTransportProd(
        model: WebRtcCreateTransportModel,
        iceServers: List<IceServerData>,
    ) {
        val id = model.id ?: throw IllegalArgumentException("Cannot create prod transport because id is null")
        val iceServerList = mutableListOf<IceServer>()
        iceServers.filter { !it.username.isNullOrBlank() }.forEach {
            iceServerList.add(
                IceServer(
                    listOf(it.url),
                    username = it.username!!,
                    password = it.credential!!,
                ),
            )
        }

        val iceParameters =
            io.evbenor.media.IceParameters(
                model.iceParameters!!.usernameFragment!!,
                model.iceParameters.password!!,
                model.iceParameters.iceLite!!,
            )
        val iceCandidates = mutableListOf<io.evbenor.media.IceCandidate>()
        model.iceCandidates?.forEach { candidateModel ->
            val iceCandidate =
                io.evbenor.media.IceCandidate(
                    foundation = candidateModel.foundation,
                    ip = candidateModel.ip!!,
                    port = candidateModel.port!!,
                    priority = candidateModel.priority!!,
                    protocol = Protocol.fromString(candidateModel.protocol!!),
                    type = IceCandidateType.fromString(candidateModel.type!!),
                    tcpType = if (candidateModel.tcpType !=null) {TcpType.fromString(candidateModel.tcpType)} else null,
                    transport = if (candidateModel.tcpType != null) "tcp" else "udp",
                )
            iceCandidates.add(iceCandidate)
        }
        var fingerprints: MutableList<DtlsFingerprint> = mutableListOf()
        model.dtlsParameters?.fingerprints?.forEach { fp ->
            fingerprints.add(
                DtlsFingerprint(fp.algorithm!!, fp.value!!),
            )
        }
        val dtlsParameters =
            io.evbenor.media.DtlsParameters(role = DtlsRole.fromString(model.dtlsParameters!!.role!!), fingerprints = fingerprints)
        DyteLogger.info("Mediasoup::sendTransport::initializing")
        sendTransport =
            mediaSoupDevice.createSendTransport(
                id = id,
                iceParameters = iceParameters,
                iceCandidates = iceCandidates,
                dtlsParameters = dtlsParameters,
                iceServers = iceServerList,
            )
        DyteLogger.info("Mediasoup::sendTransport::initialized")

        // The producing transport is registered with call stats before any producer exists, so
        // later registerProducer calls refer to a known transport.
        sendTransport?.let { callStatsClient.registerProducingTransport(TransportFacade(false, it)) }

        // Must run before produceMedia: producing makes the transport emit "connect" and
        // "produce", and without the observer those events would get no reply. The observer's
        // collector starts on serialScope, so produceMedia waits until it has subscribed.
        handleProduceTransport()
        // If a collector is already subscribed, first returns at once; otherwise the call suspends
        // until the collector launched on serialScope subscribes.
        sendTransport!!.observer.subscriptionCount.first { it > 0 }
        produceMedia()
    }

    /**
     * Tries camera and microphone independently, so a failure or denial for one does not stop the
     * other. Each path re-checks publish rights and OS permission before producing.
     */
    override suspend fun produceMedia() {
        DyteLogger.info("Mediasoup::produceMedia")
        if (controllerContainer.selfController.canPublishVideo()) {
            connectCameraTransport()
        }
        if (controllerContainer.selfController.canPublishAudio()) {
            connectAudioTransport("")
        }
    }

    /**
     * Fire-and-forget: the work is queued on serialScope under consumerMutex. Any exception is
     * logged and swallowed, so onDone runs only when the consumer was created successfully.
     */
    override fun handleNewConsumer(
        webSocketConsumerModel: WebSocketConsumerModel,
        onDone: () -> Unit,
    ) {
        serialScope.launch {
            consumerMutex.withLock {
                try {
                    handleNewConsumerInternal(
                        webSocketConsumerModel,
                        onDone,
                    )
                } catch (err: Exception) {
                    DyteLogger.error("DyteMediaSoup::handleNewConsumer", err)
                }
            }
        }
    }

    /**
     * Does the real consumer creation. Its state changes are made on the assumption that the
     * caller holds consumerMutex on serialScope, as handleNewConsumer does.
     */
    suspend fun handleNewConsumerInternal(
        webSocketConsumerModel: WebSocketConsumerModel,
        onDone: () -> Unit,
    ) {
        // A consumer for a peer that is not in data.joined throws. Through handleNewConsumer this
        // only logs, and no consumer is created for that peer.
        val participant = data.joined.firstOrNull { it.id == webSocketConsumerModel.peerId }
            ?: throw IllegalStateException("Cannot find participant with peerId ${webSocketConsumerModel.peerId}")

        val id = webSocketConsumerModel.id
        val producerId = webSocketConsumerModel.producerId
        val kind = webSocketConsumerModel.kind
        val rtpParameters = webSocketConsumerModel.rtpParameters

        // Each server encoding keeps only its SSRC, which must be non-null. A null encodings list
        // becomes an empty list.
        val encodings =
            rtpParameters.encodings?.map {
                CommonRtpEncodingParameters().apply {
                    ssrc = it.ssrc!!.toLong()
                }
            } ?: listOf()

        DyteLogger.info("Mediasoup::consumer::initializing", mapOf("consumer.kind" to kind, "consumer.producerId" to producerId))

        // Codec kind is inferred from the mimeType text: "video/VP8" contains "video" and becomes
        // video, while "audio/opus" becomes audio. Every codec gets the same five parameter keys;
        // a null field becomes JsonNull. The fields mid, codecs, codec parameters, rtcpFeedback,
        // headerExtensions, rtcp with its cname and reducedSize, and appData are required and
        // throw if null. appData carries peerId and screenShare, which resumeConsumerInternal and
        // handleCloseConsumer read back.
        val consumer: Consumer =
            receiveTransport!!.consume(
                id = id,
                producerId = producerId,
                peerId = webSocketConsumerModel.peerId,
                kind = RTCRtpMediaType.fromString(kind),
                rtpParameters = LocalRtpParameters(
                    mid = rtpParameters.mid!!,
                    codecs = rtpParameters.codecs!!.map { codecModel ->
                        LocalRtpCodecParameters(
                            kind = if(codecModel.mimeType!!.contains("video")) RTCRtpMediaType.RTCRtpMediaTypeVideo else RTCRtpMediaType.RTCRtpMediaTypeAudio,
                            mimeType = codecModel.mimeType,
                            preferredPayloadType = codecModel.preferredPayloadType,
                            clockRate = codecModel.clockRate,
                            numChannels = codecModel.channels,
                            parameters = mutableMapOf<String, JsonPrimitive?>(
                                "apt" to JsonPrimitive(codecModel.parameters!!.apt),
                                "profileId" to JsonPrimitive(codecModel.parameters.profileId),
                                "profileLevelId" to JsonPrimitive(codecModel.parameters.profileLevelId),
                                "packetizationMode" to JsonPrimitive(codecModel.parameters.packetizationMode),
                                "levelAsymmetryAllowed" to JsonPrimitive(codecModel.parameters.levelAsymmetryAllowed),
                            ),
                            rtcpFeedback = codecModel.rtcpFeedback!!.map { rtcpModel ->
                                RtcpFeedback(
                                    type = rtcpModel.type,
                                    parameter = rtcpModel.parameter,
                                )
                            }.toMutableList(),
                            payloadType = codecModel.payloadType,
                        )
                    }.toMutableList(),
                    headerExtension = rtpParameters.headerExtensions!!.map { headerExtension ->
                        RtpHeaderExtensionParameters(
                            uri = headerExtension.uri,
                            id = headerExtension.id,
                            encrypted = headerExtension.encrypt,
                        )
                    }.toMutableList(),
                    encodings = encodings,
                    rtcp = LocalRtcpParameters(
                        mux = rtpParameters.rtcp!!.mux,
                        cname = rtpParameters.rtcp.cname!!,
                        reducedSize = rtpParameters.rtcp.reducedSize!!,
                    ),
                ),
                appData = mapOf(
                    "peerId" to webSocketConsumerModel.appData!!.peerId,
                    "screenShare" to webSocketConsumerModel.appData.screenShare
                ),
            )

        // The consumer is recorded only after consume returns. A consume that throws leaves no
        // entry, and a later resume for that id logs consumer not found.
        consumers.add(consumer)
        consumersToParticipants[id] = participant
        DyteLogger.info("Mediasoup::consumer::initialized", mapOf("consumer.kind" to kind, "consumer.id" to consumer.id, "consumer.producerId" to producerId))

        callStatsClient.registerConsumer(ConsumerFacade(false, consumer))

        // The callback runs on the serialScope thread while consumerMutex is still held.
        onDone()
    }

    /**
     * Unlike creation and resume, this runs directly on the caller's thread, not on serialScope
     * and not under consumerMutex. An unknown id only logs an error.
     */
    override fun handleCloseConsumer(webSocketConsumerModel: WebSocketConsumerClosedModel) {
        val id = webSocketConsumerModel.id
        DyteLogger.info("Mediasoup::consumer::closing", mapOf("consumer.id" to id))
        val consumer = consumers.firstOrNull { it.id == id }
        if (consumer == null) {
            DyteLogger.error("Mediasoup::consumer::close::not_found", mapOf("consumer.id" to id))
            return
        }

        // peerId must be present in the consumer's appData as a String. A missing screenShare
        // entry counts as false.
        val consumerAppData = ConsumerAppData(
            peerId = consumer.appData["peerId"] as String,
            screenShare = consumer.appData["screenShare"] as? Boolean ?: false,
        )

        // The native close is queued on serialScope, so it runs after any consumer work already
        // queued there. The bookkeeping below happens right away without waiting for it.
        if (!consumer.closed) serialScope.launch { consumer.close() }

        // For a screenshare consumer, the participant is looked up again in data.joined by id, so
        // the live joined object has its screenshare track cleared before the controller is told
        // the share ended.
        if (consumerAppData.screenShare) {
            val participant = consumersToParticipants[id] ?: return
            val joinedParticipant = data.joined.find { it.id == participant.id } ?: return
            joinedParticipant._screenShareTrack = null
            controllerContainer.participantController.onPeerScreenSharedEnded(joinedParticipant)
        }

        consumers.remove(consumer)
        consumersToParticipants.remove(id)
        DyteLogger.info("Mediasoup::consumer::closed", mapOf("consumer.id" to id))
    }

    /**
     * Queued on serialScope under consumerMutex, behind any handleNewConsumer calls already
     * queued, so the consumer they create is visible here.
     */
    override fun resumeConsumer(id: String) {
        serialScope.launch {
            consumerMutex.withLock {
                resumeConsumerInternal(id)
            }
        }
    }

    /**
     * Decides where the consumer's track goes. An audio track needs no attachment here. A consumer
     * whose appData has screenShare true becomes the participant's screenshare track. Any other
     * track becomes the participant's video track, with _videoEnabled copied from the track.
     */
    private fun resumeConsumerInternal(id: String) {
        val consumer = consumers.firstOrNull { it.id == id }
        if (consumer == null) {
            DyteLogger.error("Mediasoup::resumeConsumer::consumer not found", mapOf("consumer.id" to id))
            return
        }

        val participant = consumersToParticipants[id]
        if (participant == null) {
            DyteLogger.warn("Mediasoup::resumeConsumer::corresponding participant not found", mapOf("consumer.id" to id))
            return
        }

        val track = consumer.track
        if (track is AudioStreamTrack) {
            // Audio tracks need no handling here
        } else if (consumer.appData["screenShare"] == true) {
            participant._screenShareTrack = consumer.track as VideoStreamTrack
            controllerContainer.participantController.onPeerScreenShareStarted(participant)
        } else {
            participant._videoTrack = consumer.track as VideoStreamTrack
            participant._videoEnabled = (consumer.track as VideoStreamTrack).enabled
            controllerContainer.participantController.onVideoUpdate(participant)
        }
    }

    /**
     * Checks the publish right and camera permission again before producing. A denial is logged as
     * an error and nothing is produced.
     */
    override suspend fun connectCameraTransport() {
        if (!controllerContainer.selfController.canPublishVideo() ||
            !controllerContainer.permissionController.isPermissionGranted(PermissionType.CAMERA)
        ) {
            DyteLogger.error("Mediasoup::producer::produce_not_permitted", mapOf("kind" to "video"))
            return
        }

        enableCamImpl()
    }

    /**
     * Same gate as connectCameraTransport, for audio rights and microphone permission.
     */
    override suspend fun connectAudioTransport(id: String) {
        if (!controllerContainer.selfController.canPublishAudio() ||
            !controllerContainer.permissionController.isPermissionGranted(PermissionType.MICROPHONE)
        ) {
            DyteLogger.error("Mediasoup::producer::produce_not_permitted", mapOf("kind" to "audio"))
            return
        }

        enableMicImpl()
    }

    /**
     * Runs a series of guards before creating the camera producer: an existing producer, an
     * unloaded device, a device that cannot produce video, or video turned off each log and
     * return. Any exception is logged with its stack trace rather than rethrown.
     */
    private suspend fun enableCamImpl() {
        try {
            if (cameraProducer != null) {
                DyteLogger.warn("Mediasoup::producer::producer_exist", mapOf("kind" to "video"))
                return
            }

            if (!mediaSoupDevice.loaded) {
                DyteLogger.error("Mediasoup::producer::device_not_loaded")
                return
            }

            if (!mediaSoupDevice.canProduce(RTCRtpMediaType.RTCRtpMediaTypeVideo)) {
                DyteLogger.error("Mediasoup::producer::cannot_produce", mapOf("kind" to "video"))
                return
            }

            // Just checking again
            if (controllerContainer.selfController.self._videoEnabled == false) {
                DyteLogger.warn("Mediasoup::producer::video_disabled")
                return
            }

            // Covers the case where init created no track, for example because permission was
            // granted later. A newly fetched track is enabled straight away.
            if (localVideoTrack == null) {
                val track = mediaUtils.getVideoTrack()
                localVideoTrack = track
                track?.enabled = true
            }

            createCameraProducer()
        } catch (error: Exception) {
            DyteLogger.error("Mediasoup::producer::error", mapOf("kind" to "video", "stack" to error.stackTraceToString()))
        }
    }

    /**
     * Mirrors enableCamImpl for the microphone, except that there is no enabled-flag guard. On any
     * exception, the local audio track is disabled so it does not stay live without a producer.
     */
    private suspend fun enableMicImpl() {
        try {
            if (micProducer != null) {
                DyteLogger.warn("Mediasoup::producer::producer_exist", mapOf("kind" to "audio"))
                return
            }

            if (!mediaSoupDevice.loaded) {
                DyteLogger.error("Mediasoup::producer::device_not_loaded")
                return
            }

            if (!mediaSoupDevice.canProduce(RTCRtpMediaType.RTCRtpMediaTypeAudio)) {
                DyteLogger.error("Mediasoup::producer::cannot_produce", mapOf("kind" to "audio"))
                return
            }

            // A track created here takes its enabled state from self._audioEnabled, so a user who
            // is muted stays muted.
            if (localAudioTrack == null) {
                val track = mediaUtils.createAudioTrack()
                localAudioTrack = track
                track?.enabled = controllerContainer.selfController.self._audioEnabled
            }

            createMicProducer()
        } catch (error: Exception) {
            DyteLogger.error("Mediasoup::producer::error", mapOf("kind" to "audio", "stack" to error.stackTraceToString()))
            localAudioTrack?.enabled = false
            return
        }
    }

    /**
     * Creates the microphone producer on the send transport. It needs both the transport and the
     * local audio track, the right to publish audio, and no existing micProducer; otherwise it
     * logs and returns. unmuteSelfAudio relies on that last guard to avoid a second producer.
     */
    private suspend fun createMicProducer() {
        if (sendTransport == null || localAudioTrack == null) {
            DyteLogger.error("Mediasoup::producer::Send transport or local audio track is null")
            return
        }

        if (!controllerContainer.selfController.canPublishAudio()) {
            DyteLogger.warn("Mediasoup::producer::produce_not_permitted", mapOf("kind" to "audio"))
            return
        }

        if (micProducer != null) {
            DyteLogger.warn("Mediasoup::producer::already_exists")
            return
        }

        // The producer's appData holds only peerId. Because there is no screenShare key, the
        // "produce" handler reports this producer as not screenshare.
        val peerId = controllerContainer.metaController.peerId
        val appData = ConsumerAppData(peerId = peerId)


        DyteLogger.warn("Mediasoup::producer::initializing")
        // produce suspends until the transport has a producer id. The collector in
        // handleProduceTransport supplies it by asking the server through onProduce and emitting
        // "returnProduce". mediaUtils.getAudioStream() must be non-null.
        micProducer =
            sendTransport!!.produce(
                localAudioTrack!!,
                mediaUtils.getAudioStream()!!,
                appData = mapOf("peerId" to appData.peerId)
            )

        micProducer?.let {
            DyteLogger.warn("Mediasoup::producer::initialized", mapOf("producer.kind" to "audio", "producer.id" to it.id))
            callStatsClient.registerProducer(ProducerFacade(false, it))
        }
    }

    /**
     * Unlike createMicProducer, this allows a new producer when the previous one is closed, which
     * is how unmuteSelfVideo republishes after muteSelfVideo.
     */
    private suspend fun createCameraProducer() {
        if (cameraProducer != null && !cameraProducer!!.closed) {
            DyteLogger.error("MediasoupCamera producer already exists and is open")
            return
        }

        if (sendTransport == null || localVideoTrack == null) {
            DyteLogger.error("Mediasoup::producer::Send transport or local video track is null")
            return
        }

        if (!controllerContainer.selfController.canPublishVideo()) {
            DyteLogger.warn("Mediasoup::producer::produce_not_permitted", mapOf("kind" to "video"))
            return
        }

        val peerId = controllerContainer.metaController.peerId
        val appData = ConsumerAppData(peerId = peerId)


        // An ended track cannot be sent, so it is replaced before it is published and before it is
        // assigned to self.
        if (localVideoTrack?.readyState is MediaStreamTrackState.Ended) {
            localVideoTrack = mediaUtils.getVideoTrack()
        }

        // The self participant's track is set before produce, so the self view shows the same
        // track that is being sent.
        controllerContainer.selfController.self._videoTrack = localVideoTrack

        DyteLogger.warn("Mediasoup::producer::initializing", mapOf("producer.kind" to "video"))
        // A single active encoding with scaleResolutionDownBy 1.0 sends at the track's full
        // resolution.
        val encoding = CommonRtpEncodingParameters()
        encoding.active = true
        encoding.scaleResolutionDownBy = 1.0

        // The codec is the first device codec whose lowercased mimeType is "video/vp8". If
        // rtpCapabilities() returns null, codec is null. If no VP8 codec exists, first throws
        // NoSuchElementException.
        cameraProducer =
            sendTransport!!.produce(
                track = localVideoTrack!!,
                stream = mediaUtils.getVideoStream()!!,
                encodings = listOf(encoding),
                codec = mediaSoupDevice.rtpCapabilities()?.codecs?.first { it.mimeType.lowercase() == "video/vp8" },
                appData = mapOf("peerId" to appData.peerId)
            )

        cameraProducer?.let {
            DyteLogger.warn("Mediasoup::producer::initialized", mapOf("producer.kind" to "video", "producer.id" to it.id))
            callStatsClient.registerProducer(ProducerFacade(false, it))
        }
    }

    /**
     * Returns right away; producing happens in the callback once getScreenshareStream supplies a
     * track and stream. The callback receives serialScope and selfController as its last two
     * arguments.
     */
    override fun startShareScreen() {
        if (screenshareProducer != null && !screenshareProducer!!.closed) {
            DyteLogger.error("MediasoupCamera producer already exists and is open")
            return
        }

        if (sendTransport == null) {
            DyteLogger.error("Mediasoup::producer::Send transport is null")
            return
        }

        val peerId = controllerContainer.metaController.peerId
        val appData = ConsumerAppData(peerId = peerId)


        mediaUtils.getScreenshareStream({ screenshareTrack, screenshareStream ->
            controllerContainer.selfController.self._screenShareTrack = screenshareTrack

            DyteLogger.warn("Mediasoup::producer::initializing", mapOf("producer.kind" to "video", "screenshare" to "true"))
            // The appData has screenShare set to true, which the "produce" handler turns into
            // isScreenShare. Remote peers' consumers carry it back into resumeConsumerInternal's
            // screenshare branch.
            screenshareProducer =
                sendTransport!!.produce(
                    track = screenshareTrack,
                    stream = screenshareStream,
                    codec = mediaSoupDevice.rtpCapabilities()?.codecs?.first { it.mimeType.lowercase() == "video/vp8" },
                    appData = mapOf("screenShare" to true, "peerId" to appData.peerId)
                )

            // Self is notified of the share start only after produce returns. An exception from
            // produce skips this notification and the ScreenShareStartedNotifier event.
            controllerContainer.participantController.onPeerScreenShareStarted(controllerContainer.selfController.self)
            controllerContainer.selfController.emitEvent(ScreenShareStartedNotifier)

            screenshareProducer?.let {
                DyteLogger.warn("Mediasoup::producer::initialized screenshare", mapOf("producer.kind" to "video", "producer.id" to it.id))
                callStatsClient.registerProducer(ProducerFacade(false, it))
            }
        }, serialScope, controllerContainer.selfController
    )
    }

    /**
     * Clears the self screenshare track and the platform capture first. If no screenshare producer
     * exists, it returns at that point without messaging the server or emitting
     * ScreenShareStopped.
     */
    override suspend fun stopShareScreen() {
        DyteLogger.warn("stopShareScreen()")
        controllerContainer.selfController.self._screenShareTrack = null

        mediaUtils.cleanupScreenshare()

        // This local data hides the constructor's data property for the rest of the method.
        val data =
            screenshareProducer?.let {
                JsonObject(
                    hashMapOf<String, JsonElement>("producerId" to JsonPrimitive(it.id)),
                )
            } ?: return

        // The server is asked to close the producer before the local close. The field stays set,
        // but closed, which startShareScreen treats as absent.
        controllerContainer.roomNodeSocketService.sendMessage(OutboundMeetingEventType.CLOSE_PRODUCER, data)
        screenshareProducer?.close()

        controllerContainer.participantController.onPeerScreenSharedEnded(controllerContainer.selfController.self)
        controllerContainer.selfController.emitEvent(ScreenShareStopped)
    }

    /**
     * Muting only disables the local audio track; micProducer stays open, so unmuting needs no new
     * negotiation. The call-stats toggle is sent only after the room has been joined.
     */
    override suspend fun muteSelfAudio(): Boolean {
        DyteLogger.info("Mediasoup::muteSelf")

        if (controllerContainer.selfController._roomJoined) {
            callStatsClient.sendAudioToggleEvent(false)
        }
        localAudioTrack?.enabled = false
        return true
    }

    /**
     * Creates an audio track if none exists. Once the room is joined, createMicProducer returns
     * early when micProducer already exists, so a simple mute and unmute just re-enables the
     * track. The track is enabled whether or not the room was joined.
     */
    override suspend fun unmuteSelfAudio(): Boolean {
        DyteLogger.info("Mediasoup::unmuteSelf")

        if(localAudioTrack == null){
            localAudioTrack = controllerContainer.platformUtilsProvider.mediaUtils.createAudioTrack()
        }

        if (!controllerContainer.selfController._roomJoined) {
            DyteLogger.info("Mediasoup::unmuteSelf::room_not_joined")
        } else {
            createMicProducer()
            callStatsClient.sendAudioToggleEvent(true)
        }
        localAudioTrack?.enabled = true
        return true
    }

    /**
     * Mutes video by closing the camera producer and dropping the local video track
     * @return always true
     */
    override suspend fun muteSelfVideo(): Boolean {
        DyteLogger.info("Mediasoup::muteSelfVideo")
        // Before joining, there is no producer to close, so dropping the local track is enough.
        if (!controllerContainer.selfController._roomJoined) {
            DyteLogger.info("Mediasoup::muteSelfVideo::room_not_joined")
            localVideoTrack = null
            return true
        }
        callStatsClient.sendVideoToggleEvent(false)
        if (cameraProducer == null) {
            localVideoTrack = null
            return true
        }
        // Closing leaves cameraProducer set but closed, which lets createCameraProducer build a
        // new one on unmute. The server is told through onProducerClose only when the controller
        // holds a video producer id.
        cameraProducer?.close()
        val videoProduceId = controllerContainer.mediaSoupController.videoProduceId
        if (videoProduceId != null) {
            controllerContainer.mediaSoupController.onProducerClose(videoProduceId)
        }
        localVideoTrack = null
        return true
    }

    /**
     * Unmutes video, recreating the local video track if needed
     * @return always true
     */
    override suspend fun unmuteSelfVideo(): Boolean {
        // Worked case: after muteSelfVideo, localVideoTrack is null and cameraProducer is closed.
        // This method therefore fetches a new track, and if the room is joined, creates a new
        // camera producer.
        DyteLogger.info("Mediasoup::unmuteSelfVideo")
        if (onCameraStreamKilled || localVideoTrack == null || localVideoTrack?.readyState is MediaStreamTrackState.Ended) {
            localVideoTrack = mediaUtils.getVideoTrack()
        }

        // Before joining, only the track is prepared. produceMedia publishes it once the send
        // transport exists.
        if (!controllerContainer.selfController._roomJoined) {
            DyteLogger.info("Mediasoup::unmuteSelfVideo::room_not_joined")
        } else {
            createCameraProducer()
            callStatsClient.sendVideoToggleEvent(true)
        }
        localVideoTrack?.enabled = true
        // self._videoTrack is assigned even when the track came from the lines above and the room
        // is not joined, so the self view can show a preview.
        controllerContainer.selfController.self._videoTrack = localVideoTrack
        return true
    }

    /**
     * Closes every consumer that is still open and then forgets all of them. It loops over a
     * snapshot, so changes to consumers during a close do not affect the loop.
     */
    override suspend fun cleanupConsumers() {
        val consumersCopy = ArrayList(consumers)
        for (consumer in consumersCopy) {
            if (consumer.closed) {
                continue
            }
            consumer.close()
        }

        consumersToParticipants.clear()
        consumers.clear()
        DyteLogger.info("Mediasoup::cleanupConsumers")
    }

    /**
     * Closes each existing producer with a fixed reason and nulls all three, so later create calls
     * build fresh producers.
     */
    override suspend fun cleanupProducers(reason: String?) {
        cameraProducer?.close("disconnection cleanup")
        micProducer?.close("disconnection cleanup")
        screenshareProducer?.close("disconnection cleanup")
        cameraProducer = null
        micProducer = null
        screenshareProducer = null
    }

    /**
     * Replaces both local tracks with new ones. Producers are not touched here.
     */
    override suspend fun refreshTracks() {
        localAudioTrack = controllerContainer.platformUtilsProvider.mediaUtils.createAudioTrack()
        localVideoTrack = controllerContainer.platformUtilsProvider.mediaUtils.createVideoTrack()
    }

    /**
     * Closing a transport fires its "close" event, which the observers use to register call-stats
     * listeners. The fields are then nulled so producer creation refuses to run until new
     * transports are created.
     */
    override suspend fun cleanupTransport() {
        receiveTransport?.close()
        sendTransport?.close()
        receiveTransport = null
        sendTransport = null
    }

    /**
     * Teardown order: mute audio, mute video (which closes the camera producer and tells the
     * controller), close the transports, dispose of platform media, drop the tracks, then stop
     * call stats. The first exception skips every step after it and is only logged.
     */
    override suspend fun leaveCall() {
        DyteLogger.info("Mediasoup::leaveCall")
        try {
            muteSelfAudio()
            muteSelfVideo()
            cleanupTransport()
            mediaUtils.dispose()
            localAudioTrack = null
            localVideoTrack = null
            callStatsClient.stopPingStats()
            callStatsClient.sendDisconnectEvent()
        } catch (err: Exception) {
            DyteLogger.error("Mediasoup::leaveCall::error", err)
        }
    }

    /**
     * Pairs the current local audio and video tracks. Either one is null while no such track
     * exists.
     */
    override val selfTrack: Pair<Any?, VideoStreamTrack?>
        get() {
            return Pair(localAudioTrack, localVideoTrack)
        }

    /**
     * The camera is switched only while the local video track exists and is enabled.
     */
    override fun switchCamera() {
        if (localVideoTrack?.enabled == true) mediaUtils.switchCamera()
    }

    override fun handleResumeConsumer(id: String) = TODO("Not yet implemented")

    override fun handlePauseConsumer(id: String) = TODO("Not yet implemented")

    /**
     * Handles a close that the server started. The id is matched against the mic, camera and
     * screenshare producers in that order; the matching one is closed and nulled. An unknown id is
     * ignored.
     */
    override suspend fun handleCloseProducer(id: String) {
        if (micProducer?.id == id) {
            micProducer?.close("server producer close")
            micProducer = null
        } else if (cameraProducer?.id == id) {
            cameraProducer?.close("server producer close")
            cameraProducer = null
        } else if (screenshareProducer?.id == id) {
            screenshareProducer?.close("server producer close")
            screenshareProducer = null
        }
    }

    /**
     * Takes effect on the next unmuteSelfVideo, which then fetches a new camera track.
     */
    override fun onCameraStreamKilled() {
        onCameraStreamKilled = true
    }

    /**
     * Collects the receive transport's observer on serialScope. Connection state changes go to the
     * connection controller. "connect" sends the DTLS parameters to the server. "close" registers
     * call-stats listeners for every current consumer.
     */
    private fun handleReceiveTransport() {
        receiveTransport!!.observer.onEach {  data ->
            when (data.name) {
                "connectionstatechanged" -> {
                    // When data or its "state" entry is missing, toString gives the text "null",
                    // and that text is also passed to the connection controller.
                    DyteLogger.info("Mediasoup::recvTransport::status_changed",  mapOf("state" to data.data?.get("state").toString()))
                    controllerContainer.connectionController.onReceiveTransportStateChanged(data.data?.get("state").toString())
                }
                "connect" -> {
                    DyteLogger.info("Mediasoup::recvTransport::connect")
                    // The "connect" event must carry a DtlsParameters object under
                    // "dtlsParameters"; otherwise the cast throws inside the collector.
                    val transportDtlsParameters = data.data!!["dtlsParameters"] as io.evbenor.media.DtlsParameters
                    val fingerPrints = mutableListOf<Fingerprint>()
                    transportDtlsParameters.fingerprints.forEach { f: DtlsFingerprint ->
                        fingerPrints.add(
                            Fingerprint(
                                algorithm = f.algorithm,
                                value = f.value,
                            ),
                        )
                    }
                    val dtlsParameters =
                        DtlsParameters(
                            fingerprints = fingerPrints,
                            role = DtlsRole.value(transportDtlsParameters.role),
                        )

                    // The socket-model parameters are JSON-encoded and sent together with the
                    // receive transport's id.
                    controllerContainer.mediaSoupController.onReceiveTransportConnected(receiveTransport!!.id, Json.encodeToString(dtlsParameters))
                }
                "close" -> {
                    DyteLogger.info("Mediasoup::recvTransport::close")
                    for (c in consumers) {
                        callStatsClient.registerConsumerListenerOnTransportClose(ConsumerFacade(false, c))
                    }
                }
            }
        }.launchIn(serialScope)
    }

    /**
     * Collects the send transport's observer on serialScope. "connect" sends the DTLS parameters.
     * "produce" converts the local RTP parameters and appData to socket models, asks the server
     * for a producer id and emits it back as "returnProduce". "close" registers call-stats
     * listeners. Connection state goes to the connection controller.
     */
    private fun handleProduceTransport() {
        sendTransport!!.observer.onEach { data ->
            when (data.name) {
                "connect" -> {
                    DyteLogger.info("Mediasoup::sendTransport::ice_state_connected")
                    val transportDtlsParameters = data.data!!["dtlsParameters"] as io.evbenor.media.DtlsParameters
                    val fingerPrints = mutableListOf<Fingerprint>()
                    transportDtlsParameters.fingerprints.forEach { f: DtlsFingerprint ->
                        fingerPrints.add(
                            Fingerprint(
                                algorithm = f.algorithm,
                                value = f.value,
                            ),
                        )
                    }
                    val dtlsParameters =
                        DtlsParameters(
                            fingerprints = fingerPrints,
                            role = DtlsRole.value(transportDtlsParameters.role),
                        )

                    controllerContainer.mediaSoupController.onSendTransportConnected(sendTransport!!.id, Json.encodeToString(dtlsParameters))
                }
                "produce" -> {
                    DyteLogger.info("Mediasoup::sendTransport::onProduce")
                    // The "produce" event must carry LocalRtpParameters under "rtpParameters";
                    // otherwise the cast throws.
                    val localRtpParameters = data.data?.get("rtpParameters") as LocalRtpParameters
                    val codecArr = mutableListOf<Codec>()
                    val headerArr = mutableListOf<HeaderExtension>()
                    val encArr = mutableListOf<Encodings>()
                    // A null rtcp section yields an Rtcp with all three fields null rather than an
                    // error.
                    val rtcp =
                        Rtcp(
                            cname = localRtpParameters.rtcp?.cname,
                            reducedSize = localRtpParameters.rtcp?.reducedSize,
                            mux = localRtpParameters.rtcp?.mux,
                        )

                    localRtpParameters.codecs.forEach {
                        val rtcpFeedBackList: MutableList<CodecRtcpFeedback> = mutableListOf()
                        it.rtcpFeedback.forEach { f: RtcpFeedback ->
                            rtcpFeedBackList.add(
                                CodecRtcpFeedback(
                                    type = f.type,
                                    parameter = f.parameter,
                                ),
                            )
                        }
                        // channels is forced to 2 for audio and copied for any other kind. An
                        // audio codec reporting 1 channel is sent as 2, while a video codec keeps
                        // its numChannels.
                        val kind = RTCRtpMediaType.value(it.kind)
                        val c =
                            Codec(
                                kind = kind,
                                mimeType = it.mimeType,
                                payloadType = it.payloadType,
                                clockRate = it.clockRate,
                                channels = if (kind == "audio") 2 else it.numChannels,
                                rtcpFeedback = rtcpFeedBackList,
                                parameters =
                                    CodecParameters(
                                        xGoogleStartBitrate = it.parameters["x-google-start-bitrate"] as Int?,
                                        apt = it.parameters["apt"] as Int?,
                                        profileId = it.parameters["profileId"] as Int?,
                                        packetizationMode = it.parameters["packetization-mode"] as Int?,
                                        levelAsymmetryAllowed = it.parameters["level-asymmetry-allowed"] as Int?,
                                        profileLevelId = it.parameters["profile-level-id"] as String?,
                                    ),
                                preferredPayloadType = it.preferredPayloadType,
                            )
                        codecArr.add(c)
                    }

                    localRtpParameters.headerExtension.forEach {
                        val header =
                            HeaderExtension(
                                id = it.id,
                                uri = it.uri,
                                encrypt = it.encrypted,
                            )

                        headerArr.add(header)
                    }

                    // Only each encoding's SSRC is forwarded. A null encodings list produces an
                    // empty list.
                    localRtpParameters.encodings?.forEach {
                        val enc = Encodings(ssrc = it.ssrc)
                        encArr.add(enc)
                    }

                    val rtpParameters =
                        ConsumerRtpParameters(
                            codecs = codecArr,
                            headerExtensions = headerArr,
                            encodings = encArr,
                            rtcp = rtcp,
                            mid = localRtpParameters.mid,
                        )
                    val encodedRtp = Json.encodeToString(rtpParameters)

                    // Missing appData becomes an empty map, which gives a peerId of the text
                    // "null" and no screenShare.
                    val dataAppData = data.data?.get("appData") ?: emptyMap<Any, String>()
                    val mapValue = dataAppData as Map<Any?, Any?>
                    val consumerAppData = ConsumerAppData(peerId = mapValue["peerId"].toString())
                    // The presence of the key decides isScreenShare, not its value. Screenshare
                    // appData from startShareScreen includes the key, while camera and mic appData
                    // carry only peerId and so count as not screenshare.
                    val isScreenShare = mapValue.containsKey("screenShare")
                    if (isScreenShare) {
                        consumerAppData.screenShare = mapValue["screenShare"] as Boolean
                    }

                    val encodedAppData = Json.encodeToString(ConsumerAppData.serializer(), consumerAppData)

                    DyteLogger.info("Mediasoup::produce $mapValue")
                    // The kind is taken from the event's "kind" entry, converted to text and
                    // lowercased before it goes to the server. The returned id is the server's
                    // producer id.
                    val id =
                        controllerContainer.mediaSoupController.onProduce(
                            sendTransport!!.id,
                            data.data?.get("kind").toString().lowercase(),
                            encodedRtp,
                            encodedAppData,
                            isScreenShare,
                        )
                    // Emitting "returnProduce" with the producer id lets the pending
                    // sendTransport.produce call complete.
                    sendTransport!!.externalObserver.emit(
                        EmitData(
                            name = "returnProduce",
                            data = mapOf("producerId" to id),
                        ),
                    )
                }
                "close" -> {
                    // Only the microphone and camera producers are registered here, and only those
                    // that are currently set.
                    DyteLogger.info("Mediasoup::sendTransport::onClose")
                    micProducer?.let {
                        callStatsClient.registerProducerListenerOnTransportClose(ProducerFacade(false, it))
                    }
                    cameraProducer?.let {
                        callStatsClient.registerProducerListenerOnTransportClose(ProducerFacade(false, it))
                    }
                }
                "connectionstatechanged" -> {
                    DyteLogger.info( "Mediasoup::sendTransport::status_changed", mapOf("status" to data.data?.get("state").toString()),)
                    controllerContainer.connectionController.onSendTransportStateChanged(data.data?.get("state").toString())
                }
            }
        }.launchIn(serialScope)
    }
}
