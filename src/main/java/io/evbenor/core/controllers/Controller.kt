/*
 * Builds one meeting in a fixed order and hands out its parts. doInit loads the participant
 * details and room data over the API. The room data picks either the Hive path, which uses only
 * the socket service, or the room-node path, which uses the room-node socket and media-soup.
 * doInit then builds each controller from the ones it needs, copies listeners that were registered
 * early, wires internal-event listeners, calls each init and connects the sockets. Almost every
 * part is lateinit, so a getter read before doInit reaches its assignment throws. joinRoom and
 * leaveRoom assume init succeeded; only release checks what was built.
 */
package io.evbenor.core.controllers

import io.evbenor.core.network.BaseApiService
import io.evbenor.core.chat.BaseChatController
import io.evbenor.core.chat.DyteChatFactory
import io.evbenor.core.chat.IChatController
import io.evbenor.core.controllers.polls.BasePollsController
import io.evbenor.core.controllers.polls.IPollsController
import io.evbenor.core.controllers.polls.PollsRoomNodeController
import io.evbenor.core.controllers.polls.PollsSocketServiceController
import io.evbenor.core.controllers.stage.BaseStageController
import io.evbenor.core.controllers.stage.StageRoomNodeController
import io.evbenor.core.controllers.stage.StageSocketServiceController
import io.evbenor.core.events.EventEmitter
import io.evbenor.core.events.InternalEvents
import io.evbenor.core.feat.DyteChat
import io.evbenor.core.feat.DyteLiveStream
import io.evbenor.core.feat.DyteMeta
import io.evbenor.core.feat.DytePlugins
import io.evbenor.core.feat.DytePoll
import io.evbenor.core.feat.DyteRecording
import io.evbenor.core.feat.DyteStage
import io.evbenor.core.featureflag.FeatureFlagService
import io.evbenor.core.featureflag.FlagsmithService
import io.evbenor.core.hive.DefaultHiveNodeSocketHandler
import io.evbenor.core.hive.DefaultHiveSFUSocketHandler
import io.evbenor.core.host.HostRoomNodeController
import io.evbenor.core.host.HostSocketServiceController
import io.evbenor.core.host.IHostController
import io.evbenor.core.listeners.DyteChatChannelEventsListener
import io.evbenor.core.listeners.DyteChatEventsListener
import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.listeners.DytePollEventsListener
import io.evbenor.core.listeners.DyteSelfEventsListener
import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.listeners.DyteWaitlistEventsListener
import io.evbenor.core.media.DyteHive
import io.evbenor.core.media.DyteMediaSoup
import io.evbenor.core.media.IDyteSFUUtils
import io.evbenor.core.models.DyteMeetingInfo
import io.evbenor.core.models.DyteMeetingInfoV2
import io.evbenor.core.models.DyteRoomParticipants
import io.evbenor.core.models.DyteSelfParticipant
import io.evbenor.core.network.ApiClient
import io.evbenor.core.network.IApiClient
import io.evbenor.core.network.info.DyteMediaRoomType
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.observability.DyteTracer
import io.evbenor.core.observability.IDyteTracer
import io.evbenor.core.platform.IDytePlatformUtilsProvider
import io.evbenor.core.plugins.PluginsController
import io.evbenor.core.plugins.PluginsInternalRoomJoinListenerStore
import io.evbenor.core.plugins.factory.DytePluginFactory
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketJoinRoomModel
import io.evbenor.core.plugins.roomnode.RoomNodePluginsController
import io.evbenor.core.plugins.socketservice.DefaultPluginsSocketHandler
import io.evbenor.core.plugins.socketservice.SocketServicePluginsController
import io.evbenor.core.room.RoomSocketHandler
import io.evbenor.core.room.SocketServiceRoomSocketHandler
import io.evbenor.core.socket.IRoomNodeSocketService
import io.evbenor.core.socket.ISocketMessageResponseParser
import io.evbenor.core.socket.RoomNodeSocketService
import io.evbenor.core.socket.SocketMessageResponseParser
import io.evbenor.core.socket.socketservice.SockratesSocketService
import io.evbenor.core.utils.PeerIdGenerator
import io.evbenor.core.waitingroom.BaseWaitlistController
import io.evbenor.core.waitingroom.IWaitlistController
import io.evbenor.core.waitingroom.hive.DefaultWaitlistHostSocketHandler
import io.evbenor.core.waitingroom.hive.HiveWaitlistController
import io.evbenor.core.waitingroom.hive.HiveWaitlistSubscription
import io.evbenor.core.waitingroom.roomnode.RoomNodeWaitlistController
import io.evbenor.callstats.CallStats
import io.evbenor.callstats.models.Environment
import io.evbenor.core.observability.CallStatsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

/**
 * Builds and wires one meeting: the API client, the meta data, both socket services, the Hive or
 * room-node media controllers and the feature controllers (chat, polls, plugins, recording,
 * livestream, stage, waiting room). DyteMobileClient forwards every call here, and the controllers
 * find each other through this object as their IControllerContainer.
 */
class Controller internal constructor(
    override val platformUtilsProvider: IDytePlatformUtilsProvider
) : IController, IControllerContainer {
    /** The single thread on which init, join, leave and the log queue run. */
    internal val serialScope = CoroutineScope(newSingleThreadContext("DyteController"))

    /** Set by init from the room lookup: true picks Hive media and the socket service. */
    internal var useHive: Boolean = false
    /**
     * Set during doInit, to DyteHive on the Hive path or DyteMediaSoup on the room-node path.
     * Reading it earlier, or after a failed init, throws UninitializedPropertyAccessException.
     */
    internal lateinit var _sfuUtils: IDyteSFUUtils
    override val sfuUtils: IDyteSFUUtils
        get() = _sfuUtils

    /**
     * The shared bus for internal events. doInit adds the recording, plugin-store and
     * InternalEvents-implementing controllers as listeners.
     */
    override val internalEventEmitter = EventEmitter<InternalEvents>()
    override val tracer: IDyteTracer = DyteTracer()
    override val socketMessageResponseParser: ISocketMessageResponseParser = SocketMessageResponseParser()
    /**
     * Built at construction with its own BaseApiService client, so it exists before init and does
     * not depend on the meeting's API client.
     */
    override val featureFlagService: FeatureFlagService =
        FlagsmithService(FLAGSMITH_ENVIRONMENT_KEY, BaseApiService().client)

    /**
     * Assigned first in doInit, because newApiClient reads its URL, token and room name.
     */
    private lateinit var meetingInfo: MeetingInfo
    private lateinit var _apiClient: ApiClient
    override val apiClient: IApiClient
        get() = _apiClient
    private lateinit var _metaController: MetaController
    override val metaController: IMetaController
        get() = _metaController

    /**
     * Built at construction but only set up by socketController.init(useHive) near the end of
     * doInit.
     */
    override val socketController = SocketController(this)
    private lateinit var _roomNodeSocketService: RoomNodeSocketService
    override val roomNodeSocketService: IRoomNodeSocketService
        get() = _roomNodeSocketService
    override lateinit var sockratesSocketService: SockratesSocketService
    private lateinit var roomSocketHandler: RoomSocketHandler

    override lateinit var roomNodeController: IRoomNodeController
    /**
     * Nullable because only the room-node path creates it. In a Hive meeting the getter's !!
     * throws. ParticipantController and SelfController receive the null value as it is.
     */
    private var _mediaSoupController: MediaSoupController? = null
    override val mediaSoupController: IMediaSoupController
        get() = _mediaSoupController!!
    override lateinit var hostController: IHostController
    override lateinit var participantController: ParticipantController
    override lateinit var selfController: SelfController
    private lateinit var _permissionController: PermissionController
    override val permissionController: IPermissionController
        get() = _permissionController
    override lateinit var connectionController: IConnectionController
    /**
     * Exists from construction, so doInit can trigger the start and failure events even when
     * nothing else got built. release disposes it.
     */
    override val eventController: IEventController = EventController(this)
    private lateinit var _liveStreamController: LiveStreamController
    override val liveStreamController: ILiveStreamController
        get() = _liveStreamController
    private lateinit var _recordingController: RecordingController
    override val recordingController: IRecordingController
        get() = _recordingController
    private lateinit var _pollsController: BasePollsController
    override val pollsController: IPollsController
        get() = _pollsController
    override lateinit var pluginsController: PluginsController
    private lateinit var _waitlistController: BaseWaitlistController
    override val waitlistController: IWaitlistController
        get() = _waitlistController
    override lateinit var stageController: BaseStageController
    private lateinit var _chat: DyteChat
    /**
     * Reads _chat, so it throws until doInit has created the chat.
     */
    override val chatController: IChatController
        get() = _chat.chatController

    override lateinit var participants: DyteRoomParticipants
    override lateinit var stage: DyteStage
    override lateinit var meta: DyteMeta
    override lateinit var polls: DytePoll
    override lateinit var recording: DyteRecording
    override lateinit var liveStream: DyteLiveStream
    override lateinit var plugins: DytePlugins
    override val chat: DyteChat
        get() = _chat
    override val self: DyteSelfParticipant
        get() = selfController.self

    /* The listener holders DyteMobileClient registers public listeners with. The UI kit adds its
     * listeners before init builds the controllers: until then they wait in an early holder, which
     * the controller copies when init builds it. */
    private val earlySelf = EventEmitter<DyteSelfEventsListener>()
    private val earlyParticipant = EventEmitter<DyteParticipantEventsListener>()
    private val earlyWaitlist = EventEmitter<DyteWaitlistEventsListener>()
    private val earlyStage = EventEmitter<DyteStageEventListener>()
    private val earlyChat = EventEmitter<DyteChatEventsListener>()
    private val earlyPolls = EventEmitter<DytePollEventsListener>()
    /**
     * Each getter returns the real controller once it is initialized, otherwise the early holder.
     * doInit copies each early holder into its controller right after construction. Later
     * registrations go straight to the controller through the same getter.
     */
    internal val selfEventListeners get() = if (::selfController.isInitialized) selfController else earlySelf
    internal val participantEventListener get() = if (::participantController.isInitialized) participantController else earlyParticipant
    /**
     * This one and recordingEventListeners have no early holder, so they may only be read after
     * doInit has built those controllers.
     */
    internal val pluginsEventsListener get() = pluginsController
    internal val waitlistEventsListener get() = if (::_waitlistController.isInitialized) _waitlistController else earlyWaitlist
    internal val stageEventListeners get() = if (::stageController.isInitialized) stageController else earlyStage
    internal val chatEventListeners get() = if (::_chat.isInitialized) _chat.chatController else earlyChat
    internal val recordingEventListeners get() = _recordingController
    internal val pollsEventListener get() = if (::_pollsController.isInitialized) _pollsController else earlyPolls
    /**
     * Created at construction and passed to DyteChatFactory, so channel listeners added before
     * init reach the chat.
     */
    internal var chatChannelEventListeners: EventEmitter<DyteChatChannelEventsListener>? =
        EventEmitter()

    /** The room uuid a room-node meeting joins the socket service with, from the room lookup. */
    private var roomUuid: String = ""
    /**
     * Returns the empty string until doInit has read the room lookup.
     */
    internal fun getRoomUuid(): String = roomUuid

    /**
     * This first form also carries the room name into MeetingInfo. The V2 form below leaves it
     * unset.
     */
    override suspend fun init(
        dyteMeetingInfo: DyteMeetingInfo,
        onInitCompleted: (() -> Unit)?,
        onInitFailed: (() -> Unit)?
    ) {
        val info = MeetingInfo(
            dyteMeetingInfo.authToken,
            MeetingConfig(dyteMeetingInfo.enableAudio, dyteMeetingInfo.enableVideo),
            dyteMeetingInfo.baseUrl
        )
        info.roomName = dyteMeetingInfo.roomName
        doInit(info, onInitCompleted, onInitFailed)
    }

    override suspend fun init(
        dyteMeetingInfoV2: DyteMeetingInfoV2,
        onInitCompleted: (() -> Unit)?,
        onInitFailed: (() -> Unit)?
    ) {
        val info = MeetingInfo(
            dyteMeetingInfoV2.authToken,
            MeetingConfig(dyteMeetingInfoV2.enableAudio, dyteMeetingInfoV2.enableVideo),
            dyteMeetingInfoV2.baseUrl
        )
        doInit(info, onInitCompleted, onInitFailed)
    }

    private suspend fun doInit(
        info: MeetingInfo,
        onInitCompleted: (() -> Unit)?,
        onInitFailed: (() -> Unit)?
    ) {
        // Any exception from here on is logged, raises OnMeetingRoomInitFailed and calls
        // onInitFailed. Parts already assigned stay assigned, and later lateinit parts stay unset.
        try {
            eventController.triggerEvent(DyteEventType.OnMeetingRoomInitStarted)
            meetingInfo = info
            _metaController = MetaController(info, this, PeerIdGenerator(), serialScope)
            _metaController.init()
            // The platform utilities are initialized before the logger, which is given this
            // controller.
            platformUtilsProvider.init(this)
            DyteLogger.init(this)

            // The organisation is known only from the participant details, which need a client;
            // the client is built again with it for the organisation-scoped calls.
            _apiClient = newApiClient("")
            val participantInfo = _apiClient.getParticipantInfo()
            _metaController.setParticipantInfo(participantInfo)
            _metaController.designToken = participantInfo.presetInfo.ui
            _apiClient = newApiClient(participantInfo.organizationId)

            // Room data from the organisation-scoped client decides useHive, so everything after
            // this line depends on that flag.
            val session = _apiClient.getRoomNodeData()
            useHive = session.useHive
            _metaController.setIsHive(useHive)
            info.meetingTitle = session.title
            roomUuid = session.roomNodeLink.substringAfterLast('/')

            val permissions = participantInfo.presetInfo.permissions
            // Sets the media room type on the preset's permissions object, which is later passed
            // to the stage, host and feature controllers.
            permissions.mediaRoomType = if (useHive) DyteMediaRoomType.HIVE else DyteMediaRoomType.MEDIA_SOUP
            val meetingType = _metaController.meetingType
            // The socket service is built on both paths. Room-node meetings still use it for the
            // room socket handler, chat, participants and livestream.
            sockratesSocketService = SockratesSocketService(
                info.baseUrl, metaController.peerId, metaController.roomName, info.authToken, useHive
            )
            // Built on both paths too, but it is connected only in room-node meetings, by its init
            // call below and by joinRoom.
            _roomNodeSocketService = RoomNodeSocketService(this)
            roomSocketHandler = SocketServiceRoomSocketHandler(sockratesSocketService)
            connectionController = ConnectionController(this)
            _permissionController = PermissionController(this)

            // The Hive path builds its SFU utilities now. The room-node path must wait, because
            // DyteMediaSoup needs the participants object built later.
            if (useHive) {
                roomNodeController = HiveController(
                    this, DefaultHiveNodeSocketHandler(sockratesSocketService, metaController),
                    BaseApiService.json, sockratesSocketService, roomSocketHandler
                )
                _sfuUtils = DyteHive(this, newCallStats(), DefaultHiveSFUSocketHandler(sockratesSocketService))
                hostController = HostSocketServiceController(
                    permissions.host, sockratesSocketService, roomNodeController, roomSocketHandler
                )
            } else {
                _mediaSoupController = MediaSoupController(this)
                roomNodeController = RoomNodeController(this)
                hostController = HostRoomNodeController(
                    permissions.host, _roomNodeSocketService, roomSocketHandler
                )
            }

            participantController = ParticipantController(
                _mediaSoupController, useHive, participantInfo, platformUtilsProvider.videoUtils,
                _roomNodeSocketService, hostController, roomNodeController, serialScope,
                eventController, meetingType, sockratesSocketService, roomSocketHandler
            )
            selfController = SelfController(
                _permissionController, internalEventEmitter, metaController.peerId, useHive,
                _mediaSoupController, _roomNodeSocketService, platformUtilsProvider.mediaUtils,
                participantInfo, participantController, metaController, hostController,
                sockratesSocketService, serialScope, platformUtilsProvider.videoUtils
            )
            // ParticipantController is built before SelfController, so it gets the self
            // participant through this assignment afterwards.
            participantController.selfParticipant = selfController.self
            // The copies must follow construction. Until they run, the listener getters above
            // still return the early holders.
            selfController.copy(earlySelf); participantController.copy(earlyParticipant)

            _waitlistController = if (useHive) {
                HiveWaitlistController(
                    DefaultWaitlistHostSocketHandler(sockratesSocketService),
                    HiveWaitlistSubscription(sockratesSocketService), internalEventEmitter,
                    selfController.self, serialScope, participantController, hostController
                )
            } else {
                RoomNodeWaitlistController(
                    _roomNodeSocketService, internalEventEmitter, selfController.self, serialScope,
                    participantController, hostController
                )
            }
            // The participant controller and the waitlist controller refer to each other, so this
            // link is closed after both exist.
            participantController.waitlistController = _waitlistController
            _waitlistController.copy(earlyWaitlist)
            participants = DyteRoomParticipants(participantController, hostController, _waitlistController)
            (roomNodeController as? HiveController)?.data = participants
            if (!useHive) {
                _sfuUtils = DyteMediaSoup(
                    newCallStats(),
                    participants, _roomNodeSocketService, internalEventEmitter
                )
            }
            // Both paths have set _sfuUtils by this point: Hive in the earlier branch, room-node
            // just above.
            selfController.sfuUtils = _sfuUtils

            stageController = if (useHive) {
                // Its own thread: its socket events wait on the participant controller's serialScope.
                StageSocketServiceController(
                    selfController.self, sockratesSocketService, CoroutineScope(newSingleThreadContext("DyteStage")), participantController,
                    selfController, platformUtilsProvider.mediaUtils, internalEventEmitter, meetingType
                )
            } else {
                StageRoomNodeController(
                    selfController.self, participantController, hostController, selfController,
                    permissions, _roomNodeSocketService, serialScope
                )
            }
            stage = DyteStage(stageController, serialScope)
            stageController.copy(earlyStage)

            _recordingController = if (useHive) {
                RecordingSocketServiceController(
                    _apiClient, permissions.host.canTriggerRecording, sockratesSocketService, serialScope
                )
            } else {
                RecordingRoomNodeController(
                    _apiClient, permissions.host.canTriggerRecording, _roomNodeSocketService, serialScope
                ).also { internalEventEmitter.addListener(it) }
            }
            recording = DyteRecording(_recordingController, serialScope)

            _pollsController = if (useHive) {
                PollsSocketServiceController(permissions.polls, sockratesSocketService)
            } else {
                PollsRoomNodeController(permissions.polls, _roomNodeSocketService)
            }
            polls = DytePoll(_pollsController)
            _pollsController.copy(earlyPolls)

            _chat = DyteChatFactory(
                metaController.peerId, participantInfo.id, participantInfo.name, permissions.chat,
                permissions.privateChat, permissions.chatChannel, permissions.chatMessage,
                _roomNodeSocketService, sockratesSocketService, _apiClient.getApiBaseUrl(),
                platformUtilsProvider, socketMessageResponseParser, meetingType, roomUuid,
                chatChannelEventListeners
            ).create(if (useHive) "socket-service" else "room-node")
            _chat.chatController.copy(earlyChat)

            val pluginsStore = PluginsInternalRoomJoinListenerStore()
            val pluginFactory = DytePluginFactory(_apiClient, info.baseUrl, platformUtilsProvider, permissions.plugins)
            // The plugin list is fetched during init, so a failing request fails the whole init.
            // Each plugin is built with the same transport key.
            val userPlugins = _apiClient.getPlugins().data.plugins.map {
                pluginFactory.create(it.id, it.name, it.description, it.picture, it.private, it.staggered, it.baseURL, if (useHive) "socket-service" else "room-node")
            }
            pluginsController = if (useHive) {
                SocketServicePluginsController(
                    metaController.meetingTitle, metaController.roomName, participantInfo.organizationId,
                    DefaultPluginsSocketHandler(sockratesSocketService, BaseApiService.json), _chat.chatController as BaseChatController,
                    participants, selfController.self, serialScope, permissions.plugins, pluginsStore,
                    eventController, userPlugins
                )
            } else {
                RoomNodePluginsController(
                    BaseApiService.json, _roomNodeSocketService, socketMessageResponseParser,
                    metaController.peerId, serialScope, permissions.plugins, pluginsStore,
                    eventController, userPlugins
                )
            }
            plugins = DytePlugins(pluginsController, serialScope)
            // When the room is joined, the plugin store is told, and chat channels load on
            // serialScope instead of on the emitter's thread.
            internalEventEmitter.addListener(object : InternalEvents {
                override fun onRoomJoined(webSocketJoinRoomModel: WebSocketJoinRoomModel) {
                    pluginsStore.notifyRoomJoined()
                    // A chat meeting lists the channels its participant is in.
                    _chat.chatChannelController?.let { serialScope.launch { it.loadAllChatChannels() } }
                }
            })

            _liveStreamController = LiveStreamController(this, sockratesSocketService)
            liveStream = DyteLiveStream(this)
            meta = DyteMeta(_metaController)

            // The parts that act on the internal events (room joined, waitlist entry accepted or rejected ...) hear them.
            listOf(roomNodeController, selfController, _waitlistController, stageController).forEach { if (it is InternalEvents) internalEventEmitter.addListener(it) }
            // The init calls run only after every part is built and every listener is wired, so
            // events raised during init find their receivers.
            socketController.init(useHive)
            _permissionController.init()
            roomNodeController.init()
            _liveStreamController.init()
            _recordingController.init()
            _pollsController.init()
            stageController.init()
            // The socket service connects on both paths. The room-node socket is only given the
            // session here and connects in joinRoom.
            sockratesSocketService.connect()
            if (!useHive) _roomNodeSocketService.init(session)
            initVideoAudioMeetingMediaUtils(this)
            initVideoAudioMeetingSfu(this)
            // The completed event and then the callback run only if every step above succeeded.
            eventController.triggerEvent(DyteEventType.OnMeetingRoomInitCompleted)
            onInitCompleted?.invoke()
        } catch (e: Exception) {
            DyteLogger.error("Controller::init::failed", e)
            eventController.triggerEvent(DyteEventType.OnMeetingRoomInitFailed(e))
            onInitFailed?.invoke()
        }
    }

    /**
     * Each call makes a new CallStats on serialScope. The Hive path calls it for DyteHive and the
     * room-node path for DyteMediaSoup.
     */
    private fun newCallStats() = CallStats(false, CallStatsLogger, Environment.PRODUCTION, serialScope)

    /**
     * Reads meetingInfo and metaController.peerId, so it needs meetingInfo and the meta controller
     * set first. A null meeting id is sent as the empty string.
     */
    private fun newApiClient(orgId: String) = ApiClient(
        meetingInfo.baseUrl, meetingInfo.authToken, metaController.peerId, meetingInfo.getRoomName(),
        meetingInfo.meetingId ?: "", orgId, meetingInfo.isV2Meeting
    )

    /**
     * A room-node meeting connects its socket before joining. A Hive meeting uses the socket
     * service that init connected. This form passes no callbacks.
     */
    override suspend fun joinRoom() {
        if (!useHive) _roomNodeSocketService.connect()
        roomNodeController.joinRoom(null, null)
    }

    override suspend fun joinRoom(onRoomJoined: () -> Unit, onRoomJoinFailed: () -> Unit) {
        if (!useHive) _roomNodeSocketService.connect()
        roomNodeController.joinRoom(onRoomJoined, onRoomJoinFailed)
    }

    /** Leaves the call and the room node's socket, telling the room listeners it started and ended. */
    override suspend fun leaveRoom() {
        // Media is left first, then the room-node socket is closed, then the room controller
        // leaves. _sfuUtils must be set, so this throws if init never reached it.
        eventController.triggerEvent(DyteEventType.OnMeetingRoomLeaveStarted)
        _sfuUtils.leaveCall()
        if (!useHive) _roomNodeSocketService.disconnect()
        roomNodeController.leaveRoom()
        eventController.triggerEvent(DyteEventType.OnMeetingRoomLeave)
    }

    /**
     * Each step is guarded so release also runs after a failed or skipped init. It returns early
     * when the socket service was never built.
     */
    override suspend fun release() {
        if (::participantController.isInitialized) participantController.releaseListeners()
        eventController.dispose()
        if (!::sockratesSocketService.isInitialized) return
        sockratesSocketService.disconnect()
        sockratesSocketService.clear()
    }

    private companion object {
        /** The feature-flag environment; unknown flags read as disabled. */
        const val FLAGSMITH_ENVIRONMENT_KEY = ""
    }
}
