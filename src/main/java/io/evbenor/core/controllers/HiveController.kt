/*
 * Joins a media room through a socket service and a hive SFU layer, then keeps local consumers and
 * participant state in step with room broadcasts. joinRoom sends a protobuf join request and stops
 * there if the server waitlists the peer. Otherwise it loads the meeting start time and, under
 * transportMutex, runs joinMediaRoom, which clears transports and bookkeeping, joins the hive
 * socket, sets up transports and calls completeJoinRoom to publish mic and camera and consume
 * existing producers. Listeners registered in init decode broadcasts and update peerProducers,
 * consumers and participants. A single-threaded scope collects internal "reconnect_transport" and
 * "rejoin" events, and transport rebuilds and joins serialize on transportMutex.
 */
package io.evbenor.core.controllers

import io.evbenor.core.Result
import io.evbenor.core.events.InternalEvents
import io.evbenor.core.hive.HiveNodeSocketHandler
import io.evbenor.core.listeners.EventListener
import io.evbenor.core.media.IDyteHive
import io.evbenor.core.media.ProducerType
import io.evbenor.core.models.DyteMeetingType
import io.evbenor.core.models.DyteRoomParticipants
import io.evbenor.core.models.WaitListStatus
import io.evbenor.core.network.models.IceServerData
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.room.RoomSocketHandler
import io.evbenor.core.room.RoomStageState
import io.evbenor.core.socket.events.payloadmodel.inbound.MeetingPeerFlags
import io.evbenor.core.socket.events.payloadmodel.inbound.MeetingPeerMetadata
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketMeetingPeerUser
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPeerLeftModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPeerMuteModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketSelectedPeersModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketStageStatus
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketJoinRoomModel
import io.evbenor.core.socket.socketservice.ISockratesSocketService
import io.evbenor.core.socket.socketservice.SocketServiceEventListener
import io.evbenor.core.socket.socketservice.SocketServiceUtils
import io.evbenor.core.utils.JsonUtils
import io.evbenor.media.hive.HiveConsumerOptions
import io.evbenor.media.hive.HiveTransport
import io.evbenor.webrtc.MediaStreamTrackKind
import io.evbenor.webrtc.RtpTransceiverDirection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

import media.ProducerKind
import media.edge.GlobalPeerPinningBroadcastResponse
import media.edge.MediaRoomTerminationBroadcastResponse
import media.edge.PeerJoinCompleteResponse
import media.edge.PeerLeaveBroadcastResponse
import media.edge.PeerProducerCloseBroadcastResponse
import media.edge.PeerProducerCreateBroadcastResponse
import media.edge.PeerProducerToggleBroadcastResponse
import media.edge.RoomParticipants
import media.edge.SelectedPeersDiffResponse
import media.edge.SelectedPeersResponse

import socket.room.BroadcastMessage
import socket.room.JoinRoomRequest
import socket.room.Peer
import socket.room.PeerInfoResponse
import socket.room.RoomInfoResponse
import io.evbenor.core.utils.JsonUtils.decodeFromByteString
import io.evbenor.core.utils.JsonUtils.primitiveValue

/**
 * Local record of one remote producer: kind holds "audio" or "video", and paused is mutable so
 * toggle broadcasts can update it in place without rebuilding the record.
 */
internal data class PeerProducerMeta(
    val producerId: String,
    val kind: String,
    var paused: Boolean,
    val screenShare: Boolean,
    val peerId: String
)

/**
 * Room-node controller for the hive media path; it owns the per-join bookkeeping of remote
 * producers and activated peers, and it reaches other controllers only through
 * controllerContainer.
 */
internal class HiveController(
    controllerContainer: IControllerContainer,
    private val socketHandler: HiveNodeSocketHandler,
    private val json: Json,
    private val socketService: ISockratesSocketService,
    private val roomSocketHandler: RoomSocketHandler
) : BaseController(controllerContainer), IRoomNodeController, InternalEvents {
    // region Properties
    private var iceServers: List<IceServerData>? = null
    /**
     * Time of the last rejoin that actually went ahead; reJoinRoom drops any call within 5000 ms
     * of it.
     */
    private var lastRejoinTime: Instant? = null
    /**
     * Set only when currently null, so the first caller's callback is kept; it is cleared after it
     * is posted to MainScope, so it fires at most once until a later joinRoom sets it again.
     */
    private var onRoomJoinFailed: (() -> Unit)? = null
    /**
     * Same keep-first, fire-once rule as onRoomJoinFailed; it is posted only from the end of a
     * successful completeJoinRoom.
     */
    private var onRoomJoined: (() -> Unit)? = null
    /**
     * Becomes true after the first completed join and is never reset here, so the termination
     * broadcast is still handled after leaveRoom clears roomJoined.
     */
    private var onceJoined: Boolean = false
    internal val peerId: String get() = controllerContainer.metaController.peerId
    /**
     * Gate for most broadcast listeners: producer, selection, leave, close and pin events are
     * ignored while it is false.
     */
    internal var roomJoined = false
    /**
     * True from the start of a join or rejoin until completeJoinRoom succeeds; while set,
     * non-forced "rejoin" events are refused and reconnectTransport does nothing if roomJoined is
     * also false.
     */
    private var roomJoiningInProgress = false
    /**
     * Read by the broadcast listeners through data.joined but never assigned in this class;
     * reading it before assignment throws UninitializedPropertyAccessException, which those
     * listeners catch and log.
     */
    lateinit var data: DyteRoomParticipants
    /**
     * Counts rejoins started by "rejoin" events and is never reset here; non-forced rejoins pass
     * while it is 0 to 3, so at most four of them run.
     */
    private var totalRejoinCount: Int = 0
    internal val logger: DyteLogger = DyteLogger
    /**
     * Lazily casts sfuUtils on first use; if the container holds some other implementation, that
     * first access throws ClassCastException.
     */
    internal val hiveUtils: IDyteHive by lazy {
        controllerContainer.sfuUtils as IDyteHive
    }
    private val maxPreferredStreams = 6
    /**
     * Peers for which consumePeer succeeded; consumePeer uses it to skip duplicates unless forced,
     * and transport rebuilds and reset empty it.
     */
    private var activatedProducingPeerIds: MutableSet<String> = mutableSetOf()
    /**
     * Every known remote producer, including ones that are not being consumed, so activatePeer can
     * consume them later; reset and the close broadcast replace the list rather than edit it.
     */
    private var peerProducers = mutableListOf<PeerProducerMeta>()
    /**
     * Coroutines launched here share one thread, so their non-suspending sections never run in
     * parallel with each other, though they can interleave at suspension points.
     */
    private val coroutineScope = CoroutineScope(newSingleThreadContext("HiveController"))

    /**
     * Serializes joinMediaRoom and reconnectTransport so a transport rebuild cannot run in the
     * middle of a join or rejoin.
     */
    private val transportMutex = Mutex()
    // endregion

    override fun init() {
        // handleHiveInternalEvents only starts a flow collection in coroutineScope and returns, so
        // this launch finishes right away.
        coroutineScope.launch { handleHiveInternalEvents() }
        setupMediaListeners()
        // Registers the broadcast listeners once; they stay subscribed across rejoins and check
        // roomJoined themselves.
        handleSocketEvents()
    }

    private fun setupMediaListeners() {
        controllerContainer.internalEventEmitter.addListener(object : InternalEvents {})
    }

    /**
     * Signaling half of the join: if this step fails, it reports OnMeetingRoomJoinFailed and calls
     * the failure callback; failures inside joinMediaRoom are reported by joinMediaRoom itself.
     */
    override suspend fun joinRoom(onRoomJoined: (() -> Unit)?, onRoomJoinFailed: (() -> Unit)?) {
        // A rejoin or connectMedia path that passes no callbacks keeps the ones stored by an
        // earlier caller.
        if (this.onRoomJoined == null) this.onRoomJoined = onRoomJoined
        if (this.onRoomJoinFailed == null) this.onRoomJoinFailed = onRoomJoinFailed
        val peerId = controllerContainer.metaController.peerId
        val peerName = controllerContainer.selfController.self.name
        val userId = controllerContainer.selfController.self.userId
        try {
            controllerContainer.metaController.roomUuid = ""
            val joinRoomRequest = JoinRoomRequest(
                peer = Peer(
                    peer_id = peerId,
                    user_id = userId,
                    display_name = peerName
                ),
                room_uuid = controllerContainer.metaController.roomUuid
            )
            // Returns the raw response bytes, or null when there is no response, which is turned
            // into an exception so the catch below reports the failure.
            val joinResponse = socketService.requestResponse(
                SocketServiceUtils.RoomEvent.JOIN_ROOM.id,
                JoinRoomRequest.ADAPTER.encode(joinRoomRequest)
            )
            if (joinResponse == null) {
                logger.error("HiveController::joinRoom::socket response is null")
                throw Exception("Failed to join room")
            }
            // If the decoded response has no peer, the waitlist check is false and the join goes
            // on.
            val selfPeer = PeerInfoResponse.ADAPTER.decode(joinResponse).peer
            // A waitlisted peer is marked WAITING and notified, and neither callback fires; media
            // is not joined until something calls joinRoom again.
            if (selfPeer?.waitlisted == true) {
                logger.info("HiveController::joinRoom::self is waitlisted")
                controllerContainer.selfController.self._waitListStatus =
                    WaitListStatus.WAITING
                controllerContainer.selfController.emitEvent(JoinRoomWaitingListener)
                return
            }
            // Loading the start time is best-effort: a failure is logged and the join continues.
            val timestampResult = loadMeetingStartedTimestamp()
            if (timestampResult is Result.Failure) {
                DyteLogger.error(
                    message = "HiveController::joinRoom::failed to load meeting started timestamp",
                    e = timestampResult.value
                )
            }
            // Handle socket service room join flow
            controllerContainer.participantController.handleSocketServiceRoomJoined()
            // Join media room
            transportMutex.withLock {
                // Runs under the mutex so a "reconnect_transport" event cannot rebuild transports
                // while the media join is setting them up.
                joinMediaRoom()
            }
        } catch (error: Exception) {
            // Catches failures from the request, decoding, waitlist handling and room-join steps;
            // the callback is posted on MainScope and cleared so a later failure in the same
            // attempt cannot call it twice.
            logger.error("HiveController::joinRoom", error)
            controllerContainer.eventController.triggerEvent(DyteEventType.OnMeetingRoomJoinFailed(error))
            this.onRoomJoinFailed?.let {
                MainScope().launch { it() }
                this.onRoomJoinFailed = null
            }
        }
    }

    /**
     * Media half of the join, shared by first joins and rejoins: it cleans up old transports and
     * clears producer bookkeeping first, so no consumer from the previous session is reused.
     */
    private suspend fun joinMediaRoom(rejoining: Boolean = false) {
        // This call and reset run outside the try below, so an exception from them goes to the
        // caller instead of this method's failure path.
        hiveUtils.cleanupTransport()
        reset()
        roomJoiningInProgress = true
        DyteLogger.info(message = "HiveController: Join room started")
        controllerContainer.eventController.triggerEvent(DyteEventType.OnMeetingRoomJoinStarted)
        try {
            val peerName = controllerContainer.selfController.self.name
            // The rejoining flag is passed to the hive socket so the server can tell a rejoin from
            // a first join.
            socketHandler.joinRoom(displayName = peerName, rejoining = rejoining)
            hiveUtils.setupTransports()
            // completeJoinRoom has its own catch, so this catch only sees failures from
            // socketHandler.joinRoom and setupTransports.
            completeJoinRoom()
        } catch (e: Exception){
            logger.error("HiveController: Error on sending join room request: $e")
            controllerContainer.eventController.triggerEvent(DyteEventType.OnMeetingRoomJoinFailed(e))
            onRoomJoinFailed?.let {
                MainScope().launch { it() }
                onRoomJoinFailed = null
            }
        }
    }

    // region Room Management
    private suspend fun completeJoinRoom() {
        try {
            // Stage state is optional: if fetching it fails, it is null and createOldJoinRoomModel
            // marks every peer, self included, OFF_STAGE.
            val state = try {
                roomSocketHandler.getRoomStageState()
            } catch (e: Exception) {
                logger.warn("HiveController::completeJoinRoom::getRoomStageState failed -> ${e.message}" )
                null
            }
            // A null response throws NullPointerException, which the outer catch reports as a
            // failed join.
            val peerJoinResponse = socketHandler.completeJoinRoom()!!
            val joinedMeeting = createOldJoinRoomModel(peerJoinResponse, state)
            controllerContainer.participantController.handleRoomJoined(joinedMeeting)
            // Only the first pinned id is used.
            controllerContainer.participantController.onPinPeer(peerJoinResponse.room_state?.pinned_peer_ids?.firstOrNull())
            controllerContainer.internalEventEmitter.emitEvent(
                RoomJoinedNotifier(
                    joinedMeeting
                )
            )
            // The joined flags are set only after participants are handled and RoomJoinedNotifier
            // is emitted, so broadcast listeners start acting once that initial state exists.
            roomJoiningInProgress = false
            roomJoined = true
            onceJoined = true

            val meetingConfig = controllerContainer.metaController.meetingConfig
            // Mic is published only when the peer may publish audio, the meeting config enables
            // audio and self audio is on; all three must hold.
            if (controllerContainer.selfController.canPublishAudio() && meetingConfig.enableAudio && controllerContainer.selfController.self.audioEnabled) {
                DyteLogger.info( "HiveController: shareMic completeJoinRoom")
                val audioTrack = controllerContainer.platformUtilsProvider.mediaUtils.createAudioTrack()
                hiveUtils.shareMic(audioTrack)
            }

            // Camera also requires ON_STAGE here, unlike createProducers, which does not check
            // stage status.
            if (controllerContainer.selfController.canPublishVideo() && controllerContainer.selfController.self._videoEnabled && meetingConfig.enableVideo && controllerContainer.selfController.self.stageStatus == StageStatus.ON_STAGE) {
                DyteLogger.info( "HiveController: shareCam completeJoinRoom")
                val videoTrack =
                    controllerContainer.platformUtilsProvider.mediaUtils.getVideoTrack()
                hiveUtils.shareCam(videoTrack)
            }

            // Exposes the second element of hiveUtils.selfTrack as the self video track once the
            // producers have been set up.
            controllerContainer.selfController.self._videoTrack = hiveUtils.selfTrack.second
            controllerContainer.selfController._roomJoined = true

            // Seeds the selected-peer state from the join response: missing audio peers become an
            // empty list, and compulsory peers are passed through as they are, possibly null.
            controllerContainer.participantController.onSelectedPeers(
                WebSocketSelectedPeersModel(
                    peerJoinResponse.selected_peers?.audio_peers ?: emptyList(),
                    peerJoinResponse.selected_peers?.compulsory_peers
                )
            )

            val meetingType =
                controllerContainer.metaController.meetingType
            if (meetingType == DyteMeetingType.LIVESTREAM) controllerContainer.liveStreamController.loadData()

            val self = controllerContainer.selfController.self
            controllerContainer.eventController.triggerEvent(DyteEventType.OnMeetingRoomJoined(self))

            // Every producer of every existing participant is recorded through createConsumer,
            // which consumes only some of them right away.
            peerJoinResponse.participants.forEach { peer ->
                peer.producer_states.forEach { producer ->
                    val producerMeta = PeerProducerMeta(
                        producer.producer_id,
                        if (producer.kind == ProducerKind.AUDIO) "audio" else "video",
                        producer.pause,
                        producer.screen_share, peer.peer_id
                    )
                    createConsumer(producerMeta)
                }
            }

            // Refreshes grid participants after the initial producers are recorded, so the grid
            // logic can activate peers whose video was only recorded.
            controllerContainer.participantController.refreshGridParticipantsHive()
            controllerContainer.pollsController.loadPolls()
            controllerContainer.chatController.loadChatMessages()
            controllerContainer.platformUtilsProvider.mediaUtils.routeAudioFromSpeakerphone()
            logger.info( "HiveController: Join room completed")
            // Posted on MainScope and then cleared, so the success callback runs once per stored
            // callback.
            onRoomJoined?.let {
                MainScope().launch {
                    it()
                }
                onRoomJoined = null
            }
        } catch (e: Exception) {
            // Any failure after the join response, including the null-response case, leaves
            // roomJoined false, so broadcast listeners stay inactive.
            DyteLogger.error(message = "HiveController: join room failed", e = e)
            controllerContainer.eventController.triggerEvent(DyteEventType.OnMeetingRoomJoinFailed(e))
            onRoomJoinFailed?.let {
                MainScope().launch {
                    it()
                }
                onRoomJoinFailed = null
            }
        }
    }

    /**
     * Rejoin entry used by "rejoin" events. Example: a rejoin at time t goes ahead, one at t+3s
     * returns at once, and one at t+6s goes ahead, because lastRejoinTime moves only when a rejoin
     * proceeds.
     */
    internal suspend fun reJoinRoom() {
        // Prevent room rejoins if we recently rejoined
        val now = Clock.System.now()
        val previousRejoinTime = lastRejoinTime
        if (previousRejoinTime != null && (now - previousRejoinTime).inWholeMilliseconds < 5000) return
        // Set before waiting on the mutex, so further non-forced "rejoin" events are refused while
        // this one waits or runs.
        roomJoiningInProgress = true
        reset()
        lastRejoinTime = now
        transportMutex.withLock {
            joinMediaRoom(true)
        }
    }

    /**
     * Records the producer and consumes it at once only if it is audio, a screen share, or video
     * from a peer currently in the active grid. Example: camera video from a peer outside the grid
     * is only recorded, and activatePeer consumes it later.
     */
    private fun createConsumer(producerMeta: PeerProducerMeta) {
        peerProducers.add(producerMeta)
        if (producerMeta.kind == "audio" || producerMeta.screenShare || controllerContainer.participantController.currentActiveGridParticipantsHive
                .contains(producerMeta.peerId)
        ) {
            logger.info("HiveDebug: handling new consumer")
            // Consumption is launched without waiting, so the caller goes on before the consumer
            // exists; the first option is passed as null.
            coroutineScope.launch {
                hiveUtils.handleNewConsumer(
                    HiveConsumerOptions(
                        null,
                        producerMeta.producerId,
                        producerMeta.peerId,
                        if (producerMeta.kind == "audio") MediaStreamTrackKind.Audio else MediaStreamTrackKind.Video,
                        producerMeta.paused,
                        mutableMapOf("screenShare" to producerMeta.screenShare)
                    )
                )
            }
        }
    }
    // endregion

    // region Producers & Consumers
    private fun handleSocketEvents() {
        // The peer-joined handler is launched without checking roomJoined, unlike most listeners
        // below.
        val onPeerJoinedBroadcast: SocketServiceEventListener = object :
            SocketServiceEventListener {
            override fun onEvent(
                eventName: Int,
                eventId: String,
                payload: ByteArray?
            ) {
                coroutineScope.launch { PeerJoinedBroadcastHandler(this@HiveController, payload).run { invoke() } }
            }
        }

        val onPeerProducerCreateBroadcast: SocketServiceEventListener = object  :
            SocketServiceEventListener {
            override fun onEvent(
                eventName: Int,
                eventId: String,
                payload: ByteArray?
            ) {
                // Producer events that arrive before the join completes are dropped; the join
                // response seeds those producers instead.
                if (!roomJoined) return
                try {
                    val response = PeerProducerCreateBroadcastResponse.ADAPTER.decode(payload!!)
                    // The peer's own producers are never consumed.
                    if (response.participant_id == peerId) return
                    logger.info("HiveController: Producer created broadcast: ${response.participant_id}Producer id: ${response.producer_state?.producer_id}")
                    val peerJoined = data.joined.find { it.id == response.participant_id }
                    // An unknown peer is only logged; the consumer is still created from the
                    // broadcast.
                    if(peerJoined == null) {
                        logger.info("Peer not found for producer ${response.producer_state?.producer_id} ")
                    }
                    val producer = response.producer_state!!
                    val producerMeta = PeerProducerMeta(

                        producer.producer_id,
                        if (producer.kind == ProducerKind.AUDIO) "audio" else "video",
                        producer.pause,
                        producer.screen_share,
                        response.participant_id
                    )
                    logger.info("HiveDebug: Producer meta ${producerMeta.kind}")
                    createConsumer(producerMeta)
                } catch (e: Exception){
                    logger.info("HiveController: Error in peer producer create broadcast")
                }
            }
        }

        val onPeerProducerToggleBroadcast: SocketServiceEventListener = object: SocketServiceEventListener{
            override fun onEvent(
                eventName: Int,
                eventId: String,
                payload: ByteArray?
            ) {
                if (!roomJoined) return
                try {
                    val response = PeerProducerToggleBroadcastResponse.ADAPTER.decode(payload!!)
                    val kind =
                        if (response.producer_state?.kind == ProducerKind.AUDIO) MediaStreamTrackKind.Audio
                        else MediaStreamTrackKind.Video

                    // When the server pauses one of this peer's own producers while it is still
                    // enabled locally, a toggle handler is launched and the method ends; an own
                    // unpause falls through to the remote path below.
                    if (response.participant_id == peerId) {
                        if (response.producer_state!!.pause) {
                            if (kind == MediaStreamTrackKind.Audio && controllerContainer.selfController.self._audioEnabled) {
                                coroutineScope.launch { PeerProducerAudioToggleHandler(this@HiveController).run { invoke() } }
                            } else if (kind == MediaStreamTrackKind.Video && controllerContainer.selfController.self._videoEnabled) {
                                coroutineScope.launch { PeerProducerVideoToggleHandler(this@HiveController).run { invoke() } }
                            }
                            return
                        }
                    }
                    logger.info("HiveController: Producer toggle broadcast: ${response.participant_id} producer id: ${response.producer_state?.producer_id}")
                    // A toggle for a peer not in data.joined stops here, so neither the mute
                    // events nor the peerProducers paused flag are updated.
                    val peer = data.joined.find { it.id == response.participant_id } ?: return

                    // Only audio toggles raise mute or unmute events; video toggles only update
                    // the paused state and consumers below.
                    if (response.producer_state!!.kind == ProducerKind.AUDIO) {
                        if (response.producer_state!!.pause) {
                            controllerContainer.participantController.onPeerAudioMuted(
                                WebSocketPeerMuteModel(
                                    peer.id
                                )
                            )
                        } else {
                            controllerContainer.participantController.onPeerAudioUnmuted(
                                WebSocketPeerMuteModel(
                                    peer.id
                                )
                            )
                        }
                    }

                    // Only the producer of this peer with the toggled producer id is updated.
                    peerProducers.find { it.peerId == response.participant_id && it.producerId == response.producer_state!!.producer_id }?.paused = response.producer_state!!.pause

                    // Consumers matching the producer id and kind whose paused state differs from
                    // the broadcast are toggled on a new Dispatchers.Default scope, outside the
                    // controller's single-thread scope.
                    hiveUtils.consumers.values.filter {
                        it.producerId == response.producer_state!!.producer_id && it.kind == kind
                    }.forEach {
                        if (it.paused != response.producer_state!!.pause) {
                            logger.info("HiveController: Consumer state is mismatched for $")
                            CoroutineScope(Dispatchers.Default).launch {
                                togglePeerConsumer(
                                    response.producer_state!!,
                                    it,
                                    this@HiveController
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    logger.info("HiveController: Error in producer toggle broadcast handler")
                }
            }
        }

        val onSelectedPeersBroadcast: SocketServiceEventListener = object: SocketServiceEventListener{
            override fun onEvent(
                eventName: Int,
                eventId: String,
                payload: ByteArray?
            ) {
                if (!roomJoined) return
                try {
                    // The broadcast replaces the selected-peer state, just as the join response
                    // did in completeJoinRoom.
                    val selectedPeers = SelectedPeersResponse.ADAPTER.decode(payload!!)
                    logger.info("HiveController: Selected peers: ${selectedPeers.audio_peers} ${selectedPeers.compulsory_peers}")
                    controllerContainer.participantController.onSelectedPeers(
                        WebSocketSelectedPeersModel(
                            selectedPeers.audio_peers,
                            selectedPeers.compulsory_peers
                        )
                    )
                } catch (e: Exception) {
                    logger.info("HiveController: Error in selected peer $e")
                }
            }
        }

        val onSelectedPeersDiffBroadcast: SocketServiceEventListener =  object :
            SocketServiceEventListener {
            override fun onEvent(
                eventName: Int,
                eventId: String,
                payload: ByteArray?
            ) {
                if (!roomJoined) return
                try {
                    val selectedPeersUpdate =
                        SelectedPeersDiffResponse.ADAPTER.decode(payload!!).entries
                    // Each diff entry becomes a PeerWithPriority that keeps the entry's peer id
                    // and priority, and the participant controller applies the list.
                    val peersWithPriority = selectedPeersUpdate.map {
                        PeerWithPriority(it.peer_id, it.priority)
                    }
                    controllerContainer.participantController.onSelectedPeersDiff(peersWithPriority)
                } catch (e: Exception) {
                    logger.info("HiveController: Error in selected peer diff $e")
                }
            }
        }

        val onPeerLeaveBroadcast: SocketServiceEventListener = object :
            SocketServiceEventListener {
            override fun onEvent(
                eventName: Int,
                eventId: String,
                payload: ByteArray?
            ) {
                // Logged before the roomJoined check, so leave events are visible even when they
                // are ignored.
                logger.info("HiveController::onPeerLeaveBroadcast")
                if (!roomJoined) return
                try {
                    val response = PeerLeaveBroadcastResponse.ADAPTER.decode(payload!!)
                    if (response.participant_id == peerId) return
                    logger.info("HiveController: Peer left broadcast: ${response.participant_id}")
                    // runBlocking holds the socket callback until the leave handler finishes, so
                    // that handler completes before onPeerLeft runs.
                    runBlocking { PeerLeaveBroadcastHandler(this@HiveController, response.participant_id).run { invoke() } }
                    controllerContainer.participantController.onPeerLeft(
                        WebSocketPeerLeftModel(response.participant_id)
                    )
                } catch (e: Exception) {
                    logger.info("HiveController: Error in peer left broadcast $e")
                }
            }
        }

        val onPeerProducerCloseBroadcast: SocketServiceEventListener = object :
            SocketServiceEventListener {
            override fun onEvent(
                eventName: Int,
                eventId: String,
                payload: ByteArray?
            ) {
                if (!roomJoined) return
                try {
                    val response = PeerProducerCloseBroadcastResponse.ADAPTER.decode(payload!!)
                    if (response.participant_id == peerId) return
                    logger.info("HiveController: Producer closed broadcast ${response.participant_id}")
                    val producer = response.producer_state!!
                    // Removes every record with that producer id, whichever peer owns it, into a
                    // new list.
                    peerProducers = peerProducers.filter {
                        it.producerId != response.producer_state!!.producer_id
                    }.toMutableList()
                    // A missing consumer is only logged; the close handler is still run, with a
                    // null consumer id.
                    val consumerId = hiveUtils.producerIdToConsumerIdMap[producer.producer_id]
                    if (consumerId == null) logger.info("HiveController: No consumer found for producer: ${producer.producer_id}")
                    logger.info("HiveController: Closing consumer $consumerId for ${producer.producer_id}")
                    runBlocking { PeerProducerCloseHandler(consumerId, this@HiveController).run { invoke() } }
                    // A closed screen-share producer also ends the screen share for that
                    // participant if it is in data.joined.
                    if (response.producer_state!!.screen_share) {
                        data.joined.find { it.id == response.participant_id }?.let {
                            controllerContainer.participantController.onPeerScreenSharedEnded(
                                it
                            )
                        }
                    }
                    logger.info("HiveController: Closed consumer $consumerId")
                    // The map entry is removed only after the close handler and the screen-share
                    // notice have run.
                    hiveUtils.producerIdToConsumerIdMap.remove(producer.producer_id)
                } catch (e: Exception) {
                    logger.info("HiveController: Error on Producer close broadcast $e")
                }
            }
        }

        val onGlobalPeerPinningBroadcast: SocketServiceEventListener =  object :
            SocketServiceEventListener {
            override fun onEvent(
                eventName: Int,
                eventId: String,
                payload: ByteArray?
            ) {
                if (!roomJoined) return
                try {
                    // A broadcast without a payload clears the pin by passing null.
                    if (payload != null) {
                        val response = GlobalPeerPinningBroadcastResponse.ADAPTER.decode(payload)
                        logger.info("HiveController: Pinning peerId: ${response.participant_id}")
                        controllerContainer.participantController.onPinPeer(response.participant_id)
                    } else {
                        controllerContainer.participantController.onPinPeer(null)
                    }
                } catch (e: Exception) {
                    logger.info("HiveController: Error on global peer pin broadcast $e")
                }
            }
        }

        val onBroadcastMessage: SocketServiceEventListener = object : SocketServiceEventListener {
            override fun onEvent(
                eventName: Int,
                eventId: String,
                payload: ByteArray?
            ) {
                // Broadcast messages are handled whether or not the room is joined; a null payload
                // is ignored.
                if (payload != null) {
                    try {
                        val broadcastMessage = BroadcastMessage.ADAPTER.decode(payload)
                        val payloadJson = json.decodeFromByteString(
                            broadcastMessage.payload
                        ).jsonObject
                        // Keeps only top-level primitives whose primitiveValue is not null.
                        // Example: for {"a":1,"b":{"c":2}} only key "a" is kept and the nested
                        // object is dropped.
                        val data = HashMap<String, Any?>()
                        payloadJson.forEach { (key, value) ->
                            (value as? JsonPrimitive)?.let {
                                it.primitiveValue?.let { data[key] = it }
                            }
                        }
                        controllerContainer.selfController.emitEvent(
                            BroadcastMessageNotifier(
                                broadcastMessage,
                                data
                            )
                        )
                    } catch (e: Exception) {
                        logger.error("HiveController: Error in broadcast message $e")
                    }
                }
            }
        }

        val onMediaRoomTerminationBroadcast: SocketServiceEventListener = object :
            SocketServiceEventListener {
            override fun onEvent(
                eventName: Int,
                eventId: String,
                payload: ByteArray?
            ) {
                // A termination is handled while joined or after any earlier join, and it is
                // ignored only if the room was never joined.
                if (!roomJoined && !onceJoined) return

                try {
                    val response =
                        MediaRoomTerminationBroadcastResponse.ADAPTER.decode(payload!!)
                    logger.info("HiveController: media hub terminated with reason: ${response.reason}")
                    coroutineScope.launch { MediaRoomTerminationHandler(this@HiveController).run { invoke() } }
                } catch (e: Exception) {
                    logger.info("HiveController: failed to handle MediaRoomTerminationBroadcastResponse: ${e.message}")
                }
            }
        }

        socketHandler.subscribeToBroadcasts(
            onPeerJoinedBroadcast,
            onPeerProducerCreateBroadcast, onPeerProducerToggleBroadcast, onSelectedPeersBroadcast,
            onSelectedPeersDiffBroadcast, onPeerLeaveBroadcast, onPeerProducerCloseBroadcast,
            onGlobalPeerPinningBroadcast, onBroadcastMessage, onMediaRoomTerminationBroadcast
        )
    }

    override suspend fun closeConsumers(peers: List<String>) {
        // Selects the consumers owned by any of the given peers and closes them in one call; the
        // peers are removed from the activated set so consumePeer can consume them again.
        val streamsToClose = hiveUtils.consumers.filterValues {
            peers.contains(it.peerId)
        }
        val consumersToClose = streamsToClose.values.map { it.id }
        peers.forEach { activatedProducingPeerIds.remove(it) }
        hiveUtils.closeConsumers(consumersToClose)
    }

    override suspend fun consumePeer(producingPeerId: String, force: Boolean?) {
        // An already activated peer is skipped unless force is true.
        if (activatedProducingPeerIds.contains(producingPeerId)) if (!force!!) {
            logger.info("HiveController: Not creating consumer for peerId = $producingPeerId")
            return
        }
        try {
            // The peer is marked activated only after consumePeer returns; a failure is logged and
            // swallowed, so a later call retries.
            hiveUtils.consumePeer(producingPeerId)
            activatedProducingPeerIds.add(producingPeerId)
        } catch (e: Exception) {
            logger.info("HiveController: consumePeer failed $e")
        }
    }
    // endregion

    // region Public Methods
    override fun leaveRoom() {
        // Only clears the flag: transports and consumers stay, and the listeners that do not check
        // roomJoined keep acting.
        roomJoined = false
    }

    override suspend fun kickPeer(peerId: String): Boolean {
        return hiveUtils.sfuSocketHandler.kickPeer(peerId)
    }

    override suspend fun kickAll(): Boolean {
        return hiveUtils.sfuSocketHandler.kickAll()
    }

    suspend fun broadcastMessage(type: String, payload: JsonObject) {
        socketHandler.broadcastMessage(type, payload)
    }
    // endregion

    // region Peer Management
    suspend fun activatePeer(peerId: String, force: Boolean? = false) {
        logger.info("HiveDebug: in activate peer")
        val producers = peerProducers.filter { it.peerId == peerId }
        if (producers.isEmpty()) {
            logger.info("HiveUtils: activatePeer $peerId: Not an active peer")
            return
        }
        if(force==true) {
            hiveUtils.consumePeer(peerId)
            return
        }
        val consumerIds = mutableListOf<String>()
        producers.forEach {
            val consumerId = hiveUtils.producerIdToConsumerIdMap[it.producerId] ?: run {
                hiveUtils.consumePeer(peerId)
                return
            }
            val consumer = hiveUtils.consumers[consumerId]
            // Example: the producer is not paused but its consumer is paused, so the consumer is
            // queued for resume; a consumer paused because its producer is paused stays paused.
            if (consumer != null && !it.paused && consumer.paused) {
                consumerIds.add(consumerId)
            }
        }
        consumerIds.forEach { hiveUtils.handleResumeConsumer(it) }
    }

    /**
     * Releases a peer's camera video by closing its consumer, not pausing it, so a later
     * activatePeer finds no consumer id and consumes the peer again.
     */
    suspend fun deactivatePeer(peerId: String) {
        val producers = peerProducers.filter { it.peerId == peerId }
        logger.info("HiveUtils: deactivatePeer $peerId")
        // Any audio or screen-share producer is skipped. Producers listed after it are still
        // handled.
        producers.forEach {
            if (it.kind == "audio") {
                logger.info("HiveUtils: We don't want to pause audio or screenshare")
                // An audio producer is skipped here, and the loop goes on to the video producers
                // of this peer.
                return@forEach
            }
            if (it.kind == "video" && it.screenShare == true) {
                logger.info("HiveUtils: We don't want to pause audio or screenshare")
                return@forEach
            }
            val consumerId = hiveUtils.producerIdToConsumerIdMap[it.producerId]
            if (consumerId == null) {
                logger.info("HiveUtils: Consumer not found in deactivate producers ${it.producerId}")
                return
            }
            hiveUtils.closeConsumer(consumerId)
            // The peer leaves the activated set so consumePeer will not skip it later.
            activatedProducingPeerIds.remove(peerId)
        }
    }
    /**
     * Rebuilds one transport after it fails. For the receive side, it drops all consumers and
     * refreshes the grid so visible peers are consumed again; for the send side, it recreates
     * producers with fresh tracks. It does nothing while a first join is in progress and not yet
     * joined.
     */
    override suspend fun reconnectTransport(transport: HiveTransport) {
        if (!roomJoined && roomJoiningInProgress) return
        // ICE servers are fetched before the old transport is closed, so a failing fetch leaves
        // the old transport open.
        val iceServers = controllerContainer.apiClient.getICEServers().iceServers
        transport.close()
        if (transport.direction != RtpTransceiverDirection.SendOnly) {
            hiveUtils.cleanupConsumers(null)
            hiveUtils.createWebRtcTransportRecv(null, iceServers)
            // Cleared because every consumer was dropped; otherwise consumePeer would skip the
            // peers as already activated.
            activatedProducingPeerIds = mutableSetOf()
            controllerContainer.participantController.refreshGridParticipantsHive(true)
        } else {
            hiveUtils.createWebRtcTransportProd(null, iceServers)
            logger.info("HiveUtils: Transport connected now need to start creating producers")
            val videoTrack = if (controllerContainer.selfController.self._videoEnabled) controllerContainer.platformUtilsProvider.mediaUtils.getVideoTrack() else null
            // Passes the current camera track, or null when video is off.
            hiveUtils.resetVideoProducers(videoTrack, null)
            hiveUtils.removeProducer(ProducerType.MIC.toString(), false)
            // The old mic producer is removed and a new one is shared from a fresh track, then
            // paused if self audio is off, so the mute state carries over.
            val mic = controllerContainer.platformUtilsProvider.mediaUtils.createAudioTrack()
            hiveUtils.shareMic(mic)
            if (!controllerContainer.selfController.self._audioEnabled) hiveUtils.pauseMic()
        }
    }
    // endregion

    // region Private Helpers
    private suspend fun handleHiveInternalEvents() {
        // Events are handled one at a time in coroutineScope, so a long rejoin delays any
        // transport reconnect queued behind it.
        hiveUtils.observerFlow.onEach {
            when (it.eventName) {
                "reconnect_transport" -> {
                    val transport = it.data as HiveTransport
                    try {
                        transportMutex.withLock {
                            reconnectTransport(transport)
                        }
                        logger.info("HiveController: Transport reconnected ${transport.id}")
                    } catch (ex: Exception) {
                        logger.info("HiveController: Error on reconnecting transports: $ex")
                    }
                }
                "rejoin" -> {
                    // A missing flag counts as non-forced; a forced rejoin bypasses both the count
                    // limit and the in-progress check.
                    val force: Boolean = (it.data as Boolean?) ?: false
                    if (totalRejoinCount > 3 && !force) {
                        DyteLogger.warn("HiveController: cannot rejoin more already rejoined 3 times")
                        return@onEach
                    }
                    if (roomJoiningInProgress && !force) {
                        DyteLogger.warn("HiveController: room joining in progress, cannot start rejoining")
                        return@onEach
                    }
                    // The count goes up before reJoinRoom, so a rejoin that the 5-second throttle
                    // drops still uses up an attempt.
                    totalRejoinCount++
                    DyteLogger.warn(
                        message = "HiveController: rejoining the room because transports are failing or media hub is closed", attr = mapOf(
                            "rejoinCount" to totalRejoinCount.toString(),
                            "force" to force.toString(),
                        )
                    )
                    reJoinRoom()
                }
            }
        }.launchIn(coroutineScope)
    }

    /**
     * Replaces the producer records and the activated set with empty ones; consumers held by
     * hiveUtils are not touched here.
     */
    private fun reset() {
        peerProducers = mutableListOf()
        activatedProducingPeerIds = mutableSetOf()
    }

    /**
     * Does nothing for this controller; producers are created in completeJoinRoom and
     * createProducers.
     */
    override suspend fun connectToMediaProduction() {}

    /**
     * Runs only if the room was joined before: it refreshes tracks and repeats the full join,
     * waitlist check included.
     */
    override fun connectMedia() {
        if (controllerContainer.selfController._roomJoined) {
            coroutineScope.launch {
                controllerContainer.sfuUtils.refreshTracks()
                joinRoom()
            }
        }
    }

    /**
     * Bookkeeping is reset right away, while cleanup of consumers, producers and transport runs
     * later in coroutineScope; video views are destroyed without waiting for that cleanup.
     */
    override fun disconnectMedia() {
        if (controllerContainer.selfController._roomJoined) {
            reset()
            coroutineScope.launch {
                controllerContainer.sfuUtils.cleanupConsumers()
                controllerContainer.sfuUtils.cleanupProducers()
                controllerContainer.sfuUtils.cleanupTransport()
            }
            controllerContainer.platformUtilsProvider.videoUtils.destroyAll()
        }
    }

    override fun connectToRoomNode() {
        super<InternalEvents>.connectToRoomNode()
        // The join runs in coroutineScope, so this method returns before the room is joined.
        coroutineScope.launch {
            joinRoom()
        }
    }

    /**
     * Publishes mic and camera under the same permission and config checks as completeJoinRoom,
     * without requiring ON_STAGE for video; the work is launched and not awaited.
     */
    override fun createProducers() {
        val meetingConfig = controllerContainer.metaController.meetingConfig
        coroutineScope.launch {
            if (controllerContainer.selfController.canPublishAudio() && meetingConfig.enableAudio && controllerContainer.selfController.self.audioEnabled) {
                DyteLogger.info(
                    message = "HiveController: shareMic"
                )
                val audioTrack =
                    controllerContainer.platformUtilsProvider.mediaUtils.createAudioTrack()!!
                audioTrack.enabled = true
                hiveUtils.shareMic(audioTrack)
            }

            if (controllerContainer.selfController.canPublishVideo() && controllerContainer.selfController.self._videoEnabled && meetingConfig.enableVideo) {
                DyteLogger.info( "HiveController: shareCam")
                val videoTrack = controllerContainer.platformUtilsProvider.mediaUtils.getVideoTrack()!!
                videoTrack.enabled = true
                hiveUtils.shareCam(videoTrack)
            }
        }
    }

    override fun closeProducers() {
        super<InternalEvents>.closeProducers()
        coroutineScope.launch{
            // Cleans up all producers, passing "leave_stage" to the cleanup.
            hiveUtils.cleanupProducers("leave_stage")
        }
    }

    /**
     * Fetches room info and stores the creation time as an ISO-8601 string with milliseconds; it
     * returns Failure instead of throwing.
     */
    private suspend fun loadMeetingStartedTimestamp(): Result<Unit, Exception> {
        return try {
            val responseBytes = socketService.requestResponse(SocketServiceUtils.RoomEvent.GET_ROOM_INFO.id, null)
                ?: throw Exception("GET_ROOM_INFO response is null")

            val room = RoomInfoResponse.ADAPTER.decode(responseBytes).room
                ?: throw Exception("GET_ROOM_INFO room field is null")

            // created_at is in seconds
            val timestampMs = room.created_at * 1000
            // Because the value is whole seconds, Instant.toString has no fractional part and ends
            // in "Z"; the replace inserts ".000" before it, so the string always carries three
            // fraction digits.
            val parsed = Instant.fromEpochMilliseconds(timestampMs)
                .toString()
                .replace("Z", ".000Z")
            controllerContainer.metaController.setMeetingStartedTimestamp(parsed)
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Adapts the protobuf join response into the WebSocketJoinRoomModel that
     * participantController.handleRoomJoined takes, adding stage status for self and each
     * participant.
     */
    private fun createOldJoinRoomModel(
        peerJoinCompleteResponse: PeerJoinCompleteResponse,
        roomStageState: RoomStageState?
    ): WebSocketJoinRoomModel {
        // Self stage status is looked up by user id; with no stage state, it is OFF_STAGE.
        val selfStatus = roomStageState
            ?.getParticipantWebSocketStageStatus(controllerContainer.selfController.self.userId)
            ?: WebSocketStageStatus.OFF_STAGE
        return WebSocketJoinRoomModel(
            peers = peerJoinCompleteResponse.participants.map { participant ->
                participant.toWebSocketMeetingPeerUser(
                    roomStageState = roomStageState
                )
            },
            stageStatus = selfStatus
        )
    }

    companion object {
        /**
         * Flags and metadata are always defaults, and stage status comes from the stage lists only
         * when both the stage state and the user id are present.
         */
        private fun RoomParticipants.toWebSocketMeetingPeerUser(
            roomStageState: RoomStageState?
        ) = WebSocketMeetingPeerUser(
            id = peer_id,
            userId = user_id.orEmpty(),
            name = display_name,
            flags = MeetingPeerFlags(),
            participantMetadata = MeetingPeerMetadata(),
            stageStatus = if (roomStageState != null && user_id != null) {
                roomStageState.getParticipantWebSocketStageStatus(user_id)
            } else {
                WebSocketStageStatus.OFF_STAGE
            },
        )

        /**
         * Stage lists are checked in order of precedence. Example: a user id in both
         * approvedStagePeerIds and requestStagePeerIds gives ACCEPTED_TO_JOIN_STAGE, and an id in
         * no list gives OFF_STAGE.
         */
        private fun RoomStageState.getParticipantWebSocketStageStatus(
            participantUserId: String
        ): WebSocketStageStatus {
            return when {
                participantUserId in onStagePeerIds -> WebSocketStageStatus.ON_STAGE
                participantUserId in approvedStagePeerIds -> WebSocketStageStatus.ACCEPTED_TO_JOIN_STAGE
                participantUserId in requestStagePeerIds -> WebSocketStageStatus.REQUESTED_TO_JOIN_STAGE
                else -> WebSocketStageStatus.OFF_STAGE
            }
        }
    }
    // endregion
}
