/*
 * Round-trips a SocketMessage through its Wire adapter; decode returns non-null, so unreadable
 * bytes surface as an exception instead.
 */
package io.evbenor.sockrates.client

import message.v1.SocketMessage

/**
 * Encodes and decodes the [SocketMessage] that each binary frame carries.
 */
internal object Proto {
  fun encode(socketMessage: SocketMessage): ByteArray = SocketMessage.ADAPTER.encode(socketMessage)

  fun decode(bytes: ByteArray): SocketMessage = SocketMessage.ADAPTER.decode(bytes)
}
