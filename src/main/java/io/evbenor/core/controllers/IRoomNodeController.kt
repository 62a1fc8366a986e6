/*
 * Declares the room-node operations a controller offers: connecting to media production, joining
 * and leaving a room, and handling transports, consumers and peers. Only connectToMediaProduction,
 * joinRoom and leaveRoom must be implemented; every other member has a default body.
 */
package io.evbenor.core.controllers

import io.evbenor.media.hive.HiveTransport
import media.ProducerState

interface IRoomNodeController {
    suspend fun connectToMediaProduction()

    fun init() {}

    suspend fun joinRoom(
        onRoomJoined: (() -> Unit)? = null,
        onRoomJoinFailed: (() -> Unit)? = null,
    )

    fun leaveRoom()
    fun connectProducerTransport() {}
    suspend fun reconnectTransport(transport: HiveTransport) {}
    suspend fun closeConsumers(peers: List<String>) {}
    suspend fun activatePeer(
        peerId: String,
        producers: List<ProducerState>,
        force: Boolean?,
    ) {}

    suspend fun deactivatePeer(
        peerId: String,
        producers: List<ProducerState>,
    ) {}

    suspend fun consumePeer(
        producingPeerId: String,
        force: Boolean? = null,
    ) {}

    /**
     * Both kick defaults report success by returning true without kicking anyone.
     */
    suspend fun kickAll(): Boolean {
        return true
    }

    suspend fun kickPeer(peerId: String): Boolean {
        return true
    }
}
