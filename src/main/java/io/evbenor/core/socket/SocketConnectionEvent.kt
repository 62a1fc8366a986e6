/*
 * Lists the socket connection states as a sealed hierarchy, so a when over them can be exhaustive.
 * The data classes carry either a close code and reason or a reconnect attempt number.
 */
package io.evbenor.core.socket

sealed class SocketConnectionEvent {
    object Connected : SocketConnectionEvent()
    object Connecting : SocketConnectionEvent()
    object ConnectionFailed : SocketConnectionEvent()
    data class Disconnected(val code: Int, val reason: String) : SocketConnectionEvent()
    object Reconnected : SocketConnectionEvent()
    object Reconnecting : SocketConnectionEvent()
    data class ReconnectionAttempt(val attemptNumber: Int) : SocketConnectionEvent()
    data class ReconnectionAttemptFailed(val attemptNumber: Int) : SocketConnectionEvent()
    object ReconnectionFailed : SocketConnectionEvent()
}
