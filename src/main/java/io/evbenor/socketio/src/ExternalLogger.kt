/*
 * Four methods, one per log level, each taking a single finished message string.
 */
package io.evbenor.socketio.src

/**
 * Receives the socket.io client's log lines once set with [Logger.setExternalLogger].
 */
interface ExternalLogger {
    fun debug(message: String)

    fun error(message: String)

    fun info(message: String)

    fun warn(message: String)
}
