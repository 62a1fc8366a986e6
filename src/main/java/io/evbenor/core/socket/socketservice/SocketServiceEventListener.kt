/*
 * The event argument says which subscription fired, so one listener can serve several events.
 */
package io.evbenor.core.socket.socketservice

/**
 * Told of each socket-service message of the event it subscribed to.
 */
interface SocketServiceEventListener {
    fun onEvent(event: Int, id: String, payload: ByteArray?)
}
