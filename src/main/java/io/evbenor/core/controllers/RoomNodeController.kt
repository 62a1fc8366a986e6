/*
 * Drives the client's session with the room node: it connects the room socket, joins the room,
 * sets up the mediasoup send and receive transports, and then starts the other meeting
 * controllers. All join work runs on serialScope, so connect, join, media reconnects and teardown
 * are queued one after another rather than run at the same time. Each socket request follows the
 * same pattern: send a packet, parse the response through socketMessageResponseParser, then cast
 * the payload to the expected model. The results are kept in lateinit fields, and later steps need
 * them, so getRoomState and _joinRoom must run before either transport is created. The join
 * callbacks are stored once, and each one fires at most once on MainScope before it is cleared.
 */
package io.evbenor.core.controllers

import io.evbenor.core.Result
import io.evbenor.core.events.InternalEvents
import io.evbenor.core.media.IDyteMediaSoupUtils
import io.evbenor.core.models.DyteMeetingType
import io.evbenor.core.models.WaitListStatus
import io.evbenor.core.network.BaseApiService
import io.evbenor.core.network.models.IceServerData
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.socket.SocketMessageEventListener
import io.evbenor.core.socket.events.InboundMeetingEventType
import io.evbenor.core.socket.events.OutboundMeetingEventType
import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent
import io.evbenor.core.socket.events.payloadmodel.inbound.Device
import io.evbenor.core.socket.events.payloadmodel.outbound.CreateWebRTCTransportPayloadRequestModel
import io.evbenor.core.socket.events.payloadmodel.outbound.JoinRoomPayloadRequestModel
import io.evbenor.core.socket.events.payloadmodel.outbound.RouterCapabilitiesModel
import io.evbenor.core.socket.events.payloadmodel.outbound.WebRtcCreateTransportModel
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketJoinRoomModel
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketRoomStateModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class RoomNodeController(
    controllerContainer: IControllerContainer
) : BaseController(controllerContainer), IRoomNodeController, InternalEvents {

    /**
     * Checked with isInitialized before each transport is created, so a transport can still be
     * built when the background fetch started in init has not finished yet.
     */
    private lateinit var iceServers: List<IceServerData>

    private lateinit var webRtcCreateTransportModelProducer: WebRtcCreateTransportModel

    private lateinit var webRtcCreateTransportModelConsumer: WebRtcCreateTransportModel

    private lateinit var routerCapabilities: RouterCapabilitiesModel

    /**
     * Assigned by _joinRoom from the JOIN_ROOM response; reading it before a join has succeeded
     * throws UninitializedPropertyAccessException.
     */
    lateinit var joinRoom: WebSocketJoinRoomModel

    private lateinit var roomState: WebSocketRoomStateModel

    /**
     * Must be assigned in init before any outbound packet that carries a payload is encoded.
     */
    private lateinit var jsonParser: Json

    /**
     * Pending success callback from the first joinRoom call that passed one; it is cleared after
     * it fires or when leaveRoom runs.
     */
    private var onRoomJoined: (() -> Unit)? = null

    private var onRoomJoinFailed: (() -> Unit)? = null

    override fun connectToRoomNode() {
        super.connectToRoomNode()

        // Launch a coroutine within the serialScope
        serialScope.launch {
            // Connect to the room node socket service
            controllerContainer.roomNodeSocketService.connect()

            // Join the room
            joinRoom()
        }
    }

    override fun disconnectFromRoomNode() {
        super.disconnectFromRoomNode()
        // Blocks the calling thread until the queued serial work and these three steps finish. The
        // media session is left before the socket closes, and the joined flag and callbacks are
        // cleared last.
        runBlocking(serialScope.coroutineContext) {
            controllerContainer.sfuUtils.leaveCall()
            controllerContainer.roomNodeSocketService.disconnect()
            leaveRoom()
        }
    }

    override fun onWaitlistEntryRejected() {
        super.onWaitlistEntryRejected()
        // The pending failure callback is posted to the main thread and then cleared, so a later
        // join error cannot call it a second time.
        onRoomJoinFailed?.let {
            MainScope().launch(block = WaitlistRejectedNotifier(it))
            onRoomJoinFailed = null
        }
    }

    override fun init() {
        jsonParser = BaseApiService.json
        setupMediaListeners()

        controllerContainer.roomNodeSocketService.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_STARTED_PRESENTING,
            ConnectMediaAndUnmuteListener(this)
        )
        controllerContainer.roomNodeSocketService.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_STOPPED_PRESENTING,
            DisableMediaListener(this)
        )
        // A kick only clears the joined flag and the pending callbacks. Neither callback is
        // invoked, and the socket stays open.
        controllerContainer.roomNodeSocketService.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_KICKED,
            object : SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    leaveRoom()
                }
            }
        )

        // The fetch runs on the serial scope; transport creation fetches again if iceServers is
        // not assigned yet. getICEServers already maps failures to an empty list, so this catch only
        // handles errors outside that call.
        serialScope.launch {
            try {
                iceServers = getICEServers()
            } catch (e: Exception) {
                DyteLogger.error("RoomNodeController::init::ice_server_fetch_failed", e)
            }
        }
    }

    /**
     * Runs entirely inside the serial context, so it never overlaps a media reconnect queued by
     * setupMediaListeners. Any exception from the steps below, including the casts and the
     * failures thrown by _joinRoom and connectToMediaConsumption, goes to one catch that reports
     * the join as failed.
     */
    override suspend fun joinRoom(onRoomJoined: (() -> Unit)?, onRoomJoinFailed: (() -> Unit)?) {
        withContext(serialScope.coroutineContext) {
            DyteLogger.info("SelfController.joinRoom")
            // A callback is stored only if none is pending. A later call, such as a rejoin after
            // the waiting room, keeps the caller's original callbacks.
            if (this@RoomNodeController.onRoomJoined == null)
                this@RoomNodeController.onRoomJoined = onRoomJoined
            if (this@RoomNodeController.onRoomJoinFailed == null)
                this@RoomNodeController.onRoomJoinFailed = onRoomJoinFailed

            try {
                /// if I can produce either
                if (controllerContainer.selfController.self.shouldJoinMediaRoom()) {
                    getRoomState()
                    _joinRoom()
                    // A waitlisted join returns here with the callbacks still stored, so a later
                    // successful join or onWaitlistEntryRejected can still deliver a result to the
                    // first caller.
                    if (controllerContainer.selfController.self.waitListStatus == WaitListStatus.WAITING)
                        return@withContext

                    // The receive transport is created before the send transport. Both take
                    // iceServers, fetched in init or, if not yet assigned, when a transport is
                    // created.
                    connectToMediaConsumption()
                    connectToMediaProduction()

                    DyteLogger.info("room state processed")
                    DyteLogger.info(
                        "can produce audio ? " + controllerContainer.selfController.canPublishAudio() + " } video ? " + controllerContainer.selfController.canPublishVideo()
                    )

                    // Tracks are read only from a mediasoup implementation; any other sfuUtils
                    // gives null for both.
                    val (audioTrack, videoTrack) = when (controllerContainer.sfuUtils) {
                        is IDyteMediaSoupUtils -> {
                            val openPairForTracks = (controllerContainer.sfuUtils as IDyteMediaSoupUtils).selfTrack
                            openPairForTracks?.first to openPairForTracks?.second
                        }

                        else -> null to null
                    }

                    controllerContainer.selfController.self._videoTrack = videoTrack

                    controllerContainer.selfController._roomJoined = true
                    // In a hive meeting the local audio is not unmuted through sfuUtils, but the
                    // room still receives the UN_MUTE_SELF_AUDIO event.
                    if (controllerContainer.selfController.self.audioEnabled) {
                        if (!controllerContainer.metaController.getIsHive())
                            controllerContainer.sfuUtils.unmuteSelfAudio()
                        controllerContainer.roomNodeSocketService.sendMessage(
                            OutboundMeetingEventType.UN_MUTE_SELF_AUDIO,
                            null
                        )
                    }

                    if (controllerContainer.metaController.meetingType == DyteMeetingType.LIVESTREAM)
                        controllerContainer.liveStreamController.loadData()

                    controllerContainer.eventController.triggerEvent(
                        DyteEventType.OnMeetingRoomJoined(controllerContainer.selfController.self)
                    )

                    controllerContainer.eventController.triggerEvent(DyteEventType.OnMetaUpdate)

                    DyteLogger.info("joined!")

                    if (controllerContainer.metaController.meetingType == DyteMeetingType.WEBINAR)
                        controllerContainer.stageController.join()

                    controllerContainer.pollsController.loadPolls()
                    controllerContainer.chatController.loadChatMessages()

                    controllerContainer.platformUtilsProvider.mediaUtils.routeAudioFromSpeakerphone()

                    // Loads the first participant page (index 0) once the join is complete.
                    controllerContainer.participantController.setPage(0)

                    this@RoomNodeController.onRoomJoined?.let {
                        MainScope().launch(block = JoinedCallbackNotifier(it))
                        this@RoomNodeController.onRoomJoined = null
                    }
                } else {
                    // Consume-only path: audio is routed to the speakerphone before any join step,
                    // even when the join later fails.
                    controllerContainer.platformUtilsProvider.mediaUtils.routeAudioFromSpeakerphone()
                    // A livestream viewer who cannot produce skips the room state, the room join
                    // and the receive transport. That viewer goes straight to loading polls and
                    // chat and to the joined events.
                    if (controllerContainer.metaController.meetingType != DyteMeetingType.LIVESTREAM) {
                        getRoomState()
                        _joinRoom()
                        if (controllerContainer.selfController.self.waitListStatus == WaitListStatus.WAITING)
                            return@withContext

                        controllerContainer.selfController._roomJoined = true
                        connectToMediaConsumption()
                        controllerContainer.participantController.handleRoomJoined(joinRoom)
                        controllerContainer.participantController.setPage(0)
                    }

                    // This repeats the waitlist check outside the block, so a livestream viewer
                    // whose status is already WAITING also stops before loading data.
                    if (controllerContainer.selfController.self.waitListStatus == WaitListStatus.WAITING)
                        return@withContext

                    controllerContainer.pollsController.loadPolls()
                    controllerContainer.chatController.loadChatMessages()

                    controllerContainer.eventController.triggerEvent(
                        DyteEventType.OnMeetingRoomJoined(controllerContainer.selfController.self)
                    )

                    controllerContainer.eventController.triggerEvent(DyteEventType.OnMetaUpdate)

                    this@RoomNodeController.onRoomJoined?.let {
                        MainScope().launch(block = JoinedCallbackNotifier(it))
                        this@RoomNodeController.onRoomJoined = null
                    }
                }
            } catch (e: Exception) {
                DyteLogger.error("RoomNodeController::join_room_error", e)
                controllerContainer.eventController.triggerEvent(
                    DyteEventType.OnMeetingRoomJoinFailed(e)
                )
                this@RoomNodeController.onRoomJoinFailed?.let {
                    MainScope().launch(block = JoinFailedCallbackNotifier(it))
                    this@RoomNodeController.onRoomJoinFailed = null
                }
            }
        }
    }
    /**
     * Does not touch the socket or media. It only resets the state, dropping any pending callbacks
     * without calling them.
     */
    override fun leaveRoom() {
        controllerContainer.selfController._roomJoined = false
        onRoomJoinFailed = null
        onRoomJoined = null
    }

    /**
     * Never throws for a failed API call: the error is logged and an empty list is returned, so
     * the transports are then created without ICE servers.
     */
    private suspend fun getICEServers(): List<IceServerData> {
        return try {
            controllerContainer.apiClient.getICEServers().iceServers
        } catch (e: Exception) {
            DyteLogger.error("DyteLog: RoomNodeController::getICEServers::failed", e)
            listOf()
        }
    }

    /**
     * Reacts to internal connect and disconnect media events only while the user is in the room;
     * both events are ignored before a join and after leaveRoom.
     */
    private fun setupMediaListeners() {
        controllerContainer.internalEventEmitter.addListener(object :
            InternalEvents {
            override fun connectMedia() {
                if (controllerContainer.selfController._roomJoined) {
                    // Existing video renderers are destroyed first. The media reconnect is then
                    // queued on the serial scope, behind any join still running.
                    controllerContainer.platformUtilsProvider.videoUtils.destroyAll()
                    serialScope.launch(block = ConnectMediaJoiner(this@RoomNodeController))
                }
            }

            override fun disconnectMedia() {
                if (controllerContainer.selfController._roomJoined) {
                    // The disconnect is only queued here, so destroyAll runs right away, before
                    // the queued disconnect work has started.
                    serialScope.launch(block = DisconnectMediaLambda(this@RoomNodeController))
                    controllerContainer.platformUtilsProvider.videoUtils.destroyAll()
                }
            }
        })
    }

    /**
     * Creates the send transport (producing = true, consuming = false). If the result is not a
     * success, the transport is not set up, and unlike the receive side nothing is thrown.
     */
    override suspend fun connectToMediaProduction() {
        val result = controllerContainer.roomNodeSocketService.sendPacket(
            OutboundMeetingEventType.CREATE_WEB_RTC_TRANSPORT,
            jsonParser.encodeToJsonElement(
                CreateWebRTCTransportPayloadRequestModel.serializer(),
                CreateWebRTCTransportPayloadRequestModel(
                    forceTcp = false,
                    producing = true,
                    consuming = false,
                )
            )
        )

        if (result is Result.Success) {
            val rawResponse = result.value

            val socketResponse =
                controllerContainer.socketMessageResponseParser.parseResponse(rawResponse)

            // If the payload is not a WebRtcCreateTransportModel, the cast throws
            // ClassCastException, which joinRoom's catch reports as a join failure.
            webRtcCreateTransportModelProducer =
                socketResponse.payload as WebRtcCreateTransportModel

            if (!::iceServers.isInitialized) iceServers = getICEServers()
            // A safe cast: with an SFU implementation other than mediasoup, the transport response
            // is stored but no local transport is created.
            val sfuUtils = controllerContainer.sfuUtils as? IDyteMediaSoupUtils
            sfuUtils?.createWebRtcTransportProd(webRtcCreateTransportModelProducer, iceServers)

            DyteLogger.info("created produce transport")
        }
    }

    /**
     * Requires routerCapabilities, which only _joinRoom assigns. Calling this first throws
     * UninitializedPropertyAccessException before any packet is sent.
     */
    private suspend fun connectToMediaConsumption() {
        val sfuUtils = controllerContainer.sfuUtils as? IDyteMediaSoupUtils

        // The router RTP capabilities are loaded into the mediasoup device before the receive
        // transport is created from the server's parameters.
        sfuUtils?.loadRouterRtpCapabilities(routerCapabilities)

        val result = controllerContainer.roomNodeSocketService.sendPacket(
            OutboundMeetingEventType.CREATE_WEB_RTC_TRANSPORT,
            jsonParser.encodeToJsonElement(
                CreateWebRTCTransportPayloadRequestModel.serializer(),
                CreateWebRTCTransportPayloadRequestModel(
                    forceTcp = false,
                    producing = false,
                    consuming = true,
                )
            )
        )

        if (result is Result.Success) {
            val rawResponse = result.value

            val socketResponse =
                controllerContainer.socketMessageResponseParser.parseResponse(rawResponse)

            webRtcCreateTransportModelConsumer =
                socketResponse.payload as WebRtcCreateTransportModel

            // sfuUtils is read again after the suspending sendPacket call, so the implementation
            // present at that moment is used.
            val updatedSfuUtils = controllerContainer.sfuUtils as? IDyteMediaSoupUtils

            if (!::iceServers.isInitialized) iceServers = getICEServers()
            updatedSfuUtils?.createWebRtcTransportRecv(webRtcCreateTransportModelConsumer, iceServers)

            DyteLogger.info("created receive transport")
        } else if (result is Result.Failure) {
            DyteLogger.info("receive transport creation got failed")
            throw Exception("Failed to create receive transport")
        }
    }

    /**
     * If the request fails, nothing is thrown and roomState stays unassigned, so the join
     * continues without a room state.
     */
    private suspend fun getRoomState() {
        val result = controllerContainer.roomNodeSocketService.sendPacket(
            OutboundMeetingEventType.GET_ROOM_STATE,
            null
        )

        if (result is Result.Success) {
            val rawResponse = result.value

            val socketResponse =
                controllerContainer.socketMessageResponseParser.parseResponse(rawResponse)

            roomState = socketResponse.payload as WebSocketRoomStateModel

            DyteLogger.info("room state received")

            // A blank room UUID is not passed on, so the chat controller keeps whatever UUID it
            // had before.
            if (roomState.roomState.roomUUID.isNotBlank())
                controllerContainer.chatController.setRoomUUID(roomState.roomState.roomUUID)

            controllerContainer.participantController.handleRoomState(roomState)
        }
    }

    /**
     * Makes two requests in order: first the router capabilities, which are also needed by the
     * receive transport, and then JOIN_ROOM with those capabilities. A failed request at either
     * step throws, which aborts joinRoom.
     */
    private suspend  fun _joinRoom() {
        val getRouterCapabilitiesResult = controllerContainer.roomNodeSocketService.sendPacket(
            OutboundMeetingEventType.GET_ROUTER_RTP_CAPABILITIES,
            null
        )

        if (getRouterCapabilitiesResult is Result.Success) {
            val rawResponse = getRouterCapabilitiesResult.value

            val socketResponse =
                controllerContainer.socketMessageResponseParser.parseResponse(rawResponse)

            routerCapabilities = socketResponse.payload as RouterCapabilitiesModel

            DyteLogger.info("received and processed router capabilities")

            val joinRoomPayloadRequestModel =
                JoinRoomPayloadRequestModel().apply {
                    device = Device(
                        osName = controllerContainer.platformUtilsProvider.platformUtils.osName,
                        osVersionName = controllerContainer.platformUtilsProvider.platformUtils.osVersion
                    )
                }

            joinRoomPayloadRequestModel.apply {
                displayName = controllerContainer.selfController.self.name
                // The server is told the inverse of the local audio state; for example,
                // audioEnabled = false is sent as audioMuted = true.
                audioMuted = !controllerContainer.selfController.self.audioEnabled
                rtpCapabilities = routerCapabilities
            }

            val result = controllerContainer.roomNodeSocketService.sendPacket(
                OutboundMeetingEventType.JOIN_ROOM,
                jsonParser.encodeToJsonElement(
                    JoinRoomPayloadRequestModel.serializer(),
                    joinRoomPayloadRequestModel
                )
            )

            if (result is Result.Success) {
                val rawJoinRoomResponse = result.value

                val socketResponseModel =
                    controllerContainer.socketMessageResponseParser.parseResponse(
                        rawJoinRoomResponse
                    )

                joinRoom = socketResponseModel.payload as WebSocketJoinRoomModel

                DyteLogger.info("join room done! -> $joinRoom")

                // A waitlisted response only sets the status to WAITING and notifies listeners.
                // The joined flag, the stage status and the participant list are left unchanged
                // until a later join.
                if (joinRoom.waitlisted) {
                    DyteLogger.info("aww snap, I'm in waiting room!")
                    controllerContainer.selfController.self._waitListStatus =
                        WaitListStatus.WAITING
                    controllerContainer.selfController.emitEvent(JoinRoomWaitingListener)
                } else {
                    controllerContainer.selfController._roomJoined = true
                    controllerContainer.selfController.self._stageStatus =
                        StageStatus.fromWebsocketStageStatus(joinRoom.stageStatus)
                    controllerContainer.participantController.handleRoomJoined(joinRoom)
                    // Emitted after the participant list is updated, so internal listeners see the
                    // joined participants.
                    controllerContainer.internalEventEmitter.emitEvent(RoomJoinedEmitter(this))

                    val startedAt = joinRoom.startedAt
                    // When the response has no start time, the meeting start timestamp is not
                    // updated and only a warning is logged.
                    if (startedAt != null) {
                        controllerContainer.metaController.setMeetingStartedTimestamp(
                            startedAt
                        )
                    } else {
                        DyteLogger.warn("RoomNode::joinRoom::started at time is null")
                    }
                }
            } else if (result is Result.Failure) {
                DyteLogger.info("Not able to fetch Join room response.")
                throw Exception("Failed to send JOIN_ROOM to Room node")
            }
        } else if (getRouterCapabilitiesResult is Result.Failure) {
            DyteLogger.info("Not able to fetch Router Capabilities")
            throw Exception("Failed to fetch router capabilities")
        }
    }
}
