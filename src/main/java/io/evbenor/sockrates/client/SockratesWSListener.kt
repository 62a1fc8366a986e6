package io.evbenor.sockrates.client

import message.v1.SocketMessage

/**
 * Sockrates websocket listener
 */
public interface SockratesWSListener {
  /**
   * Every callback has an empty default body, so implementers override only the events they need.
   */
  public fun onError(client: Sockrates, exception: Exception) {}

  public fun onOpen(client: Sockrates) {}

  public fun onClose(client: Sockrates, code: Int, reason: String) {}

  public fun onConnectionStateChanged(
    client: Sockrates,
    newState: WebSocketConnectionState
  ) {}

  public fun onMessage(client: Sockrates, message: WebSocketMessage) {}

  /**
   * This overload is chosen by argument type, separate from the WebSocketMessage one.
   */
  public fun onMessage(client: Sockrates, message: SocketMessage) {}
}
