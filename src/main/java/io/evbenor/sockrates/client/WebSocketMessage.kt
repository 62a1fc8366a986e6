/*
 * Binary is not a data class, so two Binary frames compare by reference, never by their bytes.
 */
package io.evbenor.sockrates.client

/**
 * A raw frame as received, before any protobuf decoding.
 */
public sealed class WebSocketMessage {
  public data class Text(val text: String) : WebSocketMessage()

  public class Binary(public val data: ByteArray) : WebSocketMessage()
}
