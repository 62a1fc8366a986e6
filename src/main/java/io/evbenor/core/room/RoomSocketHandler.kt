/*
 * Declares suspending room operations (peer and stage queries, kicking peers) plus a Flow of room
 * events such as joins.
 */
package io.evbenor.core.room

import kotlinx.coroutines.flow.Flow

interface RoomSocketHandler {
    suspend fun getRoomPeersInfo(): List<RoomPeerInfo>
    suspend fun getRoomStageState(): RoomStageState?

    suspend fun kickAll()
    suspend fun kickPeer(peerId: String)

    val roomEvents: Flow<RoomSocketEvent>
    suspend fun getPeerInfo(peerId: String): RoomPeerInfo?
}
