/*
 * Keeps the local user's stage (presenting) state and the host's list of pending stage requests in
 * step with a socket service. setupEvents subscribes one shared listener to several room events.
 * Each event is launched on the scope and routed to handleStageSocketEvent, which decodes the
 * payload with a Wire-style ADAPTER and updates self, the participant controller or the request
 * list before notifying listeners. The public actions check status and permissions, send one
 * socket event, and change self._stageStatus only if the send did not throw. Actions aimed at
 * other peers change no local state and wait for the server's echo event. onRoomJoined seeds the
 * initial status and, for hosts, fetches the pending requests.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.controllers.ParticipantController
import io.evbenor.core.controllers.SelfController
import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.events.EventEmitter
import io.evbenor.core.events.InternalEvents
import io.evbenor.core.media.IDyteCommonMediaUtils
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.models.DyteMediaPermission
import io.evbenor.core.models.DyteMeetingType
import io.evbenor.core.models.DyteSelfParticipant
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketJoinRoomModel
import io.evbenor.core.socket.socketservice.ISockratesSocketService
import io.evbenor.core.socket.socketservice.SocketServiceEventListener
import io.evbenor.core.socket.socketservice.SocketServiceUtils
import io.evbenor.core.utils.ReadHeavyMutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import socket.livestreaming.DenyStageAccessRequest
import socket.livestreaming.GetStageRequestsResponse
import socket.livestreaming.GrantStageAccessRequest
import socket.livestreaming.LeaveStageRequest
import socket.livestreaming.StageRequest
import socket.room.PeerStatusUpdate
import socket.room.StageType

/**
 * emitEvent, which this class calls but does not define, notifies stage listeners;
 * selfController.emitEvent notifies self listeners, and internalEventsEmitter drives media and
 * room-node connections.
 */
class StageSocketServiceController(
    val self: DyteSelfParticipant,
    private val socketService: ISockratesSocketService,
    scope: CoroutineScope,
    private val participantController: ParticipantController,
    private val selfController: SelfController,
    private val mediaUtils: IDyteCommonMediaUtils,
    private val internalEventsEmitter: EventEmitter<InternalEvents>,
    private val meetingType: DyteMeetingType
) : BaseStageController(self, scope) {

    private val logger = DyteLogger
    /**
     * Participants with a pending stage request; refreshAccessRequests rebuilds it in full, and
     * only when self can accept requests.
     */
    private val stageRequests = ReadHeavyMutableList<DyteJoinedMeetingParticipant>()
    /**
     * One listener serves every subscription, so each event's behaviour is chosen by event id in
     * handleStageSocketEvent; eventId is ignored, and each event runs in its own coroutine on the
     * scope instead of on the caller's thread.
     */
    private val socketEventListener = object : SocketServiceEventListener {
        override fun onEvent(event: Int, eventId: String, payload: ByteArray?) {
            scope.launch {
                handleStageSocketEvent(event, payload)
            }
        }
    }

    /**
     * Returns a snapshot via toSafeList, so callers can iterate without seeing a concurrent clear
     * or add from refreshAccessRequests.
     */
    override val accessRequests: List<DyteJoinedMeetingParticipant>
        get() = stageRequests.toSafeList()

    /**
     * Only webinars have viewers: every joined participant not ON_STAGE, including those who
     * requested or were accepted. For example, 4 joined with 1 on stage gives 3 viewers, while any
     * other meeting type gives an empty list.
     */
    override val viewers: List<DyteJoinedMeetingParticipant>
        get() = if (meetingType == DyteMeetingType.WEBINAR) participantController.joinedParticipants.filter { it.stageStatus != StageStatus.ON_STAGE } else emptyList()

    /**
     * Must run before socket events are expected; nothing subscribes to the stage events
     * otherwise.
     */
    override fun setupEvents() {
        logger.info("DyteStage::using socket-service stage")

        socketService.subscribe(
            SocketServiceUtils.RoomEvent.PEER_STAGE_STATUS_UPDATE.id,
            socketEventListener
        )

        // Only hosts listen for request-list pushes; the handler repeats this permission check.
        if (self.permissions.host.canAcceptRequests) {
            socketService.subscribe(SocketServiceUtils.RoomEvent.GET_STAGE_REQUESTS.id, socketEventListener)
        }

        socketService.subscribe(SocketServiceUtils.RoomEvent.GET_STAGE_PEERS.id, socketEventListener)
        socketService.subscribe(SocketServiceUtils.RoomEvent.GRANT_STAGE_REQUEST.id, socketEventListener)
        socketService.subscribe(SocketServiceUtils.RoomEvent.DENY_STAGE_REQUEST.id, socketEventListener)
    }

    override fun onRoomJoined(webSocketJoinRoomModel: WebSocketJoinRoomModel) {
        logger.info("DyteStage::onRoomJoined::")
        // The initial status comes from the join payload, so it is set before the early return and
        // applies to hosts and non-hosts alike.
        self._stageStatus = StageStatus.fromWebsocketStageStatus(webSocketJoinRoomModel.stageStatus)

        if (!self.permissions.host.canAcceptRequests) {
            return
        }

        // Blocks the calling thread until the pending requests are fetched, so accessRequests is
        // filled by the time onRoomJoined returns.
        runBlocking(scope.coroutineContext) {
            // A thrown request aborts the block and leaves stageRequests untouched. A null or
            // undecodable reply counts as an empty list, which clears it.
            val getStageRequestsResponse = try {
                val getStageRequestsBytes = socketService.requestResponse(SocketServiceUtils.RoomEvent.GET_STAGE_REQUESTS.id, null)

                if (getStageRequestsBytes != null)
                    try {
                        GetStageRequestsResponse.ADAPTER.decode(getStageRequestsBytes)
                    } catch (error: Exception) {
                        logger.warn("DyteStage::onRoomJoined::failed to decode GetStageRequestsResponse")
                        GetStageRequestsResponse(stage_requests = emptyList())
                    }
                else
                    GetStageRequestsResponse(stage_requests = emptyList())
            } catch (error: Exception) {
                logger.warn("DyteStage::onRoomJoined::failed to get stage requests -> ${error.message}")
                return@runBlocking
            }

            refreshAccessRequests(getStageRequestsResponse.stage_requests)
            // On join the event fires only when requests exist, whereas a pushed
            // GET_STAGE_REQUESTS event fires even for an empty list.
            if (accessRequests.isNotEmpty())
                emitEvent { it.onStageRequestsUpdated(accessRequests) }
        }
    }

    override suspend fun requestAccess() {
        logger.info("DyteStage::requestAccess::")

        // The checks run in order: stage enabled, currently OFF_STAGE, and then stageAccess, which
        // decides between no request, a direct acceptance or a socket request.
        if (!self.permissions.miscellaneous.stageEnabled) {
            logger.error("DyteStage::requestAccess::stage is disabled")
            return
        }

        if (self.stageStatus != StageStatus.OFF_STAGE) {
            logger.warn("DyteStage::requestAccess::stage status is already ${self.stageStatus}")
            return
        }

        if (self.permissions.miscellaneous.stageAccess == DyteMediaPermission.NOT_ALLOWED) {
            logger.warn("DyteStage::requestAccess::self not allowed to send stage request")
            return
        }

        if (self.permissions.miscellaneous.stageAccess == DyteMediaPermission.ALLOWED) {
            // self may join the stage without sending a request
            updateSelfStageStatusAndEmit(StageStatus.ACCEPTED_TO_JOIN_STAGE)
            return
        }

        // The status becomes REQUESTED_TO_JOIN_STAGE only if send returns normally; on failure it
        // stays OFF_STAGE, so the user can call again.
        try {
            socketService.send(SocketServiceUtils.RoomEvent.REQUEST_STAGE_ACCESS.id, null)

            updateSelfStageStatusAndEmit(StageStatus.REQUESTED_TO_JOIN_STAGE)
        } catch (error: Exception) {
            logger.error("DyteStage::requestAccess::socket request failed ${error.message}")
        }
    }

    override suspend fun denyAccess(id: String) {
        logger.info("DyteStage::denyAccess::$id")

        // Only peers with a pending request can be denied, whereas grantAccess searches all joined
        // participants.
        val requestingPeer = accessRequests.find { it.id == id }
        if (requestingPeer == null) {
            logger.error("DyteStage::denyAccess::stage request for peerId $id not found")
            return
        }

        // The server request is keyed by user id, not peer id, so the peer id is mapped through
        // the participant first.
        val userId = requestingPeer.userId
        try {
            val denyStageAccessRequest = DenyStageAccessRequest(
                user_ids = listOf(userId)
            )
            socketService.send(SocketServiceUtils.RoomEvent.DENY_STAGE_REQUEST.id, denyStageAccessRequest.encode())
        } catch (error: Exception) {
            logger.error("DyteStage::denyAccess::socket request failed ${error.message}")
        }
    }

    override suspend fun denyAccessAll() {
        logger.info("DyteStage::denyAccessAll::")
        // With no pending requests this still sends a deny with an empty user_ids list.
        val userIds = accessRequests.map { it.userId }
        try {
            val denyStageAccessRequest = DenyStageAccessRequest(
                user_ids = userIds
            )
            socketService.send(SocketServiceUtils.RoomEvent.DENY_STAGE_REQUEST.id, denyStageAccessRequest.encode())
        } catch (error: Exception) {
            logger.error("DyteStage::denyAccessAll::socket request failed ${error.message}")
        }
    }

    override suspend fun grantAccess(id: String) {
        logger.info("DyteStage::grantAccess::$id")

        // Any joined participant can be granted access, whether or not a request from them is
        // pending.
        val peer = participantController.joinedParticipants.find { it.id == id }
        if (peer == null) {
            logger.error("DyteStage::grantAccess::participant with peerId $id not found")
            return
        }

        val userId = peer.userId
        try {
            val grantAccessRequest = GrantStageAccessRequest(
                user_ids = listOf(userId)
            )
            socketService.send(SocketServiceUtils.RoomEvent.GRANT_STAGE_REQUEST.id, grantAccessRequest.encode())
        } catch (error: Exception) {
            logger.error("DyteStage::grantAccess::socket request failed ${error.message}")
        }
    }

    override suspend fun grantAccessAll() {
        logger.info("DyteStage::grantAccessAll::")
        // Grants everyone currently in accessRequests in a single message; an empty list still
        // sends.
        val userIds = accessRequests.map { it.userId }
        try {
            val grantAccessRequest = GrantStageAccessRequest(
                user_ids = userIds
            )
            socketService.send(SocketServiceUtils.RoomEvent.GRANT_STAGE_REQUEST.id, grantAccessRequest.encode())
        } catch (error: Exception) {
            logger.error("DyteStage::grantAccessAll::socket request failed ${error.message}")
        }
    }

    override suspend fun join() {
        logger.info("DyteStage::join::")
        if (self.stageStatus == StageStatus.ON_STAGE) {
            logger.warn("DyteStage::join::self already ON_STAGE")
            return
        }

        // Joining needs either blanket ALLOWED access or a prior grant; for example, CAN_REQUEST
        // with status REQUESTED_TO_JOIN_STAGE is refused here.
        if (
            self.permissions.miscellaneous.stageAccess != DyteMediaPermission.ALLOWED &&
            self.stageStatus != StageStatus.ACCEPTED_TO_JOIN_STAGE
        ) {
            logger.warn("DyteStage::join::self not allowed to join stage")
            return
        }

        try {
            // The status becomes ON_STAGE only after a send that does not throw, and media is
            // connected after that: webinars connect media, livestreams connect to the room node,
            // and other meeting types do neither.
            socketService.send(SocketServiceUtils.RoomEvent.JOIN_STAGE.id, null)

            updateSelfStageStatusAndEmit(StageStatus.ON_STAGE)

            if (meetingType == DyteMeetingType.WEBINAR) {
                internalEventsEmitter.emitEvent { it.connectMedia() }
            } else if (meetingType == DyteMeetingType.LIVESTREAM) {
                internalEventsEmitter.emitEvent { it.connectToRoomNode() }
            }
        } catch (error: Exception) {
            logger.error("DyteStage::join::socket request failed ${error.message}")
        }
    }

    override suspend fun leave() {
        logger.info("DyteStage::leave::")

        // Leaving is allowed both when on stage and when accepted but not yet joined.
        if (
            self.stageStatus != StageStatus.ON_STAGE &&
            self.stageStatus != StageStatus.ACCEPTED_TO_JOIN_STAGE
        ) {
            logger.warn("DyteStage::leave::self is currently ${self.stageStatus}")
            return
        }

        // Media teardown runs before the send, so if the send throws, media is already stopped
        // while the status stays unchanged.
        when (meetingType) {
            DyteMeetingType.WEBINAR -> {
                logger.info("DyteStage::leave::webinar_stage")
                disableMediaProduction()
            }
            DyteMeetingType.LIVESTREAM -> {
                logger.info("DyteStage::leave::livestream_stage")
                internalEventsEmitter.emitEvent { it.disconnectFromRoomNode() }
            }
            else -> { }
        }

        val leaveStageRequest = LeaveStageRequest(
            user_ids = listOf(self.userId)
        )
        try {
            socketService.send(SocketServiceUtils.RoomEvent.LEAVE_STAGE.id, leaveStageRequest.encode())

            updateSelfStageStatusAndEmit(StageStatus.OFF_STAGE)
        } catch (error: Exception) {
            logger.error("DyteStage::leave::socket request failed ${error.message}")
        }
    }

    override suspend fun kick(id: String) {
        // Only hosts may kick, even when kicking themselves.
        if (!self.permissions.host.canAcceptRequests) {
            logger.warn("DyteStage::kick::self not allowed to kick a participant")
            return
        }

        // Kicking self goes through leave, so local media teardown and the status update happen as
        // well.
        if (id == self.id) {
            leave()
            return
        }

        val peer = participantController.joinedParticipants.find { it.id == id }
        if (peer == null) {
            logger.error("DyteStage::kick::participant $id not found")
            return
        }

        // Only peers on stage or accepted can be removed; their status changes locally only when
        // the server sends PEER_STAGE_STATUS_UPDATE.
        if (
            peer.stageStatus != StageStatus.ON_STAGE &&
            peer.stageStatus != StageStatus.ACCEPTED_TO_JOIN_STAGE
        ) {
            logger.error("DyteStage::kick::participant $id is currently ${peer.stageStatus}")
            return
        }

        try {
            val leaveStageRequest = LeaveStageRequest(
                user_ids = listOf(peer.userId)
            )
            socketService.send(SocketServiceUtils.RoomEvent.LEAVE_STAGE.id, leaveStageRequest.encode())
        } catch (error: Exception) {
            logger.error("DyteStage::grantAccess::socket request failed ${error.message}")
        }
    }

    override suspend fun cancelRequestAccess() {
        logger.info("DyteStage::cancelRequestAccess::")
        if (!self.permissions.miscellaneous.stageEnabled) {
            logger.error("DyteStage::cancelRequestAccess::stage is disabled")
            return
        }

        // Cancelling is open only to users who must request; ALLOWED users never enter
        // REQUESTED_TO_JOIN_STAGE through requestAccess.
        if (self.permissions.miscellaneous.stageAccess != DyteMediaPermission.CAN_REQUEST) {
            logger.warn("DyteStage::cancelRequestAccess::self cannot send or cancel stage request")
            return
        }

        if (self.stageStatus != StageStatus.REQUESTED_TO_JOIN_STAGE) {
            logger.warn("DyteStage::cancelRequestAccess::stage status is not REQUESTED_TO_JOIN_STAGE")
            return
        }

        try {
            socketService.send(SocketServiceUtils.RoomEvent.CANCEL_STAGE_REQUEST.id, null)

            updateSelfStageStatusAndEmit(StageStatus.OFF_STAGE)
        } catch (error: Exception) {
            logger.error("DyteStage::cancelRequestAccess::socket request failed ${error.message}")
        }
    }

    /**
     * Runs for every subscribed event id; unknown ids fall through to the empty else branch.
     */
    internal fun handleStageSocketEvent(event: Int, data: ByteArray?) {
        when (event) {
            SocketServiceUtils.RoomEvent.PEER_STAGE_STATUS_UPDATE.id -> {
                logger.info("DyteStage::handleStageSocketEvent::peer stage status update")

                // A status update without a payload is dropped silently.
                if (data == null) return

                val peerStatusUpdate = try {
                    PeerStatusUpdate.ADAPTER.decode(data)
                } catch (error: Exception) {
                    logger.warn("DyteStage::handle PEER_STAGE_STATUS_UPDATE socket event::failed to decode PeerStatusUpdate")
                    return
                }

                val stageType = peerStatusUpdate.stage_type
                if (stageType == null) {
                    logger.warn("DyteStage::handle PEER_STAGE_STATUS_UPDATE socket event::stage status received is null")
                    return
                }

                val peerStageStatus = stageType.toDyteStageStatus()

                // Updates about self change self's status directly and bypass the participant
                // controller.
                if (peerStatusUpdate.peer_id == self.id) {
                    handleSelfStageStatusUpdate(peerStageStatus)
                    return
                }

                // A null result from the participant controller ends handling with no event;
                // otherwise it returns the peer's previous status and the updated peer.
                val stageStatusUpdate = participantController.updatePeerStageStatus(peerStatusUpdate.peer_id, peerStageStatus) ?: return
                val oldPeerStatus = stageStatusUpdate.oldStageStatus
                // ON_STAGE announces presenting whatever the old status was. OFF_STAGE announces
                // stopping only if the peer was on stage, so a cancelled request emits nothing.
                // REQUESTED announces a new request only from OFF_STAGE and only to hosts, and
                // ACCEPTED emits nothing.
                when (peerStageStatus) {
                    StageStatus.ON_STAGE -> {
                        // The grid refresh completes before listeners hear of the change.
                        runBlocking {
                            refreshGridParticipantsIfViewModeActive()
                        }

                        emitEvent { it.onParticipantStartedPresenting(stageStatusUpdate.updatedPeer) }
                    }
                    StageStatus.OFF_STAGE -> {
                        if (oldPeerStatus != StageStatus.ON_STAGE) return

                        runBlocking {
                            refreshGridParticipantsIfViewModeActive()
                        }

                        emitEvent { it.onParticipantStoppedPresenting(stageStatusUpdate.updatedPeer) }
                    }
                    StageStatus.REQUESTED_TO_JOIN_STAGE -> {
                        if (oldPeerStatus != StageStatus.OFF_STAGE || !self.permissions.host.canAcceptRequests) return
                        emitEvent { it.onPresentRequestAdded(stageStatusUpdate.updatedPeer) }
                    }
                    else -> { }
                }
            }
            SocketServiceUtils.RoomEvent.GET_STAGE_REQUESTS.id -> {
                if (!self.permissions.host.canAcceptRequests) return

                logger.info("DyteStage::handleStageSocketEvent::stage requests updated")
                // A null or undecodable payload counts as no requests, which empties the list, and
                // listeners are notified even then.
                val getStageRequestsResponse = if (data != null)
                    try {
                        GetStageRequestsResponse.ADAPTER.decode(data)
                    } catch (error: Exception) {
                        logger.warn("DyteStage::handle GET_STAGE_REQUESTS socket event::failed to decode GetStageRequestsResponse")
                        GetStageRequestsResponse(stage_requests = emptyList())
                    }
                else
                    GetStageRequestsResponse(stage_requests = emptyList())

                refreshAccessRequests(getStageRequestsResponse.stage_requests)

                emitEvent {
                    it.onStageRequestsUpdated(accessRequests)
                }
            }
            SocketServiceUtils.RoomEvent.GRANT_STAGE_REQUEST.id -> {
                // Users with ALLOWED access never go through approval, so grant and deny messages
                // leave their status alone.
                if (self.permissions.miscellaneous.stageAccess == DyteMediaPermission.ALLOWED) return

                updateSelfStageStatusAndEmit(StageStatus.ACCEPTED_TO_JOIN_STAGE)

                // This fires even when the status was already ACCEPTED_TO_JOIN_STAGE, because only
                // the status emit is suppressed on a repeat.
                emitEvent { it.onPresentRequestReceived() }
            }
            SocketServiceUtils.RoomEvent.DENY_STAGE_REQUEST.id -> {
                if (self.permissions.miscellaneous.stageAccess == DyteMediaPermission.ALLOWED) return
                updateSelfStageStatusAndEmit(StageStatus.OFF_STAGE)
            }
            else -> { }
        }
    }

    /**
     * Does nothing when the status is unchanged, so a server echo of a local change does not
     * notify twice; otherwise both stage and self listeners hear of it.
     */
    private fun updateSelfStageStatusAndEmit(updatedStageStatus: StageStatus) {
        if (self.stageStatus == updatedStageStatus) return

        self._stageStatus = updatedStageStatus
        emitEvent {
            it.onStageStatusUpdated(self.stageStatus)
        }

        selfController.emitEvent {
            it.onStageStatusUpdated(self.stageStatus)
        }
    }

    private fun handleSelfStageStatusUpdate(updatedStageStatus: StageStatus) {
        // Computed before the update, which would otherwise make the statuses always equal. For
        // example, after leave() sets OFF_STAGE, the server's OFF_STAGE echo skips the media
        // disable and onRemovedFromStage but still refreshes the grid.
        val skipEventEmit = self.stageStatus == updatedStageStatus
        updateSelfStageStatusAndEmit(updatedStageStatus)

        when (updatedStageStatus) {
            StageStatus.ON_STAGE -> {
                runBlocking {
                    refreshGridParticipantsIfViewModeActive()
                }

                if (!skipEventEmit)
                    emitEvent { it.onAddedToStage() }
            }
            StageStatus.OFF_STAGE -> {
                when (meetingType) {
                    DyteMeetingType.WEBINAR -> {
                        if (!skipEventEmit) {
                            disableMediaProduction()
                        }
                        runBlocking {
                            refreshGridParticipantsIfViewModeActive()
                        }

                        if (!skipEventEmit)
                            emitEvent { it.onRemovedFromStage() }
                    }
                    DyteMeetingType.LIVESTREAM -> {
                        // Unlike webinar teardown, this disconnect is emitted even when the status
                        // was already OFF_STAGE.
                        internalEventsEmitter.emitEvent { it.disconnectFromRoomNode() }

                        if (!skipEventEmit)
                            emitEvent { it.onRemovedFromStage() }
                    }
                    else -> { }
                }

            }
            else -> { }
        }
    }

    /**
     * Requests whose peer_id matches no joined participant are dropped, and server order is kept;
     * for example, 3 requests with one unknown peer yield 2 entries.
     */
    private fun refreshAccessRequests(updatedStageRequests: List<StageRequest>) {
        stageRequests.clear()
        for (updatedRequest in updatedStageRequests) {
            val peer = participantController.joinedParticipants.find { it.id == updatedRequest.peer_id } ?: continue
            stageRequests.add(peer)
        }
    }

    /**
     * The grid is refreshed only when the participant controller is on page 0.
     */
    private suspend fun refreshGridParticipantsIfViewModeActive() {
        if (participantController.currentPageNumber == 0) {
            participantController.refreshGridParticipantsHive()
        }
    }

    /**
     * Emits the media disconnect, then turns off self audio and video, and then stops both through
     * mediaUtils.
     */
    private fun disableMediaProduction() {
        internalEventsEmitter.emitEvent { it.disconnectMedia() }
        selfController.self.disableAudio()
        selfController.self.disableVideo()
        mediaUtils.stopAudio()
        mediaUtils.stopVideo()
    }

    companion object {
        /**
         * Any StageType not listed, including unrecognised values, maps to OFF_STAGE.
         */
        private fun StageType.toDyteStageStatus() = when (this) {
            StageType.STAGE_TYPE_ON_STAGE -> StageStatus.ON_STAGE
            StageType.STAGE_TYPE_APPROVED_STAGE -> StageStatus.ACCEPTED_TO_JOIN_STAGE
            StageType.STAGE_TYPE_REQUESTED_STAGE -> StageStatus.REQUESTED_TO_JOIN_STAGE
            else -> StageStatus.OFF_STAGE
        }
    }

}
