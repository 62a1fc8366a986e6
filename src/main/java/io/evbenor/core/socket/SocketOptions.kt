/*
 * Holds socket connection options: optional query parameters and a transport, DEFAULT unless
 * given.
 */
package io.evbenor.core.socket

data class SocketOptions(
    val queryParams: Map<String, String>?,
    val transport: Transport = Transport.DEFAULT
) {
    enum class Transport {
        WEBSOCKET,
        POLLING,
        DEFAULT
    }
}
