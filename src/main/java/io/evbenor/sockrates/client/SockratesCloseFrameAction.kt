/*
 * Deferred callback that passes a received close frame's code and message to the given listener,
 * and does nothing when the listener is null.
 */
package io.evbenor.sockrates.client

import io.ktor.websocket.CloseReason

internal class SockratesCloseFrameAction(
    private val wsListener: SockratesWSListener?,
    private val sockrates: Sockrates,
    private val closeReason: CloseReason
) : () -> Unit {

    override fun invoke() {
        wsListener?.onClose(
            sockrates,
            closeReason.code,
            closeReason.message
        )
    }
}
