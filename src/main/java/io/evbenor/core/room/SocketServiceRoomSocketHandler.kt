/*
 * Connects room operations to a socket service by encoding and decoding messages with the
 * generated ADAPTERs. Queries for stage state, one peer or all peers go through requestResponse,
 * decode the returned bytes and map wire types to RoomStageState and RoomPeerInfo. A missing or
 * undecodable reply is logged and turned into null or an empty list. Kicks are one-way sends.
 * roomEvents subscribes a listener for JOIN_ROOM while it is collected and turns each decoded peer
 * into a JoinRoom event. getPeerInfo and join events share the same peer decoding through
 * parsePeerInfoResponse.
 */
package io.evbenor.core.room

import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.socket.socketservice.ISockratesSocketService
import io.evbenor.core.socket.socketservice.SocketServiceEventListener
import io.evbenor.core.socket.socketservice.SocketServiceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import socket.room.GetPeerInfoRequest
import socket.room.GetRoomStageStateResponse
import socket.room.Peer
import socket.room.PeerFlags
import socket.room.PeerInfoResponse
import socket.room.RemoveParticipantsRequest
import socket.room.RoomPeersInfoResponse
import socket.room.StageType

internal class SocketServiceRoomSocketHandler(
    private val socketService: ISockratesSocketService
) : RoomSocketHandler {

    companion object {
        /**
         * Each list becomes a set, so a peer id repeated in one list is kept once.
         */
        private fun toRoomStageState(response: GetRoomStageStateResponse): RoomStageState {
            return RoomStageState(
                response.on_stage_peers.toSet(),
                response.approved_stage_peers.toSet(),
                response.requested_stage_peers.toSet()
            )
        }

        /**
         * Never fails. Remember to check that [Peer.peer_id] is not null
         */
        private fun toRoomPeerInfo(peer: Peer): RoomPeerInfo {
            // presetName is read from flags, so it is null whenever flags is absent, even if
            // preset_id is set.
            return RoomPeerInfo(
                peerId = peer.peer_id,
                userId = peer.user_id,
                displayName = peer.display_name,
                stageStatus = peer.stage_type?.let { toDyteStageStatus(it) },
                customParticipantId = peer.custom_participant_id,
                presetId = peer.preset_id,
                presetName = peer.flags?.preset_name,
                displayPictureUrl = peer.display_picture_url,
                waitlisted = peer.waitlisted,
                flags = peer.flags?.let { toRoomPeerFlags(it) }
            )
        }

        private fun toRoomPeerFlags(flags: PeerFlags) =
            RoomPeerInfo.PeerFlags(flags.recorder_type, flags.hidden_participant)

        /**
         * Any value not matched here falls to OFF_STAGE; for example STAGE_TYPE_APPROVED_STAGE
         * gives ACCEPTED_TO_JOIN_STAGE.
         */
        private fun toDyteStageStatus(stageType: StageType): StageStatus {
            return when (stageType) {
                StageType.STAGE_TYPE_ON_STAGE -> StageStatus.ON_STAGE
                StageType.STAGE_TYPE_APPROVED_STAGE -> StageStatus.ACCEPTED_TO_JOIN_STAGE
                StageType.STAGE_TYPE_REQUESTED_STAGE -> StageStatus.REQUESTED_TO_JOIN_STAGE
                else -> StageStatus.OFF_STAGE
            }
        }
    }

    private val logger = DyteLogger

    /**
     * Because this is a getter, every access builds a new flow, and each collector registers its
     * own listener while collecting. The producer runs on Dispatchers.Default.
     */
    override val roomEvents: Flow<RoomSocketEvent> get() = callbackFlow {
        val listener = object : SocketServiceEventListener {
            override fun onEvent(event: Int, eventId: String, payload: ByteArray?) {
                handleRoomSocketEvent(event, payload, this@callbackFlow)
            }
        }
        subscribeRoomSocketEvents(listener)
        // callbackFlow requires awaitClose; it suspends until the collector stops and then removes
        // the same listener instance that was subscribed.
        awaitClose { unsubscribeRoomSocketEvents(listener) }

    }.flowOn(Dispatchers.Default)

    /**
     * Returns null both when no reply arrives and when decoding fails; each case logs a different
     * warning.
     */
    override suspend fun getRoomStageState(): RoomStageState? {
        val byteArray = socketService.requestResponse(
            event = SocketServiceUtils.RoomEvent.GET_ROOM_STAGE_STATE.id,
            payload = null
        )

        if (byteArray == null) {
            logger.warn("RoomSocketHandler::getRoomStageState::socket response is null")
            return null
        }

        // The catch branch returns from the whole function, so response is only assigned on a
        // successful decode.
        val response = try {
            GetRoomStageStateResponse.ADAPTER.decode(byteArray)
        } catch (e: Exception) {
            logger.warn("RoomSocketHandler::getRoomStageState::failed to decode GetRoomStageStateResponse")
            return null
        }

        return toRoomStageState(response)
    }

    override suspend fun getPeerInfo(peerId: String): RoomPeerInfo? {
        // The peer id is encoded into a GetPeerInfoRequest; decode failures and a missing peer are
        // handled in parsePeerInfoResponse.
        val byteArray = socketService.requestResponse(
            event = SocketServiceUtils.RoomEvent.GET_PEER_INFO.id,
            payload = GetPeerInfoRequest.ADAPTER.encode(
                GetPeerInfoRequest(peerId)
            )
        )

        if (byteArray == null) {
            logger.warn("RoomSocketHandler::getPeerInfo::socket response is null")
            return null
        }

        return parsePeerInfoResponse(byteArray)
    }

    /**
     * Failures return an empty list, not null, so a failed call looks the same to callers as a
     * room with no peers.
     */
    override suspend fun getRoomPeersInfo(): List<RoomPeerInfo> {
        val byteArray = socketService.requestResponse(
            event = SocketServiceUtils.RoomEvent.GET_ROOM_PEERS_INFO.id,
            payload = null
        )

        if (byteArray == null) {
            logger.warn("RoomSocketHandler::getRoomPeersInfo::socket response is null")
            return listOf()
        }

        val response = try {
            RoomPeersInfoResponse.ADAPTER.decode(byteArray)
        } catch (e: Exception) {
            logger.warn("RoomSocketHandler::getRoomPeersInfo::failed to decode RoomPeersInfoResponse")
            return listOf()
        }

        // Every decoded peer is mapped, including any whose peer_id is null.
        return response.peers.map(::toRoomPeerInfo)
    }

    override suspend fun kickPeer(peerId: String) {
        // The single id is wrapped in a one-element list; no reply is awaited.
        socketService.send(
            event = SocketServiceUtils.RoomEvent.KICK.id,
            payload = RemoveParticipantsRequest.ADAPTER.encode(
                RemoveParticipantsRequest(peer_ids = listOf(peerId))
            )
        )
    }

    override suspend fun kickAll() {
        socketService.send(
            event = SocketServiceUtils.RoomEvent.KICK_ALL.id,
            payload = null
        )
    }

    /**
     * Only JOIN_ROOM is subscribed; unsubscribeRoomSocketEvents must use the same event id and
     * listener to undo this.
     */
    private fun subscribeRoomSocketEvents(listener: SocketServiceEventListener) {
        socketService.subscribe(SocketServiceUtils.RoomEvent.JOIN_ROOM.id, listener)
    }

    internal fun unsubscribeRoomSocketEvents(listener: SocketServiceEventListener) {
        socketService.unsubscribe(SocketServiceUtils.RoomEvent.JOIN_ROOM.id, listener)
    }

    internal fun handleRoomSocketEvent(
        event: Int,
        payload: ByteArray?,
        roomEventsFlow: ProducerScope<RoomSocketEvent>
    ) {
        // Events other than JOIN_ROOM reach this method but are ignored.
        when (event) {
            SocketServiceUtils.RoomEvent.JOIN_ROOM.id -> {
                // A join event with no payload, or one that fails to parse, produces no event.
                if (payload == null) return

                val peerInfo = parsePeerInfoResponse(payload) ?: return

                // trySend does not suspend; if the channel cannot accept the event, the failed
                // result is ignored and the event is dropped.
                roomEventsFlow.trySend(RoomSocketEvent.JoinRoom(peerInfo))
            }
        }

    }

    /**
     * Parse [PeerInfoResponse] from a socket message payload.
     *
     * @param socketPayload: The socket message payload
     * @return The [RoomPeerInfo] if everything parsed correctly, otherwise null.
     */
    private fun parsePeerInfoResponse(socketPayload: ByteArray): RoomPeerInfo? {
        val response = try {
            PeerInfoResponse.ADAPTER.decode(socketPayload)
        } catch (e: Exception) {
            logger.warn("RoomSocketHandler::parsePeerInfoResponse::failed to decode PeerInfoResponse")
            return null
        }

        // A payload can decode successfully yet carry no peer, so this null case is checked
        // separately from decode errors.
        val peer = response.peer
        if (peer == null) {
            logger.warn("RoomSocketHandler::parsePeerInfoResponse::received peer is null")
            return null
        }

        return toRoomPeerInfo(peer)
    }
}
