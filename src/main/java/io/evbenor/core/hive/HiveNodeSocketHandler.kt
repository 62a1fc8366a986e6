/*
 * Declares the room-level half of the peer's hub signalling: joining, fetching the room state once
 * joined, listening for room broadcasts and sending one. Media transports and producers are
 * handled by HiveSFUSocketHandler instead.
 */
package io.evbenor.core.hive

import io.evbenor.core.socket.socketservice.SocketServiceEventListener
import kotlinx.serialization.json.JsonObject
import media.edge.PeerJoinCompleteResponse

/**
 * The media hub's room requests of a peer: joining, completing the join (which gives the room's
 * state), the broadcasts it listens to, and broadcasting a message to the room.
 */
interface HiveNodeSocketHandler {
    /**
     * Returns nothing, so the room's current state is read only through completeJoinRoom.
     */
    suspend fun joinRoom(displayName: String, rejoining: Boolean)

    /**
     * Null means no join-complete answer came back, and callers must handle that case.
     */
    suspend fun completeJoinRoom(): PeerJoinCompleteResponse?

    fun subscribeToBroadcasts(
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
    )

    suspend fun broadcastMessage(type: String, payload: JsonObject)
}
