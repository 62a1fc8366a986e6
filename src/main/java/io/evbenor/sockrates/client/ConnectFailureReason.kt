/*
 * Each subtype carries the url that was being opened, and only ConnectionError also holds a
 * throwable, so the other four describe the failure by type alone and a when over the sealed class
 * must cover all five.
 */
package io.evbenor.sockrates.client

/**
 * Why [Sockrates.connect] did not open a session to [url].
 */
public sealed class ConnectFailureReason(public open val url: String) : FailureReason {
  public data class ConnectionError(override val url: String, val throwable: Throwable) :
    ConnectFailureReason(url)

  public data class InvalidWebSocketUrl(override val url: String) : ConnectFailureReason(url)

  public data class SocketAlreadyConnected(override val url: String) : ConnectFailureReason(url)

  public data class SocketAlreadyConnecting(override val url: String) : ConnectFailureReason(url)

  public data class SocketClosing(override val url: String) : ConnectFailureReason(url)
}
