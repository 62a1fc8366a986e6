/*
 * Listener for the reply to one request: the first message whose id equals requestId unsubscribes
 * it and completes the deferred that requestResponse awaits.
 */
package io.evbenor.sockrates.client

import kotlinx.coroutines.CompletableDeferred
import message.v1.SocketMessage

class SockratesResponseListener(
    private val requestId: String,
    private val sockrates: Sockrates,
    private val completableDeferred: CompletableDeferred<SocketMessage>
) : SockratesEventListener {

    override fun onEvent(client: Sockrates, event: Int, message: SocketMessage) {
        if (requestId == message.id) {
            // Unsubscribing first means later messages with the same id are not seen.
            sockrates.unsubscribe(event, this)

            completableDeferred.complete(message)
        }
    }
}
