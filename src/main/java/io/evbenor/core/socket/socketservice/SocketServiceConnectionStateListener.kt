/*
 * Registered through addConnectionStateListener and told each new sockrates client state.
 */
package io.evbenor.core.socket.socketservice

import io.evbenor.sockrates.client.WebSocketConnectionState

/**
 * Told of each change of the socket-service connection.
 */
interface SocketServiceConnectionStateListener {
    fun onConnectionStateChanged(state: WebSocketConnectionState)
}
