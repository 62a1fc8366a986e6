/*
 * Same four levels as the socket.io logger interface, kept as a separate, public type.
 */
package io.evbenor.sockrates.client.logger

/**
 * Receives the client's log lines, so the host app decides where they go.
 */
public interface ExternalLogger {
  public fun debug(message: String)

  public fun error(message: String)

  public fun info(message: String)

  public fun warn(message: String)
}
