/*
 * Callback interface for receiving SocketConnectionEvent values.
 */
package io.evbenor.core.socket

interface SocketConnectionEventListener {
    fun onConnectionEvent(event: SocketConnectionEvent);
}
