/*
 * Deferred callback for one binary frame: the listener receives the raw bytes and then the decoded
 * message, and after that the message goes to event subscribers.
 */
package io.evbenor.sockrates.client

import io.ktor.websocket.Frame
import io.ktor.websocket.readBytes
import message.v1.SocketMessage

internal class SockratesBinaryFrameAction(
    private val wsListener: SockratesWSListener?,
    private val sockrates: Sockrates,
    private val frame: Frame.Binary,
    private val socketMessage: SocketMessage
) : () -> Unit {

    override fun invoke() {
        wsListener?.onMessage(sockrates, WebSocketMessage.Binary(frame.readBytes()))
        wsListener?.onMessage(sockrates, socketMessage)

        // Subscribers are notified even when no listener is set.
        sockrates.notifyEventSubscribers(socketMessage)
    }
}
