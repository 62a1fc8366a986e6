/*
 * Deferred callback that reports a close reason to the Sockrates instance's listener, read when
 * invoked rather than passed in as the frame actions do.
 */
package io.evbenor.sockrates.client

import io.ktor.websocket.CloseReason

internal class SockratesDisconnectAction(
    private val sockrates: Sockrates,
    private val closeReason: CloseReason
) : () -> Unit {

    override fun invoke() {
        sockrates
            .wsListener
            ?.onClose(
                sockrates,
                closeReason.code,
                closeReason.message
            )
    }
}
