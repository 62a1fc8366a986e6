/*
 * Wraps a socket.io SocketClient that is built with fixed reconnection settings. It offers
 * connect, disconnect, a suspending emit that waits for the server ack, and a plain emit without
 * an ack. emitAck turns the callback-based ack into a coroutine through suspendCoroutine, so the
 * caller stays suspended until the ack callback runs.
 */
package io.evbenor.core.socket

import io.evbenor.socketio.IO
import io.evbenor.socketio.IOOptions
import io.evbenor.socketio.src.engine.asString
import kotlinx.serialization.json.JsonElement
import unnamed.SocketClient
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class Socket(endpoint: String, config: SocketOptions? = null) {
    val socketIo: SocketClient

    init {
        val options = IOOptions().apply {
            // Allows up to 100 reconnection attempts with a reconnection delay of 500.
            reconnectionAttempts = 100
            reconnectionDelay = 500
        }
        socketIo = IO.socket(endpoint, options)
    }

    fun connect() {
        socketIo.connect()
    }

    fun disconnect() {
        socketIo.disconnect()
    }

    fun isConnected(): Boolean {
        return socketIo.connected
    }

    suspend fun emitAck(event: String, data: String): String {
        return suspendCoroutine { continuation ->
            // resumes with the first ack argument as a string, or "" when absent
            val callback: (ArrayList<JsonElement>?) -> Unit = { list ->
                continuation.resume(list?.firstOrNull()?.asString() ?: "")
            }

            socketIo.emit(event, data, callback)
        }
    }

    /**
     * Emits without an ack callback, so nothing reports whether the server received the message.
     */
    fun emitAckAsync(event: String, data: String) {
        socketIo.emit(event, data)
    }
}
