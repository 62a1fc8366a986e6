/*
 * Callers connect before sending, then address every message by an integer event id from
 * SocketServiceUtils, with payloads as bytes. Event listeners receive messages per subscribed id,
 * while connection-state listeners hear state changes.
 */
package io.evbenor.core.socket.socketservice

/**
 * The socket service connection: protobuf messages keyed by event id over one websocket, sent
 * one-way or as a request that waits for the reply with the same message id.
 */
interface ISockratesSocketService {
    suspend fun connect()

    suspend fun disconnect()

    fun clear()

    /**
     * Returns nothing, so use requestResponse when the caller needs the reply's payload.
     */
    suspend fun send(event: Int, payload: ByteArray?, messageId: String? = null)

    /**
     * @return the reply's payload, or null when the request failed.
     * @throws ResponseTimeoutException if no reply arrives in time.
     */
    suspend fun requestResponse(event: Int, payload: ByteArray?, messageId: String? = null): ByteArray?

    fun subscribe(event: Int, listener: SocketServiceEventListener)

    fun unsubscribe(event: Int, listener: SocketServiceEventListener)

    fun addConnectionStateListener(listener: SocketServiceConnectionStateListener)

    fun removeConnectionStateListener(listener: SocketServiceConnectionStateListener)

    fun refreshUrl(peerId: String)
}
