/*
 * States split into data objects for steps with no detail and data classes for the three that
 * carry one: the close code and reason on Disconnected, and the attempt number while reconnecting.
 */
package io.evbenor.sockrates.client

/**
 * Connection states a [Sockrates] client reports through
 * [SockratesWSListener.onConnectionStateChanged].
 */
public sealed class WebSocketConnectionState {
  public data object Connecting : WebSocketConnectionState()

  public data object Connected : WebSocketConnectionState()

  public data object ConnectFailed : WebSocketConnectionState()

  /**
   * [code] is the close code of the session, for example 1000 for a normal close or 3002 for a
   * ping timeout.
   */
  public data class Disconnected(val code: Short, val reason: String) : WebSocketConnectionState()

  public data object Reconnecting : WebSocketConnectionState()

  public data class AttemptingReconnect(val attempt: Int) : WebSocketConnectionState()

  public data class ReconnectAttemptFailed(val attempt: Int) : WebSocketConnectionState()

  public data object Reconnected : WebSocketConnectionState()

  /**
   * Unlike ReconnectAttemptFailed it carries no attempt number, so every ReconnectFailed equals
   * every other.
   */
  public data object ReconnectFailed : WebSocketConnectionState()
}
