/*
 * Encodes media-hub join requests as protobuf with their ADAPTERs and sends them over the socket
 * service by event id. Incoming broadcasts go to listeners the caller passes in. joinRoom sends
 * the peer join request and completeJoinRoom asks to finish the join and decodes the reply.
 * subscribeToBroadcasts maps nine event ids to listeners, and broadcastMessage sends a JSON
 * payload to the whole room.
 */
package io.evbenor.core.hive

import io.evbenor.core.controllers.IMetaController
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.socket.socketservice.ISockratesSocketService
import io.evbenor.core.socket.socketservice.SocketServiceEventListener
import io.evbenor.core.socket.socketservice.SocketServiceUtils.MediaEvent
import io.evbenor.core.socket.socketservice.SocketServiceUtils.RoomEvent
import kotlinx.serialization.json.JsonObject
import media.edge.PeerJoinCompleteRequest
import media.edge.PeerJoinCompleteResponse
import media.edge.PeerJoinRequest
import okio.ByteString.Companion.encodeUtf8
import socket.room.BroadcastMessage

/**
 * Sends the media hub's room requests over the socket service. The media-room termination
 * broadcast has no event id in the service's list, so nothing is subscribed for it.
 */
internal class DefaultHiveNodeSocketHandler(
    private val socketService: ISockratesSocketService,
    private val metaController: IMetaController,
) : HiveNodeSocketHandler {

    override suspend fun joinRoom(displayName: String, rejoining: Boolean) {
        // Room uuid, meeting id and organisation id are read from the meta controller at call
        // time, so they must be set before joining. The rejoining flag is sent as prejoined.
        val request = PeerJoinRequest(
            display_name = displayName,
            prejoined = rejoining,
            room_uuid = metaController.roomUuid,
            meeting_id = metaController.meetingId,
            organization_id = metaController.orgId,
        )
        DyteLogger.info("HiveNodeSocketHandler::joinRoom::rejoining=$rejoining")
        socketService.requestResponse(MediaEvent.JOIN_ROOM.id, PeerJoinRequest.ADAPTER.encode(request))
    }

    override suspend fun completeJoinRoom(): PeerJoinCompleteResponse? {
        // A null reply returns null without decoding. Otherwise the bytes are decoded as
        // PeerJoinCompleteResponse, and a malformed payload makes the decode throw.
        val response = socketService.requestResponse(
            MediaEvent.SELF_JOIN_COMPLETE.id,
            PeerJoinCompleteRequest.ADAPTER.encode(PeerJoinCompleteRequest()),
        ) ?: return null
        return PeerJoinCompleteResponse.ADAPTER.decode(response)
    }

    override fun subscribeToBroadcasts(
        onPeerJoinedBroadcast: SocketServiceEventListener,
        onPeerProducerCreateBroadcast: SocketServiceEventListener,
        onPeerProducerToggleBroadcast: SocketServiceEventListener,
        onSelectedPeersBroadcast: SocketServiceEventListener,
        onSelectedPeersDiffBroadcast: SocketServiceEventListener,
        onPeerLeaveBroadcast: SocketServiceEventListener,
        onPeerProducerCloseBroadcast: SocketServiceEventListener,
        onGlobalPeerPinningBroadcast: SocketServiceEventListener,
        onBroadcastMessage: SocketServiceEventListener,
        onMediaRoomTerminationBroadcast: SocketServiceEventListener,
    ) {
        // Each event id gets exactly one listener. The room broadcast uses a RoomEvent id and the
        // other eight use MediaEvent ids.
        socketService.subscribe(MediaEvent.PEER_JOINED_BROADCAST.id, onPeerJoinedBroadcast)
        socketService.subscribe(MediaEvent.PEER_PRODUCER_CREATE_BROADCAST.id, onPeerProducerCreateBroadcast)
        socketService.subscribe(MediaEvent.PEER_PRODUCER_TOGGLE_BROADCAST.id, onPeerProducerToggleBroadcast)
        socketService.subscribe(MediaEvent.SELECTED_PEER.id, onSelectedPeersBroadcast)
        socketService.subscribe(MediaEvent.SELECTED_PEER_DIFF.id, onSelectedPeersDiffBroadcast)
        socketService.subscribe(MediaEvent.PEER_LEAVE_BROADCAST.id, onPeerLeaveBroadcast)
        socketService.subscribe(MediaEvent.PEER_PRODUCER_CLOSE_BROADCAST.id, onPeerProducerCloseBroadcast)
        socketService.subscribe(MediaEvent.GLOBAL_PEER_PIN_BROADCAST.id, onGlobalPeerPinningBroadcast)
        socketService.subscribe(RoomEvent.BROADCAST_TO_ROOM.id, onBroadcastMessage)
    }

    override suspend fun broadcastMessage(type: String, payload: JsonObject) {
        // The JSON object is written as text and carried as UTF-8 bytes: {"a":1} becomes the seven
        // bytes of that string.
        val message = BroadcastMessage(type = type, payload = payload.toString().encodeUtf8())
        socketService.send(RoomEvent.BROADCAST_TO_ROOM.id, BroadcastMessage.ADAPTER.encode(message))
    }
}
