/*
 * Declaration order gives ordinals 0 to 3, with CONNECTING first.
 */
package io.evbenor.sockrates.client

/**
 * The ready states of a WebSocket, as in the browser API.
 */
public enum class WebSocketReadyState {
  CONNECTING,
  OPEN,
  CLOSING,
  CLOSED,
}
