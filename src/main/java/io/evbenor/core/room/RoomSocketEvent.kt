/*
 * Room socket events; the interface is sealed, so a when over them can be exhaustive.
 */
package io.evbenor.core.room

sealed interface RoomSocketEvent {
    data class JoinRoom(
        val peerInfo: RoomPeerInfo
    ) : RoomSocketEvent
}
