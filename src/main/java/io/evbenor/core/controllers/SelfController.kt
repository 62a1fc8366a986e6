package io.evbenor.core.controllers

import io.evbenor.core.VideoView
import io.evbenor.core.events.EventEmitter
import io.evbenor.core.events.InternalEvents
import io.evbenor.core.feat.ParticipantFlags
import io.evbenor.core.host.IHostController
import io.evbenor.core.listeners.DyteSelfEventsListener
import io.evbenor.core.media.IDyteMediaSoupUtils
import io.evbenor.core.media.IDyteSFUUtils
import io.evbenor.core.models.DyteAudioDevice
import io.evbenor.core.models.DyteMediaPermission
import io.evbenor.core.models.DyteMeetingType
import io.evbenor.core.models.DyteSelfParticipant
import io.evbenor.core.models.DyteVideoDevice
import io.evbenor.core.models.VideoDeviceType
import io.evbenor.core.models.WaitListStatus
import io.evbenor.core.network.info.ParticipantInfo
import io.evbenor.core.network.info.SelfPermissions
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.platform.IDyteMediaUtils
import io.evbenor.core.platform.IDyteVideoUtils
import io.evbenor.core.socket.RoomNodeSocketService
import io.evbenor.core.socket.SocketMessageEventListener
import io.evbenor.core.socket.events.InboundMeetingEventType
import io.evbenor.core.socket.events.OutboundMeetingEventType
import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPeerMuteModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketProducerClosedModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketRoomMessage
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketJoinRoomModel
import io.evbenor.core.socket.socketservice.SocketServiceEventListener
import io.evbenor.core.socket.socketservice.SocketServiceUtils
import io.evbenor.core.socket.socketservice.SockratesSocketService
import io.evbenor.core.utils.DyteUtils
import io.evbenor.core.utils.JsonUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import io.evbenor.core.utils.JsonUtils.primitiveValue

/**
 * SelfController class is responsible to manage meeting and media operations on self user
 * @param permissionController permissions needed to join a meeting
 * @param meetingUserPeerId id of the self user
 * @param isHiveMeeting whether this is a hive meeting
 * @param mediaSoupController media soup controller
 * @param roomNodeSocket the socket controller for room node socket Server
 * @param mediaUtils mobile utils for managing media
 * @param participantInfo peer specific information of the user
 * @param participantController participant controller
 * @param metaController meta controller
 * @param hostController host controller
 * @param sockratesSocketService controller for sockrates socket connection
 * @param scope the co routine scope
 * @param videoUtils used to get the self preview VideoView
 */
class SelfController internal constructor(
    private val permissionController: PermissionController,
    private val internalEventsEmitter: EventEmitter<InternalEvents>,
    meetingUserPeerId: String,
    private val isHiveMeeting: Boolean,
    private val mediaSoupController: MediaSoupController?,
    private val roomNodeSocket: RoomNodeSocketService,
    private val mediaUtils: IDyteMediaUtils?,
    private val participantInfo: ParticipantInfo,
    private val participantController: ParticipantController,
    private val metaController: IMetaController,
    hostController: IHostController,
    private val sockratesSocketService: SockratesSocketService,
    private val scope: CoroutineScope,
    private val videoUtils: IDyteVideoUtils?
) : EventEmitter<DyteSelfEventsListener>(), InternalEvents {
    private val meetingType: DyteMeetingType = metaController.meetingType
    /**
     * Starts false and is never assigned inside this class, so the joined-room branches of
     * enableAudio, disableAudio and enableScreenshare run only after other code in the module sets
     * it to true.
     */
    internal var _roomJoined: Boolean = false
    val selfParticipant: DyteSelfParticipant

    /**
     * Stays null until other code assigns it. Every media call below goes through a safe call, so
     * while it is null, mute, unmute and screenshare requests quietly do nothing.
     */
    internal var sfuUtils: IDyteSFUUtils? = null

    /**
     * Adapts the non-suspending callback from the sockrates service by launching
     * handleSocketServiceEvent on the shared scope. The eventId argument is ignored, and only the
     * numeric event id and the payload are passed on.
     */
    private val socketServiceEventListener = object : SocketServiceEventListener {
        override fun onEvent(
            event: Int, eventId: String, payload: ByteArray?
        ) {
            scope.launch {
                handleSocketServiceEvent(event, payload)
            }
        }
    }

    /**
     * selfParticipant is built before any listener is registered, because every handler below
     * reads its id or changes its state.
     */
    init {
        // The new participant receives this controller and the other controllers, so its own
        // methods can call back into the media and host logic. It always starts with all three
        // ParticipantFlags set to false.
        selfParticipant = DyteSelfParticipant(
            meetingUserPeerId,
            participantInfo.id,
            participantInfo.name,
            participantInfo.picture,
            false,
            participantInfo.clientSpecificId,
            ParticipantFlags(false, false, false),
            participantInfo.presetInfo.name,
            this,
            participantInfo,
            participantController,
            metaController,
            hostController,
            permissionController
        )

        // Stage status starts ON_STAGE only when the preset allows audio or video
        // publishing. Otherwise it keeps the default from DyteSelfParticipant, and canPublishAudio
        // and canPublishVideo depend on it.
        if (participantInfo.presetInfo.permissions.media.canPublishAudio || participantInfo.presetInfo.permissions.media.canPublishVideo) {
            selfParticipant._stageStatus = StageStatus.ON_STAGE
        }

        // A peer-muted message changes state only when its peerId matches the self id. Messages
        // for other peers are ignored here.
        roomNodeSocket.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_PEER_MUTED,
            object : SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    // The unchecked cast throws ClassCastException if the socket ever delivers a
                    // different payload type for this event.
                    val payload = event.payload as WebSocketPeerMuteModel
                    if (payload.peerId == selfParticipant.id) {
                        // Only local state and listeners are updated. sfuUtils is not touched and
                        // no message is sent back, unlike disableAudio.
                        selfParticipant._audioEnabled = false
                        emitEvent { it.onAudioUpdate(false) }
                        participantController.onAudioUpdate(selfParticipant)
                    }
                }
            })

        // Mirrors the muted handler. The flag is set to true without the canPublishAudio check
        // that enableAudio applies.
        roomNodeSocket.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_PEER_UNMUTED,
            object : SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    val payload = event.payload as WebSocketPeerMuteModel
                    if (payload.peerId == selfParticipant.id) {
                        selfParticipant._audioEnabled = true
                        emitEvent { it.onAudioUpdate(true) }
                        participantController.onAudioUpdate(selfParticipant)
                    }
                }
            })

        roomNodeSocket.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_PRODUCER_CLOSED,
            object : SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    // Only a mediasoup-based SFU handles closed producers. With any other
                    // implementation, or with sfuUtils still null, the event is dropped.
                    if (sfuUtils is IDyteMediaSoupUtils) {
                        val payload = event.payload as WebSocketProducerClosedModel
                        (sfuUtils as IDyteMediaSoupUtils).handleCloseProducer(payload.id)
                    }
                }
            })
        // Both the mute-all and the disable video events go to disableVideo. Its meeting-type
        // check and already-disabled check still apply, so a repeated event does nothing.
        roomNodeSocket.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_MUTE_ALL_VIDEO,
            object : SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    disableVideo()
                }
            })

        roomNodeSocket.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_DISABLE_VIDEO,
            object : SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    disableVideo()
                }
            })

        // The same routing is used for audio. disableAudio's own guards decide whether anything
        // changes.
        roomNodeSocket.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_MUTE_ALL_AUDIO,
            object : SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    disableAudio()
                }
            })

        roomNodeSocket.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_DISABLE_AUDIO,
            object : SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    disableAudio()
                }
            })
        roomNodeSocket.addMessageEventListener(InboundMeetingEventType.WEB_SOCKET_ROOM_MESSAGE, object : SocketMessageEventListener {
            override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                val payload = event.payload as WebSocketRoomMessage
                // .jsonObject throws IllegalArgumentException when the room message payload is not
                // a JSON object.
                val jsonPayload = payload.payload.jsonObject
                // JsonElement.toString gives the JSON text, so a string type such as "x" comes out
                // with its quotes as "\"x\"", and a missing key gives the text "null".
                val type = jsonPayload["type"].toString()
                // When the message has no "payload" key, no onRoomMessage event is emitted at all.
                jsonPayload["payload"]?.let { payload ->
                    val jsonObject = payload.jsonObject
                    val hashmap = hashMapOf<String, Any>()
                    // only primitive values with a non-null value are forwarded
                    for ((key, innerPayload) in jsonObject) {
                        val innerJsonPayload = innerPayload as? JsonPrimitive ?: continue
                        val data = innerJsonPayload.primitiveValue ?: continue
                        hashmap[key] = data
                    }
                    // For example, the inner payload {"a":1,"b":{"c":2}} is emitted with only key
                    // a, because the nested object under b is skipped.
                    emitEvent { it.onRoomMessage(type, hashmap) }
                }
            }
        })
        // Both kick subscriptions share one listener. handleSocketServiceEvent tells them apart by
        // the numeric event id.
        sockratesSocketService.subscribe(
            SocketServiceUtils.RoomEvent.KICK.id, socketServiceEventListener
        )
        sockratesSocketService.subscribe(
            SocketServiceUtils.RoomEvent.KICK_ALL.id, socketServiceEventListener
        )
    }

    @get:Suppress("unused")
    val self: DyteSelfParticipant
        get() = selfParticipant

    /**
     * Read from the preset on each access. Both canPublish checks and enableScreenshare take their
     * permission rules from here.
     */
    val selfPermissions: SelfPermissions
        get() = participantInfo.presetInfo.permissions

    /**
     * Delegates to the InternalEvents default implementation. No self-specific behaviour is added
     * here or in the other plain super<InternalEvents> overrides.
     */
    override fun connectToRoomNode() {
        super<InternalEvents>.connectToRoomNode()
    }

    override fun createProducers() {
        super<InternalEvents>.createProducers()
    }

    /**
     * After the default handling, each kind of media the meeting type can produce is checked on
     * its own. So a meeting that supports both can emit both the camera and the microphone
     * warning.
     */
    override fun onRoomJoined(webSocketJoinRoomModel: WebSocketJoinRoomModel) {
        super<InternalEvents>.onRoomJoined(webSocketJoinRoomModel)
        if (DyteUtils.getSupportsVideoProduction(meetingType)) {
            if (!permissionController.isPermissionGranted(PermissionType.CAMERA)) {
                emitEvent { it.onMeetingRoomJoinedWithoutCameraPermission() }
            }
        }
        if (DyteUtils.getSupportsAudioProduction(meetingType)) {
            if (!permissionController.isPermissionGranted(PermissionType.MICROPHONE)) {
                emitEvent { it.onMeetingRoomJoinedWithoutMicPermission() }
            }
        }
    }

    override fun connectMedia() {
        super<InternalEvents>.connectMedia()
    }

    /**
     * Acceptance only reports the new status. Media is left as is, unlike rejection, which
     * disposes it first.
     */
    override fun onWaitlistEntryAccepted() {
        DyteLogger.info("DyteSelf::onWaitlistEntryAccepted::")
        emitEvent { it.onWaitListStatusUpdate(WaitListStatus.ACCEPTED) }
    }

    override fun onWaitlistEntryRejected() {
        DyteLogger.info("DyteSelf::onWaitlistEntryRejected::")
        // Media is disposed before listeners hear REJECTED, so capture is already released when
        // they react.
        mediaUtils?.dispose()
        emitEvent { it.onWaitListStatusUpdate(WaitListStatus.REJECTED) }
    }

    /**
     * Teardown order is: media disconnect through the internal emitter, then the room node socket,
     * then the sockrates disconnect launched on the scope. Because that last step is launched, it
     * may still be running when listeners receive onRemovedFromMeeting.
     */
    fun onRemovedFromMeeting() {
        DyteLogger.info("self::removed from meeting")
        internalEventsEmitter.emitEvent { it.disconnectMedia() }
        roomNodeSocket.disconnect()
        scope.launch {
            sockratesSocketService.disconnect()
        }
        emitEvent { it.onRemovedFromMeeting() }
    }

    override fun closeProducers() {
        super<InternalEvents>.closeProducers()
    }

    override fun disconnectFromRoomNode() {
        super<InternalEvents>.disconnectFromRoomNode()
    }

    override fun disconnectMedia() {
        super<InternalEvents>.disconnectMedia()
    }

    /**
     * Guards run in this order: meeting type, then already disabled. muteSelfAudio is called
     * before the joined check, so it applies in both branches.
     */
    suspend fun disableAudio() {
        DyteLogger.info("DyteSelf.disableAudio")
        if (!DyteUtils.getSupportsAudioProduction(meetingType)) {
            DyteLogger.info("SelfController::disableAudio::cannot disable audio in a " + meetingType)
            return
        }
        if (!selfParticipant.audioEnabled) return
        sfuUtils?.muteSelfAudio()
        // Before joining, the flag is changed locally and listeners are told at once. After
        // joining, this method changes no state itself. In this class the flag then becomes false
        // only through the WEB_SOCKET_PEER_MUTED handler.
        if (!_roomJoined) {
            selfParticipant._audioEnabled = false
            emitEvent {
                it.onAudioUpdate(false)
            }
            participantController.onAudioUpdate(selfParticipant)
            return
        }
        // In a hive meeting nothing is sent, so after joining the audio flag is not updated by
        // this method.
        if (isHiveMeeting) return
        roomNodeSocket.sendMessage(OutboundMeetingEventType.MUTE_SELF_AUDIO, null)
    }

    /**
     * Guards run in this order: meeting type, already enabled, then canPublishAudio, which depends
     * on stage status.
     */
    suspend fun enableAudio() {
        DyteLogger.info("DyteSelf.enableAudio")
        if (!DyteUtils.getSupportsAudioProduction(meetingType)) {
            DyteLogger.info("SelfController::enableAudio::cannot enable audio in a " + meetingType)
            return
        }
        if (selfParticipant.audioEnabled) {
            DyteLogger.info("DyteSelf.enableAudio::already enabled")
            return
        }
        if (!canPublishAudio()) {
            DyteLogger.info("DyteSelf.enableAudio::audio not allowed")
            return
        }
        DyteLogger.info("DyteSelf::enableAudio::room joined ? $_roomJoined")
        // Before joining, only the flag and the events change. unmuteSelfAudio is not called,
        // unlike disableAudio, which mutes in both branches.
        if (!_roomJoined) {
            selfParticipant._audioEnabled = true
            emitEvent {
                it.onAudioUpdate(true)
            }
            participantController.onAudioUpdate(selfParticipant)
            return
        }
        // After joining, the flag is not set here. The WEB_SOCKET_PEER_UNMUTED handler sets it
        // when a message for self arrives.
        sfuUtils?.unmuteSelfAudio()
        if (isHiveMeeting) return
        roomNodeSocket.sendMessage(OutboundMeetingEventType.UN_MUTE_SELF_AUDIO, null)
    }

    fun enableScreenshare() {
        DyteLogger.info("DyteSelf.enableScreenshare")
        // Permission must be exactly ALLOWED. Any other DyteMediaPermission value blocks the
        // request.
        if (selfPermissions.media.screenshare != DyteMediaPermission.ALLOWED) {
            DyteLogger.info("DyteSelf.enableScreenshare not allowed")
            return
        }
        // A request made before joining is dropped and not queued for later.
        if (_roomJoined) {
            sfuUtils?.startShareScreen()
        }
    }

    /**
     * Has no permission, meeting-type or joined check, and is left entirely to sfuUtils.
     */
    suspend fun disableScreenshare() {
        DyteLogger.info("DyteSelf.disableScreenshare")
        sfuUtils?.stopShareScreen()
    }

    /**
     * Both checks pass the current stage status, so the ON_STAGE value set in init directly
     * decides the result.
     */
    fun canPublishAudio(): Boolean = selfPermissions.canPublishAudio(selfParticipant.stageStatus)
    fun canPublishVideo(): Boolean = selfPermissions.canPublishVideo(selfParticipant.stageStatus)

    /**
     * Unlike the audio methods, video state is updated locally whether or not the room is joined.
     * No room node message is sent.
     */
    suspend fun disableVideo() {
        DyteLogger.info("DyteSelf.disableVideo")
        if (!DyteUtils.getSupportsVideoProduction(meetingType)) {
            DyteLogger.info("DyteSelf::disableVideo::cannot disable video in a $meetingType")
            return
        }

        if (!selfParticipant.videoEnabled) {
            DyteLogger.info("DyteSelf::disableVideo::video is already disabled")
            return
        }

        sfuUtils?.muteSelfVideo()

        selfParticipant._videoEnabled = false
        // The track is cleared together with the flag, so a disabled self never exposes a stale
        // video track.
        selfParticipant._videoTrack = null
        emitEvent { it.onVideoUpdate(false) }
        participantController.onVideoUpdate(selfParticipant)
    }

    /**
     * Throws instead of returning null, with a different message for an unsupported meeting type
     * and for a missing videoUtils.
     */
    fun getSelfPreview(): VideoView {
        if (!DyteUtils.getSupportsVideoProduction(meetingType)) {
            DyteLogger.warn("SelfController::getSelfPreview::cannot create selfPreview in a $meetingType meeting")
            throw IllegalStateException("SelfPreview not available in a $meetingType meeting")
        }
        val videoView = videoUtils?.getSelfPreview()
        if (videoView == null) {
            DyteLogger.error("SelfController::getSelfPreview::videoUtils is null")
            throw IllegalStateException("Failed to get SelfPreview")
        } else {
            return videoView
        }
    }

    /**
     * There is no joined-room check. The flag is set to true before unmute and resume are called,
     * and no video track is assigned here.
     */
    suspend fun enableVideo() {
        DyteLogger.info("DyteSelf.enableVideo")

        if (!DyteUtils.getSupportsVideoProduction(meetingType)) {
            DyteLogger.info("DyteSelf::enableVideo::cannot enable video in a $meetingType")
            return
        }

        if (selfParticipant.videoEnabled) {
            DyteLogger.info("DyteSelf.enableVideo::already enabled")
            return
        }
        if (!canPublishVideo()) {
            DyteLogger.info("DyteSelf.enableVideo::not permitted")
            return
        }
        selfParticipant._videoEnabled = true
        sfuUtils?.unmuteSelfVideo()
        mediaUtils?.resumeVideo()
        emitEvent { it.onVideoUpdate(true) }
        participantController.onVideoUpdate(selfParticipant)
    }

    /**
     * Audio device changes skip the permission check and emit no event, unlike the video overload.
     */
    fun setDevice(dyteAudioDevice: DyteAudioDevice) {
        DyteLogger.info("DyteSelf.setDevice.audio.${dyteAudioDevice.type.displayName}")
        mediaUtils?.setAudioDevice(dyteAudioDevice)
    }

    /**
     * Throws when audio is unsupported or mediaUtils is null, instead of returning an empty list.
     */
    fun getAudioDevices(): List<DyteAudioDevice> {
        if (!DyteUtils.getSupportsAudioProduction(meetingType)) {
            DyteLogger.warn("DyteSelf::getAudioDevices::audio devices not available in a $meetingType meeting")
            throw IllegalStateException("AudioDevices not available in a $meetingType meeting")
        }
        val audioDevices = mediaUtils?.getAudioDevices()
        if (audioDevices == null) {
            DyteLogger.error("DyteSelf::getAudioDevices::mediaUtils is null")
            throw IllegalStateException("Failed to get AudioDevices")
        } else {
            return audioDevices
        }
    }

    /**
     * Returns null both for an unsupported meeting type and for a missing mediaUtils, so callers
     * cannot tell the two cases apart.
     */
    fun getSelectedAudioDevice(): DyteAudioDevice? {
        if (!DyteUtils.getSupportsAudioProduction(meetingType)) {
            DyteLogger.warn("DyteSelf::getSelectedAudioDevice::audio devices not available in a $meetingType meeting")
            return null
        }
        return mediaUtils?.getSelectedAudioDevice()
    }

    fun getVideoDevices(): List<DyteVideoDevice> {
        if (!DyteUtils.getSupportsVideoProduction(meetingType)) {
            DyteLogger.error("DyteSelf::getVideoDevices::video devices not available in a $meetingType meeting")
            throw IllegalStateException("Video devices not available in a $meetingType meeting")
        }
        val videoDevices = mediaUtils?.getVideoDevices()
        if (videoDevices == null) {
            DyteLogger.error("DyteSelf::getVideoDevices::mediaUtils is null")
            throw IllegalStateException("Failed to get Video devices")
        } else {
            return videoDevices
        }
    }

    /**
     * Requires canPublishVideo. The emitted device is read back after the change, so listeners see
     * what mediaUtils reports, not the argument passed in.
     */
    fun setDevice(dyteVideoDevice: DyteVideoDevice) {
        if (!canPublishVideo()) {
            DyteLogger.info("DyteSelf.setDevice::not permitted")
            return
        }
        DyteLogger.info("DyteSelf.setDevice.video.${dyteVideoDevice.type.displayName}")
        mediaUtils?.setVideoDevice(dyteVideoDevice)
        emitEvent {
            it.onVideoDeviceChanged(
                getSelectedVideoDevice() ?: DyteVideoDevice(
                    "",
                    VideoDeviceType.UNKNOWN
                )
            )
        }
    }

    fun getSelectedVideoDevice(): DyteVideoDevice? {
        if (!DyteUtils.getSupportsVideoProduction(meetingType)) {
            DyteLogger.warn("DyteSelf::getSelectedVideoDevice::video devices not available in a $meetingType meeting")
            return null
        }
        return mediaUtils?.getSelectedVideoDevice()
    }

    /**
     * Every emission in this class, including those from the socket handlers, is followed by
     * onUpdate. For example, disableVideo leads to onVideoUpdate(false) and then
     * onUpdate(selfParticipant). Calling super here avoids recursing into this override.
     */
    override fun emitEvent(event: (DyteSelfEventsListener) -> Unit) {
        super.emitEvent(event)
        super.emitEvent { it.onUpdate(selfParticipant) }
    }

    /**
     * KICK and KICK_ALL are handled the same way: media is disposed, then onRemovedFromMeeting
     * runs. Any other event id is ignored, and the payload is never read.
     */
    private suspend fun handleSocketServiceEvent(
        event: Int, payload: ByteArray?
    ) {
        if (event == SocketServiceUtils.RoomEvent.KICK.id) {
            DyteLogger.info(
                "SelfController::handleSocketServiceEvent::self kicked",
                mapOf("id" to selfParticipant.id)
            )
            mediaUtils?.dispose()
            onRemovedFromMeeting()
        } else if (event == SocketServiceUtils.RoomEvent.KICK_ALL.id) {
            DyteLogger.info("SelfController::handleSocketServiceEvent::KICK ALL,meeting ended")
            mediaUtils?.dispose()
            onRemovedFromMeeting()
        }
    }
}
