package io.evbenor.stub

import draretor.Events
import message.v1.SocketMessage
import socket.livestreaming.DenyStageAccessRequest
import socket.livestreaming.GetStagePeersResponse
import socket.livestreaming.GetStageRequestsResponse
import socket.livestreaming.GrantStageAccessRequest
import socket.livestreaming.LeaveStageRequest
import socket.livestreaming.StageRequest
import socket.room.AcceptWaitingRoomRequests
import socket.room.AddedParticipant
import socket.room.BroadcastMessage
import socket.room.DenyWaitingRoomRequests
import socket.room.GetAllAddedParticipantsResponse
import socket.room.GetPeerInfoRequest
import socket.room.GetRoomStageStateResponse
import socket.room.GetWaitingRoomRequests
import socket.room.JoinRoomRequest
import socket.room.Peer
import socket.room.PeerInfoResponse
import socket.room.PeerStatusUpdate
import socket.room.RemoveParticipantsRequest
import socket.room.Room
import socket.room.RoomInfoResponse
import socket.room.RoomPeerCountResponse
import socket.room.RoomPeersInfoResponse
import socket.room.StageType
import socket.room.WaitingRoomRequest

/**
 * The rooms of the socket service, kept in memory: who joined, who waits in the waiting room, who
 * is on or asked for the stage. Handles join/leave, peer and room info, kick, the waiting room
 * (a `guest` waits until a host accepts or denies it), the stage and broadcasts; host actions are
 * refused for a peer whose preset lacks the permission.
 */
class SocketServiceRooms(private val servers: MeetingServers) {

    class RoomState(val createdAt: Long = System.currentTimeMillis()) {
        val peers = linkedMapOf<String, Peer>()
        val waiting = linkedMapOf<String, WaitingRoomRequest>()
        val stage = mutableMapOf<String, StageType>()
    }

    val rooms = mutableMapOf<String, RoomState>()
    private val stub get() = servers.socketService

    private fun room(id: String) = rooms.getOrPut(id) { RoomState() }

    private fun who(peer: SocketServiceStub.Peer) = servers.participant(peer.authToken)

    private fun isHost(peer: SocketServiceStub.Peer) = who(peer)?.preset == "host"

    private fun hostsOf(roomId: String) = stub.peers.filter { it.roomId == roomId && isHost(it) }

    init {
        val stub = servers.socketService
        stub.on(Events.socketHub_roomMessge_joinRoom) { peer, message ->
            val request = message.payload?.let { JoinRoomRequest.ADAPTER.decode(it) }
            val who = who(peer)
            val joined = Peer(
                peer_id = peer.peerId,
                user_id = who?.id ?: request?.peer?.user_id.orEmpty(),
                display_name = request?.peer?.display_name?.ifEmpty { null } ?: who?.name.orEmpty(),
                preset_id = who?.preset,
                stage_type = if (who?.preset == "viewer" || who?.preset == "audience") StageType.STAGE_TYPE_OFF_STAGE else StageType.STAGE_TYPE_ON_STAGE,
            )
            val state = synchronized(this) { room(peer.roomId) }
            val waits = who?.preset == "guest" && "${peer.roomId}/${joined.user_id}" !in servers.admitted
            synchronized(this) {
                if (waits) state.waiting[joined.user_id] = WaitingRoomRequest(peer.peerId, joined.user_id, joined.display_name)
                else {
                    state.peers[peer.peerId] = joined
                    state.stage[peer.peerId] = joined.stage_type ?: StageType.STAGE_TYPE_ON_STAGE
                }
            }
            stub.reply(peer, message, PeerInfoResponse.ADAPTER.encode(PeerInfoResponse(joined.copy(waitlisted = waits))))
            if (waits) pushWaitingRoom(peer.roomId)
            else {
                stub.peers.filter { it.roomId == peer.roomId && it.peerId != peer.peerId }.forEach {
                    stub.push(it, Events.socketHub_roomMessge_joinRoom.value, PeerInfoResponse.ADAPTER.encode(PeerInfoResponse(joined)))
                }
                pushCount(peer.roomId)
            }
        }
        stub.on(Events.socketHub_roomMessge_leaveRoom) { peer, message ->
            leave(peer)
            stub.reply(peer, message, null)
        }
        stub.onClose = { leave(it) }
        stub.on(Events.socketHub_roomMessge_getPeerInfo) { peer, message ->
            val id = message.payload?.let { GetPeerInfoRequest.ADAPTER.decode(it).peer_id }?.ifEmpty { null } ?: peer.peerId
            val found = synchronized(this) { room(peer.roomId).peers[id] }
            stub.reply(peer, message, PeerInfoResponse.ADAPTER.encode(PeerInfoResponse(found)))
        }
        stub.on(Events.socketHub_roomMessge_getRoomPeersInfo) { peer, message ->
            val peers = synchronized(this) { room(peer.roomId).peers.values.toList() }
            stub.reply(peer, message, RoomPeersInfoResponse.ADAPTER.encode(RoomPeersInfoResponse(peers)))
        }
        stub.on(Events.socketHub_roomMessge_getRoomInfo) { peer, message ->
            val state = synchronized(this) { room(peer.roomId) }
            stub.reply(peer, message, RoomInfoResponse.ADAPTER.encode(RoomInfoResponse(Room(created_at = state.createdAt))))
        }
        stub.on(Events.socketHub_roomMessge_getAllAddedParticipants) { peer, message ->
            val added = servers.participants.values.filter { it.meetingId == peer.roomId }
                .map { AddedParticipant(id = it.id, name = it.name, custom_participant_id = it.id) }
            stub.reply(peer, message, GetAllAddedParticipantsResponse.ADAPTER.encode(GetAllAddedParticipantsResponse(added)))
        }
        stub.on(Events.socketHub_roomMessge_kick) { peer, message ->
            val ids = message.payload?.let { RemoveParticipantsRequest.ADAPTER.decode(it).peer_ids }.orEmpty()
            kick(peer, message) { it.peerId in ids }
        }
        stub.on(Events.socketHub_roomMessge_kickAll) { peer, message ->
            kick(peer, message) { it.peerId != peer.peerId }
        }
        stub.on(Events.socketHub_roomMessge_broadcastToRoom) { peer, message ->
            stub.peers.filter { it.roomId == peer.roomId && it !== peer }.forEach { stub.push(it, message.event, message.payload?.toByteArray()) }
        }
        stub.on(Events.socketHub_roomMessage_broadcastToPeers) { peer, message ->
            stub.peers.filter { it.roomId == peer.roomId && it !== peer }.forEach { stub.push(it, message.event, message.payload?.toByteArray()) }
        }
        waitingRoom()
        stage()
    }

    private fun leave(peer: SocketServiceStub.Peer) {
        val left = synchronized(this) {
            val state = room(peer.roomId)
            state.stage.remove(peer.peerId)
            state.peers.remove(peer.peerId)
        } ?: return
        stub.broadcast(peer.roomId, Events.socketHub_roomMessge_leaveRoom.value, null, PeerInfoResponse.ADAPTER.encode(PeerInfoResponse(left)))
        pushCount(peer.roomId)
    }

    /**
     * Only a host may kick: the kicked peers are told and leave the room. The host gets no answer: it
     * sends without waiting, and a frame of the kick event is what tells a peer that it was kicked.
     */
    private fun kick(by: SocketServiceStub.Peer, request: SocketMessage, which: (SocketServiceStub.Peer) -> Boolean) {
        if (isHost(by)) {
            stub.peers.filter { it.roomId == by.roomId && which(it) }.forEach {
                stub.push(it, request.event, null)
                leave(it)
            }
        }
    }

    private fun pushCount(roomId: String) {
        val count = synchronized(this) { room(roomId).peers.size.toLong() }
        stub.broadcast(roomId, Events.socketHub_roomMessge_roomCountBroadcast.value, null, RoomPeerCountResponse.ADAPTER.encode(RoomPeerCountResponse(count)))
    }

    private fun pushWaitingRoom(roomId: String) {
        val list = synchronized(this) { room(roomId).waiting.values.toList() }
        hostsOf(roomId).forEach {
            stub.push(it, Events.socketHub_roomMessage_getWaitingRoomRequests.value, GetWaitingRoomRequests.ADAPTER.encode(GetWaitingRoomRequests(list)))
        }
    }

    private fun waitingRoom() {
        stub.on(Events.socketHub_roomMessage_getWaitingRoomRequests) { peer, message ->
            val list = if (isHost(peer)) synchronized(this) { room(peer.roomId).waiting.values.toList() } else emptyList()
            stub.reply(peer, message, GetWaitingRoomRequests.ADAPTER.encode(GetWaitingRoomRequests(list)))
        }
        stub.on(Events.socketHub_roomMessage_acceptWaitingRoomRequests) { peer, message ->
            val ids = message.payload?.let { AcceptWaitingRoomRequests.ADAPTER.decode(it).user_ids }.orEmpty()
            answerWaiting(peer, ids, accepted = true)
            stub.reply(peer, message, null)
        }
        stub.on(Events.socketHub_roomMessage_denyWaitingRoomRequests) { peer, message ->
            val ids = message.payload?.let { DenyWaitingRoomRequests.ADAPTER.decode(it).user_ids }.orEmpty()
            answerWaiting(peer, ids, accepted = false)
            stub.reply(peer, message, null)
        }
    }

    private fun answerWaiting(host: SocketServiceStub.Peer, userIds: List<String>, accepted: Boolean) {
        if (!isHost(host)) return
        val answered = synchronized(this) {
            val state = room(host.roomId)
            userIds.mapNotNull { state.waiting.remove(it) }.also { if (accepted) it.forEach { r -> servers.admitted += "${host.roomId}/${r.user_id}" } }
        }
        val event = if (accepted) Events.socketHub_roomMessage_waitingRoomRequestAccepted else Events.socketHub_roomMessage_waitingRoomRequestDenied
        answered.forEach { request ->
            stub.peers.filter { it.roomId == host.roomId && it.peerId == request.peer_id }.forEach {
                stub.push(it, event.value, WaitingRoomRequest.ADAPTER.encode(request))
            }
        }
        pushWaitingRoom(host.roomId)
    }

    private fun stage() {
        stub.on(Events.socketHub_roomMessge_getStagePeers) { peer, message ->
            val onStage = stageOf(peer.roomId, StageType.STAGE_TYPE_ON_STAGE)
            stub.reply(peer, message, GetStagePeersResponse.ADAPTER.encode(GetStagePeersResponse(onStage)))
        }
        stub.on(Events.socketHub_roomMessge_getStageRequests) { peer, message ->
            stub.reply(peer, message, GetStageRequestsResponse.ADAPTER.encode(GetStageRequestsResponse(requests(peer.roomId))))
        }
        stub.on(ROOM_STAGE_STATE) { peer, message ->
            stub.reply(
                peer, message,
                GetRoomStageStateResponse.ADAPTER.encode(
                    GetRoomStageStateResponse(
                        on_stage_peers = usersOnStage(peer.roomId, StageType.STAGE_TYPE_ON_STAGE),
                        approved_stage_peers = usersOnStage(peer.roomId, StageType.STAGE_TYPE_APPROVED_STAGE),
                        requested_stage_peers = usersOnStage(peer.roomId, StageType.STAGE_TYPE_REQUESTED_STAGE),
                    )
                ),
            )
        }
        stub.on(Events.socketHub_roomMessge_requestStageAccess) { peer, message ->
            setStage(peer.roomId, peer.peerId, StageType.STAGE_TYPE_REQUESTED_STAGE)
            stub.reply(peer, message, null)
            pushRequests(peer.roomId)
        }
        stub.on(Events.socketHub_roomMessge_cancelStageRequest) { peer, message ->
            setStage(peer.roomId, peer.peerId, StageType.STAGE_TYPE_OFF_STAGE)
            stub.reply(peer, message, null)
            pushRequests(peer.roomId)
        }
        stub.on(Events.socketHub_roomMessge_grantStageAccess) { peer, message ->
            val ids = message.payload?.let { GrantStageAccessRequest.ADAPTER.decode(it).user_ids }.orEmpty()
            answerStage(peer, message.event, ids, StageType.STAGE_TYPE_APPROVED_STAGE)
        }
        stub.on(Events.socketHub_roomMessge_denyStageAccess) { peer, message ->
            val ids = message.payload?.let { DenyStageAccessRequest.ADAPTER.decode(it).user_ids }.orEmpty()
            answerStage(peer, message.event, ids, StageType.STAGE_TYPE_OFF_STAGE)
        }
        stub.on(Events.socketHub_roomMessge_joinStage) { peer, message ->
            val allowed = synchronized(this) { room(peer.roomId).stage[peer.peerId] } == StageType.STAGE_TYPE_APPROVED_STAGE || isHost(peer)
            if (allowed) setStage(peer.roomId, peer.peerId, StageType.STAGE_TYPE_ON_STAGE)
            stub.reply(peer, message, null)
        }
        stub.on(Events.socketHub_roomMessge_leaveStage) { peer, message ->
            val ids = message.payload?.let { LeaveStageRequest.ADAPTER.decode(it).user_ids }.orEmpty()
            val leaving = if (ids.isEmpty()) listOf(peer.peerId) else peerIdsOf(peer.roomId, ids)
            if (leaving.any { it != peer.peerId } && !isHost(peer)) return@on stub.reply(peer, message, null)
            leaving.forEach { setStage(peer.roomId, it, StageType.STAGE_TYPE_OFF_STAGE) }
            stub.reply(peer, message, null)
        }
    }

    private fun answerStage(host: SocketServiceStub.Peer, event: Int, userIds: List<String>, to: StageType) {
        if (!isHost(host)) return
        peerIdsOf(host.roomId, userIds).forEach { peerId ->
            setStage(host.roomId, peerId, to)
            stub.peers.filter { it.roomId == host.roomId && it.peerId == peerId }.forEach { stub.push(it, event, null) }
        }
        pushRequests(host.roomId)
    }

    private fun peerIdsOf(roomId: String, userIds: List<String>) = synchronized(this) {
        room(roomId).peers.values.filter { it.user_id in userIds || it.peer_id in userIds }.map { it.peer_id }
    }

    private fun stageOf(roomId: String, type: StageType) = synchronized(this) {
        room(roomId).stage.filterValues { it == type }.keys.toList()
    }

    /** The room stage state names users: the client finds itself and the others by user id. */
    private fun usersOnStage(roomId: String, type: StageType) = synchronized(this) {
        stageOf(roomId, type).mapNotNull { room(roomId).peers[it]?.user_id }
    }

    private fun requests(roomId: String) = synchronized(this) {
        val state = room(roomId)
        state.stage.filterValues { it == StageType.STAGE_TYPE_REQUESTED_STAGE }.keys.mapNotNull { state.peers[it] }
            .map { StageRequest(display_name = it.display_name, user_id = it.user_id, peer_id = it.peer_id) }
    }

    private fun setStage(roomId: String, peerId: String, type: StageType) {
        val peer = synchronized(this) {
            val state = room(roomId)
            state.stage[peerId] = type
            state.peers[peerId]?.copy(stage_type = type)?.also { state.peers[peerId] = it }
        } ?: return
        stub.broadcast(
            roomId, Events.socketHub_roomMessage_peerStatusUpdate.value, null,
            PeerStatusUpdate.ADAPTER.encode(PeerStatusUpdate(peer_id = peer.peer_id, user_id = peer.user_id, stage_type = type)),
        )
    }

    private fun pushRequests(roomId: String) {
        val list = requests(roomId)
        hostsOf(roomId).forEach {
            stub.push(it, Events.socketHub_roomMessge_getStageRequests.value, GetStageRequestsResponse.ADAPTER.encode(GetStageRequestsResponse(list)))
        }
    }

    companion object {
        /** The room stage state request, which draretor.Events does not list: the client takes the next free room slug. */
        const val ROOM_STAGE_STATE = 43
    }
}
