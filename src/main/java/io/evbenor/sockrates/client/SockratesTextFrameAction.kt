/*
 * Deferred callback that hands a text frame's contents to the listener as WebSocketMessage.Text;
 * event subscribers are not notified.
 */
package io.evbenor.sockrates.client

import io.ktor.websocket.Frame
import io.ktor.websocket.readText

internal class SockratesTextFrameAction(
    private val wsListener: SockratesWSListener?,
    private val sockrates: Sockrates,
    private val frame: Frame.Text
) : () -> Unit {

    override fun invoke() {
        wsListener?.onMessage(sockrates, WebSocketMessage.Text(frame.readText()))
    }
}
