package io.evbenor.sockrates.client

import io.ktor.websocket.CloseReason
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

  public fun onClose(client: Sockrates, code: Short, reason: String) {}

  public fun onConnectionStateChanged(
    client: Sockrates,
    newState: WebSocketConnectionState
  ) {}

  public fun onMessage(client: Sockrates, message: WebSocketMessage) {}

  /**
   * This overload is chosen by argument type, separate from the WebSocketMessage one.
   */
  public fun onMessage(client: Sockrates, message: SocketMessage) {}

  /**
   * The callbacks [Sockrates] makes. By default each passes its event on to the callback above
   * that carries it, so a listener written against either set hears every event.
   */
  public fun onConnected(client: Sockrates) {
    onOpen(client)
  }

  public fun onDisconnected(client: Sockrates, reason: CloseReason) {
    onClose(client, reason.code, reason.message)
  }

  public fun onClose(client: Sockrates, reason: CloseReason) {
    onClose(client, reason.code, reason.message)
  }

  public fun onException(client: Sockrates, exception: Exception) {
    onError(client, exception)
  }

  public fun onTextMessage(client: Sockrates, text: String) {
    onMessage(client, WebSocketMessage.Text(text))
  }

  public fun onBinaryMessage(client: Sockrates, data: ByteArray, message: SocketMessage) {
    onMessage(client, WebSocketMessage.Binary(data))
    onMessage(client, message)
  }
}
