/*
 * Keeps the meeting's participant lists and its paged grid of active participants in step with
 * room socket events, and passes the changes on to listeners. The init block picks the inbound
 * subscriptions by meeting type, and each handler updates joinedParticipants, activeParticipants
 * and hiddenParticipants. It then notifies room-level listeners through emitEvent and
 * per-participant listeners through dispatchParticipantUpdate. Grid changes from setPage,
 * onSelectedPeers and refreshGridParticipantsHive all end in processNewPage or
 * updateActiveParticipantsHiveNode, which rewrite activeParticipants and, in a Hive meeting, tell
 * HiveController which peers to activate or deactivate. selfParticipant and waitlistController are
 * lateinit and read by nearly every handler, so they must be assigned before any event arrives,
 * and emitEvent drops events until self has joined the room.
 */
package io.evbenor.core.controllers

import io.evbenor.core.VideoView
import io.evbenor.core.events.EventEmitter
import io.evbenor.core.events.InternalEvents
import io.evbenor.core.feat.DyteMeetingParticipant
import io.evbenor.core.host.IHostController
import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.listeners.DyteParticipantUpdateListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.models.DyteMeetingType
import io.evbenor.core.models.DyteParticipant
import io.evbenor.core.models.DyteRoomParticipants
import io.evbenor.core.models.DyteScreenShareMeetingParticipant
import io.evbenor.core.models.DyteSelectedPeers
import io.evbenor.core.models.DyteSelfParticipant
import io.evbenor.core.network.info.ParticipantInfo
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.platform.IDyteVideoUtils
import io.evbenor.core.room.RoomPeerInfo
import io.evbenor.core.room.RoomSocketEvent
import io.evbenor.core.room.RoomSocketHandler
import io.evbenor.core.socket.RoomNodeSocketService
import io.evbenor.core.socket.SocketMessageEventListener
import io.evbenor.core.socket.events.InboundMeetingEventType
import io.evbenor.core.socket.events.OutboundMeetingEventType
import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent
import io.evbenor.core.socket.events.payloadmodel.inbound.MeetingPeerFlags
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketActiveSpeakerModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketConsumerClosedModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketConsumerResumedModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketGetPageModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketMeetingPeerUser
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPeerLeftModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPeerMuteModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPeerPinnedModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketSelectedPeersModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketStageStatus
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketJoinRoomModel
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketRoomStateModel
import io.evbenor.core.socket.socketservice.ISockratesSocketService
import io.evbenor.core.socket.socketservice.SocketServiceEventListener
import io.evbenor.core.socket.socketservice.SocketServiceUtils
import io.evbenor.core.utils.DyteUtils
import io.evbenor.core.utils.ReadHeavyMutableList
import io.evbenor.core.utils.WriteHeavyMutableList
import io.evbenor.core.waitingroom.BaseWaitlistController
import io.evbenor.webrtc.VideoStreamTrack

import kotlin.math.ceil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

import socket.room.AddedParticipant
import socket.room.GetAllAddedParticipantsResponse
import socket.room.PeerInfoResponse

/**
 * isHiveMeeting selects between two grid flows: in one, grid membership is computed here and
 * pushed to HiveController through activatePeer and deactivatePeer; in the other, the server sends
 * selected peers and pages over socketController and this class only mirrors them.
 */
class ParticipantController(
    private val mediaSoupController: MediaSoupController?,
    private val isHiveMeeting: Boolean,
    private val participantInfo: ParticipantInfo,
    private val videoUtils: IDyteVideoUtils?,
    private val socketController: RoomNodeSocketService,
    private val hostController: IHostController,
    internal val roomNodeController: IRoomNodeController?,
    private val scope: CoroutineScope,
    private val flutterNotifier: IEventController,
    private val meetingType: DyteMeetingType,
    private val socketService: ISockratesSocketService?,
    private val roomSocketHandler: RoomSocketHandler,
) : EventEmitter<DyteParticipantEventsListener>(),
    IParticipantController,
    InternalEvents {

    /**
     * Must be assigned before any socket handler, emitEvent or grid method runs; reading a
     * lateinit property before assignment throws UninitializedPropertyAccessException.
     */
    internal lateinit var selfParticipant: DyteSelfParticipant
    /**
     * Set by onActiveSpeaker even when the id matches no joined participant, and set back to null
     * by onNoActiveSpeaker.
     */
    internal var activeSpeakerId: String? = null
    /**
     * Holds at most one id; onPinPeer stores it before looking the peer up, so it can name a peer
     * that has not joined, in which case pinnedParticipant is null.
     */
    private var pinnedParticipantId: String? = null
    /**
     * Written only by setPage in the non-Hive branch; while it is non-zero, onSelectedPeers
     * ignores the server's selected-peer pushes.
     */
    private var requestedPageNumber = 0
    /**
     * Keyed by participant id; addParticipantUpdateListener stores a freshly built list,
     * removeParticipantUpdateListener edits the stored list in place, and
     * removeParticipantUpdateListeners swaps in an empty one.
     */
    private val participantUpdateListeners =
        HashMap<String, ArrayList<DyteParticipantUpdateListener>>()
    /**
     * Self plus every visible peer, each id at most once; order matters because setPage in a Hive
     * meeting slices this list by index to build pages.
     */
    internal val joinedParticipants = WriteHeavyMutableList<DyteJoinedMeetingParticipant>()
    /**
     * The participants shown on the current grid page, in slot order; processNewPage puts incoming
     * peers into the slots of outgoing ones so tiles that stay do not move.
     */
    internal val activeParticipants = ReadHeavyMutableList<DyteJoinedMeetingParticipant>()
    /**
     * Peers flagged hidden or recorder (other than self); they never reach joinedParticipants and
     * leave only through onPeerLeft.
     */
    private val hiddenParticipants = ReadHeavyMutableList<DyteJoinedMeetingParticipant>()
    /**
     * Filled only by refreshAllParticipants in the chat flow, which replaces the whole content
     * each time.
     */
    internal val _allParticipants = mutableListOf<DyteParticipant>()
    /**
     * Ids that activatePeer has already been called for; compared with each new selection so only
     * the differences are sent to HiveController.
     */
    override var currentActiveGridParticipantsHive: Set<String> = mutableSetOf<String>()
    /**
     * Priorities recorded by updateActiveParticipantsWithPriorities: positive ones follow the
     * server's order and negative ones mark compulsory peers.
     */
    private val selectedPeers = DyteSelectedPeers()
    /**
     * Replaced only inside updatePageCount, so the page number and navigation flags always come
     * from the same computation.
     */
    override var gridPagesInfo = GridInfo(0, 0, false, false)
        private set
    /**
     * Read by emitEvent and triggerOnUpdate to build DyteRoomParticipants, so it has to be
     * assigned before the first event is emitted.
     */
    internal lateinit var waitlistController: BaseWaitlistController
    /**
     * Per-participant listener callbacks are launched here, separate from the bookkeeping that
     * runs on scope.
     */
    private val mainScope = MainScope()

    /**
     * Peer info that arrives before the matching peer-joined event; filled by
     * handleRoomSocketServiceEvent and cacheHiveRoomPeersInfo, and each entry is removed the first
     * time getHiveJoinedMeetingParticipant uses it.
     */
    private val hivePeerInfoCacheMap = mutableMapOf<String, RoomPeerInfo>()

    /**
     * Runs during construction, before the lateinit fields can be assigned, so no registered
     * handler may fire until the owner has set them.
     */
    init {
        // CHAT meeting participant has different flow
        if (meetingType == DyteMeetingType.CHAT) {
            subscribeToChatRoomEvents()
        } else {
            // Each handler registered below casts the payload to the model for its event type, so
            // a payload of another type throws ClassCastException inside that handler.
            subscribeToMeetingRoomEvents()
        }
    }

    /**
     * Recomputed on every read from joinedParticipants and wraps each sharer in a new object, so
     * two reads never return the same instances.
     */
    internal val screenshareParticipants: List<DyteScreenShareMeetingParticipant>
        get() {
            return joinedParticipants
                .filter { participant -> participant.screenShareTrack != null }
                .map { DyteScreenShareMeetingParticipant.fromJoinedParticipant(it) }
        }

    /**
     * Null when nothing is pinned or the pinned id is not among the joined participants.
     */
    internal val pinnedParticipant
        get() = joinedParticipants.find { it.id == pinnedParticipantId }

    override val allParticipants: List<DyteParticipant>
        get() = _allParticipants

    override val currentPageNumber: Int
        get() = gridPagesInfo.currentPageNumber

    /**
     * Clears only the per-participant update listeners; listeners registered through the
     * EventEmitter base are not touched here.
     */
    internal fun releaseListeners() {
        participantUpdateListeners.clear()
    }

    private fun subscribeToMeetingRoomEvents() {
        socketController.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_PEER_JOINED,
            object :
                SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    this@ParticipantController.onPeerJoined(
                        event.payload as WebSocketMeetingPeerUser,
                    )
                }
            },
        )
        socketController.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_PEER_LEFT,
            object :
                SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    this@ParticipantController.onPeerLeft(event.payload as WebSocketPeerLeftModel)
                }
            },
        )
        socketController.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_SELECTED_PEERS,
            object :
                SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    this@ParticipantController.onSelectedPeers(
                        event.payload as WebSocketSelectedPeersModel,
                    )
                }
            },
        )
        socketController.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_PEER_PINNED,
            object :
                SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    this@ParticipantController.onPinPeer(
                        (event.payload as WebSocketPeerPinnedModel).peerId,
                    )
                }
            },
        )
        socketController.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_ACTIVE_SPEAKER,
            object :
                SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    this@ParticipantController.onActiveSpeaker(
                        (event.payload as WebSocketActiveSpeakerModel).peerId,
                    )
                }
            },
        )
        socketController.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_NO_ACTIVE_SPEAKER,
            object :
                SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    this@ParticipantController.onNoActiveSpeaker()
                }
            },
        )
        socketController.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_PEER_MUTED,
            object :
                SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    this@ParticipantController.onPeerAudioMuted(event.payload as WebSocketPeerMuteModel)
                }
            },
        )
        socketController.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_PEER_UNMUTED,
            object :
                SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    this@ParticipantController.onPeerAudioUnmuted(event.payload as WebSocketPeerMuteModel)
                }
            },
        )
        socketController.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_PAUSE_CONSUMER,
            object :
                SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    // A paused video consumer is handled the same way as a closed one;
                    // onPeerVideoUnmuted is not registered in this method.
                    this@ParticipantController.onPeerVideoMuted(event.payload as WebSocketConsumerClosedModel)
                }
            },
        )
        socketController.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_CLOSE_CONSUMER,
            object :
                SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    this@ParticipantController.onPeerVideoMuted(event.payload as WebSocketConsumerClosedModel)
                }
            },
        )
        socketController.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_REMOVED_FROM_STAGE,
            object :
                SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    // Changes self's stage status without emitting anything; the new value only
                    // affects later grid decisions in processNewPage, onSelectedPeers and
                    // refreshGridParticipantsHive.
                    selfParticipant._stageStatus = StageStatus.OFF_STAGE
                }
            },
        )
        socketController.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_STARTED_PRESENTING,
            object :
                SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    selfParticipant._stageStatus = StageStatus.ON_STAGE
                }
            },
        )
        // The flow is collected on scope until that scope is cancelled; only JoinRoom events are
        // used, to fill hivePeerInfoCacheMap ahead of peer-joined events.
        roomSocketHandler.roomEvents.onEach {
            handleRoomSocketServiceEvent(it)
        }.launchIn(scope)
    }

    /**
     * In the chat flow only JOIN_ROOM is subscribed; the callback cannot suspend, so each event is
     * handed to a coroutine on scope.
     */
    private fun subscribeToChatRoomEvents() {
        socketService?.subscribe(
            SocketServiceUtils.RoomEvent.JOIN_ROOM.id,
            object : SocketServiceEventListener {
                override fun onEvent(event: Int, eventId: String, payload: ByteArray?) {
                    scope.launch {
                        handleSocketServiceEvent(event, payload)
                    }
                }
            },
        )
    }

    /**
     * error() throws IllegalStateException when no videoUtils was provided.
     */
    override fun getVideoView(dyteMeetingParticipant: DyteJoinedMeetingParticipant): VideoView {
        return this@ParticipantController.videoUtils?.getVideoView(dyteMeetingParticipant)
            ?: error("Failed to get videoView")
    }

    /**
     * The meeting-type check comes first, so a CHAT meeting fails with its own message even when
     * videoUtils is present.
     */
    override fun getScreenShareView(dyteMeetingParticipant: DyteJoinedMeetingParticipant): VideoView {
        if (!DyteUtils.getSupportsVideoProduction(meetingType)) {
            DyteLogger.error(
                "ParticipantController::getScreenShareView::cannot create screenShareView in a CHAT meeting",
            )
            error("ScreenShareView not available in CHAT meeting")
        }
        return this@ParticipantController.videoUtils?.getScreenShareView(
            dyteMeetingParticipant,
        ) ?: run {
            DyteLogger.error("ParticipantController::getScreenShareView::videoUtils is null")
            error("Failed to get screenShareView")
        }
    }

    /**
     * In a Hive meeting the participant is built from cached or freshly fetched peer info, which
     * can block the caller; otherwise it is built straight from the socket model.
     */
    internal fun onPeerJoined(meetingPeerUser: WebSocketMeetingPeerUser) {
        val joinedPeer =
            if (isHiveMeeting) {
                getHiveJoinedMeetingParticipant(meetingPeerUser)
            } else {
                WebSocketMeetingPeerUser.fromWebSocketMeetingPeerUser(
                    meetingPeerUser,
                    selfParticipant,
                    this,
                    hostController,
                )
            }

        // A recorder is kept out of the visible lists just like a hidden participant, except when
        // it is self.
        val hiddenOrRecorderExists =
            joinedPeer.flags.hiddenParticipant || joinedPeer.flags.recorder
        val isSelf = joinedPeer.id == selfParticipant.id

        // A duplicate join for an id already in the list is not added again, but the page count is
        // still recomputed and onParticipantJoin is still emitted.
        if (!hiddenOrRecorderExists || isSelf) {
            val existing = joinedParticipants.find { it.id == joinedPeer.id }
            if (existing == null) {
                joinedParticipants.add(joinedPeer)
            }
            updatePageCount()

            emitEvent { it.onParticipantJoin(joinedPeer) }

            // Checked after the add, so with maxParticipantsPerPage 6 a peer becomes active while
            // the joined count is at most 5; the sixth joined (self included) stays off the grid.
            // Hive meetings never add here and leave the grid to updateActiveParticipantsHiveNode.
            val canBecomeActive =
                joinedParticipants.size < participantInfo.presetInfo.gridInfo.maxParticipantsPerPage &&
                    !joinedPeer.flags.webinarHiddenParticipant &&
                    activeParticipants.find { it.id == joinedPeer.id } == null &&
                    !isHiveMeeting

            if (canBecomeActive) {
                activeParticipants.add(joinedPeer)
                emitEvent { it.onActiveParticipantsChanged(activeParticipants.toSafeList()) }
            }
        } else {
            // Not checked for duplicates and not announced to any listener.
            hiddenParticipants.add(joinedPeer)
        }
    }

    /**
     * The peer is looked up in the joined list first; the hidden list is searched only when it is
     * not there.
     */
    internal fun onPeerLeft(webSocketPeerLeftModel: WebSocketPeerLeftModel) {
        var wasHiddenParticipant = false
        var joinedParticipant: DyteJoinedMeetingParticipant? = null

        joinedParticipant =
            joinedParticipants.find { it.id == webSocketPeerLeftModel.id }

        if (joinedParticipant == null) {
            wasHiddenParticipant = hiddenParticipants.removeAll { it.id == webSocketPeerLeftModel.id }
        }
        var wasActive = false
        val id = joinedParticipant?.id
        // Taken before any removal and true only on page 0; it is used only to decide whether a
        // Hive grid must be refilled.
        if (id != null && id in activeParticipants.toSafeList().map { it.id }) {
            wasActive = currentPageNumber == 0
        }
        if (!wasHiddenParticipant) {
            joinedParticipant?.let { participant ->
                with(participant) {
                    // Screen share is ended before the peer is removed, so listeners still receive
                    // a participant that is in the joined list.
                    if (screenShareTrack != null) {
                        videoUtils?.destroyScreenShare(participant)
                        emitEvent { it.onScreenShareEnded(participant) }
                    }
                    // Inside with(participant), id is the leaving participant's id, so this branch
                    // runs only when the leaving peer is the pinned one; the unpin is announced
                    // before that peer is removed.
                    if (pinnedParticipantId != null &&
                        id == pinnedParticipantId
                    ) {
                        val pinParticipant =
                            joinedParticipants.find { p -> p.id == pinnedParticipantId }
                        this@ParticipantController.pinnedParticipantId = null
                        pinParticipant?.let { pinned ->
                            dispatchParticipantUpdate(pinned.id) {
                                it.onPinUpdated(isPinned = false)
                            }
                            emitEvent { it.onPinned(isPinned = false, participant = pinned) }
                        }
                    }

                    // this is the leaving participant here, because the block runs inside
                    // with(participant).
                    joinedParticipants.remove(this)
                    videoUtils?.destroyView(participant)
                    if (activeParticipants.removeAll { it.id == participant.id }) {
                        if (activeParticipants.isEmpty()) {
                            // When the last active tile is gone the grid steps back one page (page
                            // 2 becomes page 1) or reloads page 0; setPage suspends, so it runs in
                            // a coroutine and the active-change event comes from there instead.
                            scope.launch {
                                if (this@ParticipantController.currentPageNumber > 0) {
                                    setPage(this@ParticipantController.currentPageNumber - 1)
                                } else {
                                    setPage(0)
                                }
                            }
                        } else {
                            emitEvent { it.onActiveParticipantsChanged(activeParticipants.toSafeList()) }
                        }
                    }
                    // Runs even when the peer was not active, because the page count depends on
                    // the number of joined participants.
                    updatePageCount()
                    emitEvent { it.onParticipantLeave(participant) }
                }
            }
        }
        // A Hive grid is rebuilt only when the peer was on page 0 and active; a peer on another
        // page leaves the grid untouched.
        if (isHiveMeeting) {
            if (wasActive) {
                scope.launch { refreshGridParticipantsHive(false) }
            }
        }
    }

    /**
     * With maxParticipantsPerPage 6: 6 joined gives 5 < 6 and one page; 7 joined gives ceil(7/6) +
     * 1 = 3; 13 joined gives ceil(13/6) + 1 = 4. Page 0 of 3 then has isNextPagePossible true and
     * isPreviousPagePossible false.
     */
    private fun updatePageCount(currentPageNumber: Int = gridPagesInfo.currentPageNumber) {
        val count = if (joinedParticipants.size - 1 < participantInfo.presetInfo.gridInfo.maxParticipantsPerPage) {
            1
        } else {
            ceil(
                joinedParticipants.size
                    .toFloat() / participantInfo.presetInfo.gridInfo.maxParticipantsPerPage,
            )
                .toInt() + 1
        }

        val updatedPageInfo = gridPagesInfo.copy(
            pageCount = count,
            currentPageNumber = currentPageNumber,
            isNextPagePossible = currentPageNumber < count - 1,
            isPreviousPagePossible = currentPageNumber > 0,
        )
        // GridInfo is used with copy, so it is a data class and this comparison checks field by
        // field; an unchanged result leaves the stored instance in place.
        if (updatedPageInfo != gridPagesInfo) {
            gridPagesInfo = updatedPageInfo
        }
    }

    /**
     * An unknown peer is logged and ignored; otherwise only that participant's own listeners hear
     * about the change, and no room-level event is emitted.
     */
    internal fun onPeerAudioMuted(webSocketPeerMuteModel: WebSocketPeerMuteModel) {
        val peerParticipant =
            joinedParticipants.find {
                it.id == webSocketPeerMuteModel.peerId
            }
        if (peerParticipant == null) {
            DyteLogger.warn(
                "ParticipantController::onPeerAudioMuted::joinedParticipant with peerId ${webSocketPeerMuteModel.peerId} not found",
            )
            return
        }
        peerParticipant._audioEnabled = false
        onAudioUpdate(peerParticipant)
    }

    /**
     * Mirrors onPeerAudioMuted with the flag set to true, under the same not-found rule.
     */
    internal fun onPeerAudioUnmuted(webSocketPeerMuteModel: WebSocketPeerMuteModel) {
        val peerParticipant =
            joinedParticipants.find {
                it.id == webSocketPeerMuteModel.peerId
            }
        if (peerParticipant == null) {
            DyteLogger.warn(
                "ParticipantController::onPeerAudioUnmuted::joinedParticipant with peerId ${webSocketPeerMuteModel.peerId} not found",
            )
            return
        }
        peerParticipant._audioEnabled = true
        onAudioUpdate(peerParticipant)
    }

    /**
     * In a Hive meeting the model id is compared directly with participant ids; otherwise it is a
     * consumer id that mediaSoupController maps to its owner and to whether it carries a screen
     * share.
     */
    fun onPeerVideoMuted(webSocketConsumerClosedModel: WebSocketConsumerClosedModel) {
        val consumerId = webSocketConsumerClosedModel.id
        if (isHiveMeeting) {
            val peerParticipant =
                joinedParticipants.find {
                    it.id == consumerId
                }
            if (peerParticipant == null) {
                DyteLogger.warn(
                    "ParticipantController::onPeerVideoMuted::joinedParticipant with peerId $consumerId not found",
                )
                return
            }
            peerParticipant._videoEnabled = false
            videoUtils?.destroyView(peerParticipant)

            onVideoUpdate(peerParticipant)
        } else {
            // Audio consumers end here; if mediaSoupController is null this check passes and the
            // missing appData below ends the call instead.
            if (this.mediaSoupController?.getConsumerType(consumerId) == "audio") {
                return
            }

            val appData =
                this.mediaSoupController?.getAppDataFromConsumerId(
                    consumerId,
                )
            if (appData == null) {
                DyteLogger.warn("ParticipantController::onPeerVideoMuted::appData for consumerId $consumerId not found")
                return
            }

            val peerId = appData.peerId
            val peerParticipant =
                joinedParticipants.find {
                    it.id == peerId
                }
            if (peerParticipant == null) {
                DyteLogger.warn("ParticipantController::onPeerVideoMuted::joinedParticipant with peerId $peerId not found")
                return
            }

            // A camera consumer turns video off and removes its view; a screen-share consumer
            // clears the share track and emits only the room-level onScreenShareEnded.
            if (!appData.screenShare) {
                peerParticipant._videoEnabled = false
                videoUtils?.destroyView(peerParticipant)
                onVideoUpdate(peerParticipant)
            } else {
                peerParticipant._screenShareTrack = null
                videoUtils?.destroyScreenShare(peerParticipant)
                emitEvent { it.onScreenShareEnded(peerParticipant) }
            }
        }
    }

    /**
     * Acts only in a Hive meeting and does not set a video track; in other meetings the call does
     * nothing.
     */
    fun onPeerVideoUnmuted(webSocketConsumerClosedModel: WebSocketConsumerResumedModel) {
        if (isHiveMeeting) {
            val peerParticipant =
                joinedParticipants.find {
                    it.id == webSocketConsumerClosedModel.id
                }
            if (peerParticipant == null) {
                DyteLogger.warn(
                    "ParticipantController::onPeerVideoUnmuted::joinedParticipant with peerId ${webSocketConsumerClosedModel.id} not found",
                )
                return
            }
            peerParticipant._videoEnabled = true
            onVideoUpdate(peerParticipant)
        }
    }

    /**
     * Takes the participant object directly, with no lookup in joinedParticipants, and removes its
     * view before notifying.
     */
    override fun onParticipantVideoMuted(participant: DyteJoinedMeetingParticipant) {
        participant._videoEnabled = false
        videoUtils?.destroyView(participant)
        onVideoUpdate(participant)
    }

    override fun onParticipantVideoUnmuted(
        participant: DyteJoinedMeetingParticipant,
        videoTrack: VideoStreamTrack,
    ) {
        // The track is assigned before the update is dispatched, so listeners that read it get the
        // new track.
        participant._videoEnabled = true
        participant._videoTrack = videoTrack
        onVideoUpdate(participant)
    }

    /**
     * A null id unpins the current peer, but only if that peer is still joined; otherwise
     * pinnedParticipantId keeps its value. A non-null id is stored even for a peer that has not
     * joined, and no unpin event is sent for a peer that was pinned before.
     */
    internal fun onPinPeer(pinnedPeerId: String?) {
        DyteLogger.info("ParticipantController::onPinPeer::${pinnedPeerId}")
        if (pinnedPeerId == null) {
            pinnedParticipantId?.let { id ->
                joinedParticipants.find { it.id == id }?.let { p ->
                    pinnedParticipantId = null
                    dispatchParticipantUpdate(p.id) { it.onPinUpdated(isPinned = false) }
                    emitEvent { it.onPinned(isPinned = false, participant = p) }
                }
            }
        } else {
            pinnedParticipantId = pinnedPeerId
            joinedParticipants.find { it.id == pinnedParticipantId }?.let { p ->
                dispatchParticipantUpdate(p.id) { it.onPinUpdated(isPinned = true) }
                emitEvent { it.onPinned(isPinned = true, participant = p) }
            }
            // In a Hive meeting the pinned peer's media is activated whether or not the peer was
            // found among the joined participants.
            if (roomNodeController is HiveController) {
                scope.launch {
                    (roomNodeController as HiveController).activatePeer(pinnedPeerId)
                }
            }
        }
    }

    /**
     * The id is stored even when it matches no joined participant; in that case only a log line is
     * written and no event is emitted.
     */
    private fun onActiveSpeaker(id: String) {
        DyteLogger.info("ParticipantController::onActiveSpeaker::")
        activeSpeakerId = id
        joinedParticipants.find { it.id == id }?.let { speaker ->
            emitEvent { it.onActiveSpeakerChanged(speaker) }
        } ?: run {
            DyteLogger.info("ParticipantController::onActiveSpeaker::did not find active")
        }
    }

    private fun onNoActiveSpeaker() {
        DyteLogger.info("ParticipantController::onNoActiveSpeaker::")
        activeSpeakerId = null
        emitEvent { it.onNoActiveSpeaker() }
    }

    /**
     * Each peer goes through onPeerJoined, so the hidden, recorder, duplicate and grid-size rules
     * apply to the room snapshot as well.
     */
    override fun handleRoomState(webSocketRoomStateModel: WebSocketRoomStateModel) {
        webSocketRoomStateModel.roomState.peers.forEach { roomStatePeer ->
            onPeerJoined(roomStatePeer)
        }
    }

    /**
     * Self is added directly, without onPeerJoined, so it goes first in join order and emits no
     * join event; then the listed peers are joined and the pin from the model is applied.
     */
    override fun handleRoomJoined(webSocketJoinRoomModel: WebSocketJoinRoomModel) {
        if (joinedParticipants.find { it.id == selfParticipant.id } == null) {
            joinedParticipants.add(selfParticipant)
        }
        if (webSocketJoinRoomModel.peers.isNotEmpty()) {
            webSocketJoinRoomModel.peers.forEach { peer ->
                onPeerJoined(peer)
            }
        }
        // An empty pinnedPeerId is treated as no pin.
        webSocketJoinRoomModel.pinnedPeerId?.let { pinnedPeerId ->
            if (pinnedPeerId.isNotEmpty()) {
                pinnedParticipantId = webSocketJoinRoomModel.pinnedPeerId
                joinedParticipants.find {
                    it.id == pinnedParticipantId
                }?.let { joinedParticipant ->
                    dispatchParticipantUpdate(joinedParticipant.id) {
                        it.onPinUpdated(
                            isPinned = true,
                        )
                    }
                    emitEvent { it.onPinned(isPinned = true, participant = joinedParticipant) }
                }
            }
        }
    }

    /**
     * Ignored while a non-zero page is requested, because the pushes describe page 0.
     */
    internal fun onSelectedPeers(webSocketSelectedPeersModel: WebSocketSelectedPeersModel) {
        if (requestedPageNumber != 0) return
        val peerIds = mutableListOf<String>()
        peerIds.addAll(webSocketSelectedPeersModel.peerIds)

        val compulsoryPeerIds = mutableListOf<String>()
        compulsoryPeerIds.addAll(webSocketSelectedPeersModel.compulsoryPeers ?: emptyList())

        if (isHiveMeeting) {
            // Order becomes priority: peerIds [a, b, c] get 1, 2, 3 and compulsoryPeers [x, y] get
            // -1 and -2, so compulsory peers can be told apart by sign.
            val peersWithPriority =
                peerIds.mapIndexed { index, id ->
                    PeerWithPriority(
                        peerId = id,
                        priority = index + 1,
                    )
                }.toMutableList()
            val compulsoryPriority =
                compulsoryPeerIds.mapIndexed { index, id ->
                    PeerWithPriority(
                        peerId = id,
                        priority = -(index + 1),
                    )
                }
            peersWithPriority.addAll(compulsoryPriority)

            if (peersWithPriority.size > 0) {
                updateActiveParticipantsWithPriorities(peersWithPriority)
            }
        } else {
            // With maxParticipantsPerPage 6 and three ids that do not include self, self is added
            // only when it is on stage. When the list already names self or is full, self's id is
            // added anyway.
            if (!webSocketSelectedPeersModel.peerIds
                    .contains(selfParticipant.id) &&
                webSocketSelectedPeersModel.peerIds.size <
                participantInfo.presetInfo.gridInfo.maxParticipantsPerPage
            ) {
                if (selfParticipant.stageStatus == StageStatus.ON_STAGE) {
                    peerIds.add(selfParticipant.id)
                }
            } else {
                peerIds.add(selfParticipant.id)
            }

            processNewPage(
                peerIds = peerIds,
                pageNumber = 0,
                previousPageNumber = gridPagesInfo.currentPageNumber,
            )
        }
    }

    /**
     * Only peers that are currently joined are recorded. The one-argument call in onSelectedPeers
     * uses a default for refresh, which has to come from the interface declaration, since an
     * override cannot declare one.
     */
    override fun updateActiveParticipantsWithPriorities(
        peersWithPriority: List<PeerWithPriority>,
        refresh: Boolean,
    ) {
        peersWithPriority.forEach {
            if (joinedParticipants.any { p -> p.id == it.peerId }) {
                selectedPeers.add(it.peerId, it.priority)
            }
        }
        if (refresh) {
            scope.launch { refreshGridParticipantsHive(false) }
        }
    }

    /**
     * Rebuilds the grid from peerIds and keeps tiles that stay in their slots: existing active
     * ids, without self and without duplicates, are the base; new ids fill slots whose ids are
     * gone; ids missing from the response are dropped; self is added if there is room. The result
     * is then compared with currentActiveGridParticipantsHive to decide which peers to activate or
     * deactivate.
     */
    override suspend fun updateActiveParticipantsHiveNode(
        peerIds: List<String>,
        force: Boolean,
    ) {
        val activeParticipantsWithoutSelf =
            activeParticipants.toSafeList().filter { it.id != selfParticipant.id }
        // unique IDs
        val existingParticipants = mutableListOf<DyteMeetingParticipant>()
        val seenIds = mutableSetOf<String>()

        activeParticipantsWithoutSelf.forEach { participant ->
            if (seenIds.add(participant.id)) {
                existingParticipants.add(participant)
            }
        }

        val existingPeersIds = existingParticipants.map { it.id }.toMutableList()
        val existingPeersIdsSet = existingPeersIds.toSet()
        val peerIdsResponse = peerIds
        val peerIdsMap = mutableMapOf<String, Boolean>()
        peerIdsResponse.forEach {
            peerIdsMap[it] = true
        }

        // indexes of existing peers that are not in the response or no longer joined,
        // later refilled with received ids
        val unmapped = mutableListOf<Int>()
        // Collects the indexes of existing ids that the response no longer lists or that are no
        // longer joined; these are the slots that new ids will take.
        existingPeersIds.forEachIndexed { index, it ->
            if (!peerIdsMap.contains(it) || joinedParticipants.none { p -> p.id == it }) {
                unmapped.add(index)
            }
        }
        // Example: existing [A, B, C] and response [A, D, C] give unmapped [1]; D is inserted at
        // index 1 to form [A, D, B, C], and the removal below drops B, leaving [A, D, C]. When
        // fewer ids exist than were received, new ids are appended instead.
        peerIdsResponse.forEach { peerId ->
            // already exists ? ignore
            if (!existingParticipants.any { p -> p.id == peerId }) {
                if (existingPeersIds.size < peerIdsResponse.size) {
                    existingPeersIds.add(peerId)
                } else {
                    val index = unmapped.removeFirstOrNull()
                    index?.let {
                        // add new peers in place of unmapped ones
                        existingPeersIds.add(it, peerId)
                    }
                }
            }
        }

        // remove which are not in response
        existingPeersIds.removeAll { peerId -> !peerIdsMap.containsKey(peerId) }

        // refresh activeParticipants list
        activeParticipants.clear()
        // Ids that are no longer joined are skipped, so the grid can end up shorter than the id
        // list.
        existingPeersIds.forEach { peerId ->
            val peer = joinedParticipants.find { it.id == peerId }

            if (peer == null) {
                DyteLogger.info("updateActiveParticipants::participant_not_in_joined_list $peerId ")
                return@forEach
            }
            activeParticipants.add(peer)
        }
        var idsChanged = false
        // Compares the ids from before this call with the response: a different count, or any old
        // id missing from the response, counts as a change. [A, B, C] against [A, D, C] is a
        // change because B is missing.
        if (existingPeersIdsSet.size == peerIds.size) {
            existingPeersIdsSet.forEach {
                if (!peerIdsMap.contains(it)) {
                    idsChanged = true
                    return@forEach
                }
            }
        } else {
            idsChanged = true
        }

        // Self takes the last slot only when there is room; in a webinar it also has to be on
        // stage.
        if (existingPeersIds.size < participantInfo.presetInfo.gridInfo.maxParticipantsPerPage) {
            if (meetingType == DyteMeetingType.WEBINAR) {
                if (selfParticipant.stageStatus == StageStatus.ON_STAGE) {
                    activeParticipants.add(selfParticipant)
                }
            } else {
                activeParticipants.add(selfParticipant)
            }
        }
        updatePageCount()
        if (idsChanged) {
            emitEvent { it.onActiveParticipantsChanged(activeParticipants.toSafeList()) }
        }
        // Clearing the set first makes every received id count as new, so all of them are
        // activated again.
        if (force) {
            currentActiveGridParticipantsHive = mutableSetOf()
        }

        val newSelectedPeersSet = peerIds.toMutableSet()
        val peersToActivate = mutableListOf<String>()
        val peersToDeactivate = mutableListOf<String>()

        // FOR EACH CURRENT
        currentActiveGridParticipantsHive.forEach {
            if (!newSelectedPeersSet.contains(it)) {
                peersToDeactivate.add(it)
            }
        }
        // FOR EACH NEW
        newSelectedPeersSet.forEach {
            if (!currentActiveGridParticipantsHive.contains(it)) {
                peersToActivate.add(it)
            }
        }
        // UPDATE CURRENT ACTIVE PEERS HIVE
        currentActiveGridParticipantsHive = newSelectedPeersSet
        // The activation set has already been replaced, so the next call compares against this
        // selection.
        if (peersToActivate.size == 0 && peersToDeactivate.size == 0) {
            DyteLogger.info("ParticipantController::updateActiveParticipants::current_selected_peers_are_same")
            return
        }

        // Meetings that are not Hive stop here, after the list and event updates, without any
        // activation calls.
        if (!isHiveMeeting) {
            return
        }

        // A deactivated peer's view is removed as well, so its tile does not keep showing the last
        // frame.
        peersToDeactivate.forEach {
            (roomNodeController as HiveController).deactivatePeer(it)
            val deactivatedPeer = joinedParticipants.find { p -> p.id == it }
            deactivatedPeer?.let { videoUtils?.destroyView(it) }
        }
        peersToActivate.forEach {
            (roomNodeController as HiveController).activatePeer(it)
        }
    }

    /**
     * Each value becomes a JSON primitive by type; any other type becomes a string built from its
     * toString. For example, mapOf("n" to 3, "ok" to true) gives {"n":3,"ok":true}. UInt does not
     * extend Number, so it reaches its own branch.
     */
    override suspend fun broadcastMessage(type: String, data: Map<String, Any>) {
        DyteLogger.info("ParticipantController::broadcastMessage::")
        val payload =
            buildJsonObject {
                data.forEach { entry ->
                    put(
                        entry.key,
                        when (entry.value) {
                            is Boolean -> {
                                JsonPrimitive(entry.value as Boolean)
                            }

                            is Number -> {
                                JsonPrimitive(entry.value as Number)
                            }

                            is String -> {
                                JsonPrimitive(entry.value as String)
                            }

                            is UInt -> {
                                JsonPrimitive(entry.value as UInt)
                            }

                            else -> {
                                JsonPrimitive("not supported format ${entry.value}")
                            }
                        },
                    )
                }
            }
        // A Hive meeting passes type and payload to HiveController separately; other meetings wrap
        // them as {"type", "payload"} in a ROOM_MESSAGE.
        if (isHiveMeeting) {
            (roomNodeController as HiveController).broadcastMessage(type, payload)
        } else {
            val message =
                buildJsonObject {
                    put("type", type)
                    put("payload", payload)
                }
            socketController.sendMessage(OutboundMeetingEventType.ROOM_MESSAGE, message)
        }
    }

    /**
     * Runs only on page 0. It takes the selected peers that are on stage (not self), fills any
     * remaining slots with other on-stage peers in join order, and caps the total at the page size
     * minus one when self is on stage.
     */
    override suspend fun refreshGridParticipantsHive(force: Boolean) {
        if (currentPageNumber != 0) return
        val stageParticipantIdSet =
            joinedParticipants.toSafeList().filter { p ->
                p.stageStatus == StageStatus.ON_STAGE
            }.map { p -> p.id }.toSet()

        if (currentPageNumber != 0) {
            DyteLogger.info("ParticipantController::refreshGridParticipants::not_refreshing_grid_in_not_active_grid_mode")
            return
        }
        val selectedPeerIds = selectedPeers.peers

        // With maxParticipantsPerPage 6 and self on stage this is 5, leaving one slot for self,
        // which updateActiveParticipantsHiveNode adds when there is room.
        val maxParticipants =
            participantInfo.presetInfo.gridInfo.maxParticipantsPerPage -
                (if (selfParticipant.stageStatus == StageStatus.ON_STAGE) 1 else 0)
        // selected peers that are on stage, without self
        val selectedStagePeerIds =
            selectedPeerIds.filter { peerId ->
                peerId != selfParticipant.id && stageParticipantIdSet.any { it == peerId }
            }.toSet()

        val remainingSlots = maxParticipants - selectedStagePeerIds.size

        // Example: 5 slots, selected on-stage peers {A, B}, other on-stage peers C, D, E, F gives
        // [A, B, C, D, E]. If seven selected peers are on stage, the first five are taken. This
        // local shadows the selectedPeers field.
        val selectedPeers =
            if (remainingSlots >= 0) {
                DyteLogger.info("ParticipantController::refreshGridParticipants::adding_peers")
                // fill remaining slots with other on-stage participants
                val peersToAdd =
                    stageParticipantIdSet.filter {
                        !selectedStagePeerIds.contains(it) &&
                            it != selfParticipant.id
                    }
                (selectedStagePeerIds + peersToAdd.take(remainingSlots)).toMutableList()
            } else {
                selectedStagePeerIds.take(maxParticipants).toMutableList()
            }

        updateActiveParticipantsHiveNode(selectedPeers, force)
    }

    /**
     * Diffs are applied only on page 0; other pages keep their contents until the user returns to
     * page 0.
     */
    override fun onSelectedPeersDiff(entries: List<PeerWithPriority>) {
        if (currentPageNumber != 0) return
        updateActiveParticipantsWithPriorities(entries.toMutableList(), true)
    }

    /**
     * Negative pages throw IllegalArgumentException. A Hive meeting builds the page here;
     * otherwise the page is fetched from the server with GET_PAGE.
     */
    override suspend fun setPage(newPageNumber: Int) {
        DyteLogger.info("ParticipantController::setPage::$newPageNumber::current::$currentPageNumber")
        if (newPageNumber < 0) {
            throw IllegalArgumentException("page number cant be less than 0")
        } else {
            if (isHiveMeeting) {
                // Page 0 reuses the ids already activated for the grid.
                if (newPageNumber == 0) {
                    processNewPage(
                        peerIds = currentActiveGridParticipantsHive.toList(),
                        pageNumber = newPageNumber,
                        previousPageNumber = gridPagesInfo.currentPageNumber,
                    )
                } else {
                    // Compulsory peers that are joined come first on every page; if the pinned
                    // peer is among them, its id is listed a second time and takes a second slot.
                    val compulsoryPeerIdsSet = selectedPeers.compulsoryPeers
                    val compulsoryPeerIds =
                        compulsoryPeerIdsSet.filter { cpi ->
                            joinedParticipants.any { jp -> jp.id == cpi }
                        }
                    val activePeerPreference = compulsoryPeerIds
                    val pinBeforeCompulsory =
                        activePeerPreference.filter { it == pinnedParticipantId }
                    val joinedPeersId = joinedParticipants.map { it.id }
                    // Example: page size 6 with 2 compulsory peers and no pinned one among them
                    // leaves 4 slots, so page 1 takes joined indexes 0 to 3 and page 2 takes 4 to
                    // 7, cut at the list size. A page past the end gets an empty slice and shows
                    // only the compulsory peers.
                    val itemsLeftInPage =
                        participantInfo.presetInfo.gridInfo.maxParticipantsPerPage -
                            activePeerPreference.size - pinBeforeCompulsory.size
                    val start = (newPageNumber - 1) * (itemsLeftInPage)
                    val end = itemsLeftInPage * newPageNumber
                    val itemsToAdd =
                        joinedPeersId.slice(
                            start until (
                                if (end > joinedPeersId.size) {
                                    joinedPeersId.size
                                } else {
                                    end
                                }
                            ),
                        )
                    val adjustedPeerIdsSet =
                        activePeerPreference + pinBeforeCompulsory + itemsToAdd
                    processNewPage(
                        peerIds = adjustedPeerIdsSet,
                        pageNumber = newPageNumber,
                        previousPageNumber = gridPagesInfo.currentPageNumber,
                    )
                }
            } else {
                // Recorded before the request so that onSelectedPeers pushes are ignored while
                // this page is being shown.
                requestedPageNumber = newPageNumber
                val content = HashMap<String, JsonElement>()
                content["pageNum"] = JsonPrimitive(newPageNumber)
                val getPage =
                    socketController.sendMessageParsed(
                        OutboundMeetingEventType.GET_PAGE,
                        JsonObject(content),
                    ) as WebSocketGetPageModel
                // An empty reply leaves the grid and page number unchanged.
                if (getPage.peerIds.isNotEmpty()) {
                    processNewPage(
                        peerIds = getPage.peerIds,
                        pageNumber = newPageNumber,
                        previousPageNumber = gridPagesInfo.currentPageNumber,
                    )
                }
            }
        }
    }

    /**
     * Resolves the ids to joined participants (unknown ones are dropped) and adds self on page 0
     * unless self is an off-stage webinar attendee. A page change replaces the grid; on the same
     * page only the differences are applied.
     */
    private fun processNewPage(
        peerIds: List<String>,
        pageNumber: Int,
        previousPageNumber: Int,
    ) {
        val joinedPeerIdsResponse = getParticipantsArrayFrom(peerIds)
        val joinedPeersToAdd = joinedPeerIdsResponse.toMutableList()
        var eligibleForUpdate = false
        if (pageNumber == 0) {
            if (meetingType != DyteMeetingType.WEBINAR ||
                selfParticipant.stageStatus == StageStatus.ON_STAGE
            ) {
                eligibleForUpdate = true
                joinedPeersToAdd.add(selfParticipant)
            }
        }
        val activePeersWithoutChangeInPage = activeParticipants.toSafeList().map { p -> p.id }
        val activePeersWithoutChangeInPageSet = activePeersWithoutChangeInPage.toSet()
        val incomingPeersSet = peerIds.toSet()

        // Self is shown only on page 0, so it is removed before the other page's contents are
        // compared.
        if (pageNumber > 0) {
            // self is only shown on the first page
            activeParticipants.removeAll { p -> p.id == selfParticipant.id }
        }

        // On a page change in a Hive meeting, peers that were active and are not now are
        // deactivated and their views removed, and every incoming id except self is activated,
        // including ids that were already active.
        if (previousPageNumber != pageNumber) {
            // page number changed
            eligibleForUpdate = true
            activeParticipants.clear()
            activeParticipants.addAll(joinedPeersToAdd.toList())
            if (isHiveMeeting) {
                val newActivePeerIdSet = incomingPeersSet
                currentActiveGridParticipantsHive = newActivePeerIdSet.toMutableSet()
                val oldActivePeerIdSet = activePeersWithoutChangeInPageSet
                scope.launch {
                    val joinedPeersSafeList = joinedParticipants.toSafeList()
                    joinedPeersSafeList.forEach { peer ->
                        val peerId = peer.id
                        val wasActive =
                            oldActivePeerIdSet.contains(peerId)
                        val isNowActive =
                            newActivePeerIdSet.contains(peerId)
                        if (wasActive && !isNowActive && peerId != selfParticipant.id) {
                            (roomNodeController as? HiveController)?.deactivatePeer(peerId)
                            videoUtils?.destroyView(peer)
                        }
                    }
                    newActivePeerIdSet.forEach {
                        if (it != selfParticipant.id) {
                            (roomNodeController as? HiveController)?.activatePeer(it)
                        }
                    }
                }
            }
        } else {
            // New entries are the incoming peers not yet active; removals are active peers that
            // are not incoming.
            val itemsDiffWithoutRemove =
                getDiff(
                    joinedPeersToAdd,
                    activeParticipants.toSafeList(),
                ).toMutableList()
            val itemsToRemove =
                getDiff(
                    activeParticipants.toSafeList(),
                    joinedPeersToAdd,
                )
            // An empty incoming list makes every active peer a removal, so this branch runs only
            // when the grid is already empty; it still marks the update so listeners are told the
            // grid is empty.
            if (meetingType == DyteMeetingType.WEBINAR &&
                joinedPeersToAdd.isEmpty() &&
                itemsToRemove.isEmpty()
            ) {
                activeParticipants.clear()
                eligibleForUpdate = true
            } else if (itemsDiffWithoutRemove.isNotEmpty() || itemsToRemove.isNotEmpty()) {
                eligibleForUpdate = true
            }
            // Each outgoing peer's slot goes to the next incoming peer: active [A, B, C] with
            // incoming [A, D, C] gives [A, D, C], so A and C keep their positions.
            itemsToRemove.forEach { p ->
                val indexInActive =
                    activeParticipants.toSafeList().indexOfFirst {
                        it.id == p.id
                    }
                activeParticipants.removeAt(indexInActive)
                videoUtils?.destroyView(p)
                val changeTo = itemsDiffWithoutRemove.firstOrNull()
                changeTo?.let {
                    activeParticipants.add(indexInActive, changeTo)
                    itemsDiffWithoutRemove.remove(changeTo)
                }
            }

            // Incoming peers left over after all freed slots are used go to the end.
            itemsDiffWithoutRemove.forEach { p ->

                activeParticipants.add(p)
            }
            // Checked by controller type, not by isHiveMeeting; the activation set is updated at
            // once, while the activation calls run later in a coroutine.
            if (roomNodeController is HiveController) {
                val values = activeParticipants.toSafeList()
                currentActiveGridParticipantsHive = values.map { p -> p.id }.toMutableSet()
                scope.launch {
                    itemsToRemove.forEach {
                        (roomNodeController as HiveController).deactivatePeer(it.id)
                    }
                    itemsDiffWithoutRemove.forEach {
                        (roomNodeController as HiveController).activatePeer(it.id)
                    }
                }
            }
        }
        // Passing pageNumber is how the new page is recorded in gridPagesInfo.
        updatePageCount(pageNumber)
        if (eligibleForUpdate) {
            emitEvent { it.onActiveParticipantsChanged(activeParticipants.toSafeList()) }
        }
    }

    /**
     * Keeps the input order and repeats a participant if its id appears twice. Each participant it
     * returns is also marked ON_STAGE, except in a Hive webinar.
     */
    private fun getParticipantsArrayFrom(peerIds: List<String>): List<DyteJoinedMeetingParticipant> {
        return mutableListOf<DyteJoinedMeetingParticipant>().let { acc ->
            peerIds.forEach { id ->
                val p = joinedParticipants.find { id == it.id }
                if (p != null) {
                    if (!isHiveMeeting || meetingType != DyteMeetingType.WEBINAR) {
                        p._stageStatus = StageStatus.ON_STAGE
                    }
                    acc.add(p)
                }
            }
            acc.toList()
        }
    }

    /**
     * Returns the elements of a, in order, whose id is absent from b; the comparison uses ids, not
     * object identity.
     */
    private fun getDiff(
        a: List<DyteJoinedMeetingParticipant>,
        b: List<DyteJoinedMeetingParticipant>,
    ): List<DyteJoinedMeetingParticipant> {
        val difference = mutableListOf<DyteJoinedMeetingParticipant>()
        a.forEach { itemA ->
            val found = b.any { itemB -> itemB.id == itemA.id }
            if (!found) difference.add(itemA)
        }
        return difference
    }

    /**
     * screenshareParticipants includes the sharer only if its screenShareTrack is already set when
     * this runs.
     */
    override fun onPeerScreenShareStarted(participant: DyteJoinedMeetingParticipant) {
        emitEvent { it.onScreenShareStarted(participant) }
        dispatchParticipantUpdate(participant.id) { it.onScreenShareStarted() }
        flutterNotifier.triggerEvent(
            DyteEventType.OnScreenShareUpdate(screenshareParticipants),
        )
    }

    /**
     * Listeners are notified before the screen-share view is removed; a participant that is not
     * joined is only logged.
     */
    override fun onPeerScreenSharedEnded(participant: DyteJoinedMeetingParticipant) {
        val screenSharingParticipant =
            joinedParticipants.find { p ->
                p.id == participant.id
            }
        if (screenSharingParticipant == null) {
            DyteLogger.warn(
                "ParticipantController::onPeerScreenSharedEnded::screenSharingParticipant with peerId ${participant.id} not found",
            )
            return
        }
        emitEvent { it.onScreenShareEnded(participant) }
        dispatchParticipantUpdate(
            screenSharingParticipant.id,
        ) { it.onScreenShareEnded() }
        flutterNotifier.triggerEvent(
            DyteEventType.OnScreenShareUpdate(screenshareParticipants),
        )
        this.videoUtils?.destroyScreenShare(screenSharingParticipant)
    }

    /**
     * A new list is built and stored each time, and a listener already registered for that
     * participant is not added twice.
     */
    override fun addParticipantUpdateListener(
        dyteMeetingParticipant: DyteMeetingParticipant,
        dyteParticipantUpdateListener: DyteParticipantUpdateListener,
    ) {
        val updateListeners = participantUpdateListeners[dyteMeetingParticipant.id]
        val list = ArrayList<DyteParticipantUpdateListener>()
        if (updateListeners == null) {
            list.add(dyteParticipantUpdateListener)
        } else {
            list.addAll(updateListeners)
            if (!updateListeners.contains(dyteParticipantUpdateListener)) {
                list.add(dyteParticipantUpdateListener)
            }
        }
        participantUpdateListeners[dyteMeetingParticipant.id] = list
    }

    /**
     * Does nothing when the participant has no list.
     */
    override fun removeParticipantUpdateListener(
        dyteMeetingParticipant: DyteMeetingParticipant,
        dyteParticipantUpdateListener: DyteParticipantUpdateListener,
    ) {
        val updateListeners = participantUpdateListeners[dyteMeetingParticipant.id]
        updateListeners?.remove(dyteParticipantUpdateListener)
    }

    /**
     * The key stays, mapped to an empty list, so later dispatches find it and call nothing.
     */
    override fun removeParticipantUpdateListeners(dyteMeetingParticipant: DyteMeetingParticipant) {
        participantUpdateListeners[dyteMeetingParticipant.id] = ArrayList()
    }

    /**
     * Runs on scope's context. Livestreams load nothing, chat meetings load the full participant
     * list, and Hive meetings pre-cache peer info so later joins need no per-peer request.
     */
    override suspend fun handleSocketServiceRoomJoined() {
        withContext(scope.coroutineContext) {
            when (meetingType) {
                DyteMeetingType.LIVESTREAM -> { /* nothing to load in livestream */ }
                DyteMeetingType.CHAT -> refreshAllParticipants()
                else -> {
                    if (isHiveMeeting) {
                        cacheHiveRoomPeersInfo()
                    }
                }
            }
        }
    }

    /**
     * Blocks the calling thread until the update is done. It returns the previous status and the
     * participant when the status changed, and null when the peer is unknown or already has that
     * status; listeners are notified afterwards.
     */
    override fun updatePeerStageStatus(
        peerId: String,
        updatedStageStatus: StageStatus,
    ): IParticipantController.UpdatePeerStageStatusResult? =
        runBlocking(scope.coroutineContext) {
            val participant = joinedParticipants.find { it.id == peerId }

            if (participant != null) {
                val currentStageStatus = participant.stageStatus
                if (currentStageStatus != updatedStageStatus) {
                    participant._stageStatus = updatedStageStatus

                    dispatchParticipantUpdate(peerId) { it.onUpdate(participant) }
                    IParticipantController.UpdatePeerStageStatusResult(currentStageStatus, participant)
                } else {
                    null
                }
            } else {
                null
            }
        }

    /**
     * Goes only to that participant's own listeners, not to room-level listeners.
     */
    fun onAudioUpdate(participant: DyteMeetingParticipant) {
        dispatchParticipantUpdate(participant.id) { it.onAudioUpdate(participant.audioEnabled) }
    }

    fun onVideoUpdate(participant: DyteMeetingParticipant) {
        dispatchParticipantUpdate(participant.id) { it.onVideoUpdate(participant.videoEnabled) }
    }

    /**
     * Events are dropped until self has joined the room. Each delivered event is followed by an
     * onUpdate carrying a new DyteRoomParticipants.
     */
    override fun emitEvent(event: ((DyteParticipantEventsListener) -> Unit)) {
        if (!this.selfParticipant.roomJoined) {
            return
        }

        super.emitEvent(event)

        super.emitEvent {
            it.onUpdate(
                DyteRoomParticipants(
                    this@ParticipantController,
                    hostController,
                    waitlistController,
                ),
            )
        }
    }

    /**
     * Sends the same onUpdate as emitEvent, but without the roomJoined check.
     */
    fun triggerOnUpdate() {
        super.emitEvent {
            it.onUpdate(
                DyteRoomParticipants(
                    this@ParticipantController,
                    hostController,
                    waitlistController,
                ),
            )
        }
    }

    fun enableCache() {
        DyteLogger.info("ParticipantController::enableCache::")
        videoUtils?.enableCache()
    }

    fun disableCache() {
        DyteLogger.info("ParticipantController::disableCache::")
        videoUtils?.disableCache()
    }

    override fun closeProducers() {
        super<InternalEvents>.closeProducers()
    }

    /**
     * Returns at once: the listener lookup runs on scope, and each callback then runs as its own
     * coroutine on mainScope. A participant without listeners is skipped.
     */
    private fun dispatchParticipantUpdate(
        participantId: String,
        updateCallback: ((DyteParticipantUpdateListener) -> Unit),
    ) {
        scope.launch {
            val listeners = participantUpdateListeners[participantId] ?: return@launch
            for (listener in listeners) {
                mainScope.launch {
                    updateCallback(listener)
                }
            }
        }
    }

    /**
     * This and the overrides around it only forward to the inherited implementation.
     */
    override fun createProducers() {
        super.createProducers()
    }

    override fun connectMedia() {
        super.connectMedia()
    }

    override fun disconnectMedia() {
        super.disconnectMedia()
    }

    override fun connectToRoomNode() {
        super.connectToRoomNode()
    }

    override fun disconnectFromRoomNode() {
        super.disconnectFromRoomNode()
    }

    override fun onWaitlistEntryAccepted() {
        super.onWaitlistEntryAccepted()
    }

    override fun onWaitlistEntryRejected() {
        super.onWaitlistEntryRejected()
    }

    override fun onRoomJoined(model: WebSocketJoinRoomModel) {
        super.onRoomJoined(model)
    }

    /**
     * Only JOIN_ROOM is handled. A null or undecodable payload and a peer without data are only
     * logged, and a join with self's user id is ignored; any other join reloads the whole
     * participant list.
     */
    internal suspend fun handleSocketServiceEvent(
        event: Int,
        payload: ByteArray?,
    ) {
        when (event) {
            SocketServiceUtils.RoomEvent.JOIN_ROOM.id -> {
                // handle other peers who join the chat room
                payload ?: return
                val response =
                    try {
                        PeerInfoResponse.ADAPTER.decode(payload)
                    } catch (e: Exception) {
                        DyteLogger.info("ParticipantController::handle JOIN_ROOM event::failed to decode PeerInfoResponse")
                        return
                    }
                val peer = response.peer ?: run {
                    DyteLogger.info("ParticipantController::handle JOIN_ROOM event::received peer is null")
                    return
                }

                // Compared by user id rather than peer id.
                if (peer.user_id == selfParticipant.userId) {
                    return
                }
                refreshAllParticipants()
            }
        }
    }

    /**
     * Without socketService nothing happens. A failed or empty request, or a failed decode, leaves
     * _allParticipants unchanged; a successful reply replaces the list and emits
     * onAllParticipantsUpdated, which is still subject to the roomJoined check.
     */
    private suspend fun refreshAllParticipants() {
        if (socketService == null) {
            DyteLogger.info("ParticipantController::refreshAllParticipants::socketService not provided")
            return
        }
        val responseBytes =
            try {
                socketService.requestResponse(
                    SocketServiceUtils.RoomEvent.GET_ALL_ADDED_PARTICIPANTS.id,
                    null,
                )
            } catch (exception: Exception) {
                DyteLogger.error("ParticipantController::refreshAllParticipants::socket request failed ${exception.message}")
                return
            } ?: run {
                DyteLogger.warn("ParticipantController::refreshAllParticipants::socket response is null")
                return
            }
        val getAllAddedParticipantsResponse =
            try {
                GetAllAddedParticipantsResponse.ADAPTER.decode(responseBytes)
            } catch (e: Exception) {
                DyteLogger.warn("ParticipantController::refreshAllParticipants::failed to decode getAllChatChannelResponse")
                return
            }
        _allParticipants.clear()
        _allParticipants.addAll(
            getAllAddedParticipantsResponse.participants.map {
                toDyteParticipant(it)
            },
        )
        emitEvent { it.onAllParticipantsUpdated(allParticipants) }
    }

    /**
     * Caches peer info for other peers only when their stage status is known; a later entry for
     * the same peer replaces the earlier one.
     */
    private fun handleRoomSocketServiceEvent(event: RoomSocketEvent) {
        when (event) {
            is RoomSocketEvent.JoinRoom -> {
                event.peerInfo.takeIf {
                    it.peerId != selfParticipant.id && it.stageStatus != null
                }?.let {
                    hivePeerInfoCacheMap[it.peerId] = it
                }
            }
            else -> { /* no-op */ }
        }
    }

    /**
     * Self is returned as the existing selfParticipant object. For other peers a cached entry is
     * used once; otherwise the info is fetched with the calling thread blocked until the reply
     * arrives.
     */
    private fun getHiveJoinedMeetingParticipant(meetingPeerUser: WebSocketMeetingPeerUser): DyteJoinedMeetingParticipant {
        if (meetingPeerUser.id == selfParticipant.id) {
            return selfParticipant
        } else {
            val roomPeerInfo =
                runBlocking(scope.coroutineContext) {
                    val roomPeerInfoCache = hivePeerInfoCacheMap[meetingPeerUser.id]
                    if (roomPeerInfoCache != null) {
                        // remove this cache after one time use
                        hivePeerInfoCacheMap.remove(meetingPeerUser.id)
                        roomPeerInfoCache
                    } else {
                        getHiveRoomPeerInfo(meetingPeerUser.id)
                    }
                }
            val stageStatus =
                roomPeerInfo
                    ?.stageStatus
                    ?.toWebSocketStageStatus()
            // Missing info leads to defaults: no picture, not hidden, not a recorder, and
            // OFF_STAGE.
            if (stageStatus == null) {
                DyteLogger.warn("ParticipantController::onPeerJoined::hive stageStatus received for ${meetingPeerUser.id} is null")
            }
            return WebSocketMeetingPeerUser
                .fromWebSocketMeetingPeerUser(
                    meetingPeerUser.copy(
                        picture = roomPeerInfo?.displayPictureUrl,
                        flags =
                            MeetingPeerFlags(
                                hiddenParticipant =
                                    roomPeerInfo?.flags?.hiddenParticipant ?: false,
                                recorder = roomPeerInfo?.flags?.recorderType == "RECORDER",
                            ),
                        clientSpecificId = roomPeerInfo?.customParticipantId,
                        participantMetadata =
                            meetingPeerUser.participantMetadata.copy(presetName = roomPeerInfo?.presetName),
                        stageStatus = stageStatus ?: WebSocketStageStatus.OFF_STAGE,
                    ),
                    selfParticipant,
                    this,
                    hostController,
                )
        }
    }

    /**
     * Any exception from the lookup is logged and turned into null, which
     * getHiveJoinedMeetingParticipant treats as no info.
     */
    private suspend fun getHiveRoomPeerInfo(peerId: String) =
        try {
            roomSocketHandler.getPeerInfo(peerId)
        } catch (e: Exception) {
            DyteLogger.warn("ParticipantController::getHiveRoomPeerInfo::failed, ${e.message}")
            null
        }

    /**
     * On failure the existing cache is left as it is, and joins fall back to per-peer lookups.
     */
    private suspend fun cacheHiveRoomPeersInfo() {
        try {
            val roomPeersInfo = roomSocketHandler.getRoomPeersInfo()
            roomPeersInfo.forEach { hivePeerInfoCacheMap[it.peerId] = it }
        } catch (e: Exception) {
            DyteLogger.warn(
                "ParticipantController::cacheHiveRoomPeersInfo::failed to cache Hive RoomPeersInfo, ${e.message}",
            )
        }
    }

    companion object {
        /**
         * The added participant's id becomes the userId of the DyteParticipant.
         */
        private fun toDyteParticipant(addedParticipant: AddedParticipant) =
            DyteParticipant(
                userId = addedParticipant.id,
                name = addedParticipant.name,
                picture = addedParticipant.picture,
                customParticipantId = addedParticipant.custom_participant_id,
            )

        /**
         * Any status without its own case here maps to OFF_STAGE.
         */
        private fun StageStatus.toWebSocketStageStatus(): WebSocketStageStatus =
            when (this) {
                StageStatus.ON_STAGE -> WebSocketStageStatus.ON_STAGE
                StageStatus.REQUESTED_TO_JOIN_STAGE -> {
                    WebSocketStageStatus
                        .REQUESTED_TO_JOIN_STAGE
                }

                StageStatus.ACCEPTED_TO_JOIN_STAGE ->
                    WebSocketStageStatus
                        .ACCEPTED_TO_JOIN_STAGE

                else -> WebSocketStageStatus.OFF_STAGE
            }
    }
}

/** Tells a participant's own listener that it was pinned or unpinned. */
private fun DyteParticipantUpdateListener.onPinUpdated(isPinned: Boolean) {
    if (isPinned) onPinned() else onUnpinned()
}

/** Tells a room listener that a participant was pinned or unpinned. */
private fun DyteParticipantEventsListener.onPinned(isPinned: Boolean, participant: DyteJoinedMeetingParticipant) {
    if (isPinned) onParticipantPinned(participant) else onParticipantUnpinned(participant)
}
