/*
 * Suspends until the deferred is completed, for example by a SockratesResponseListener, and wraps
 * the received message in a Success.
 */
package io.evbenor.sockrates.client

import kotlinx.coroutines.CompletableDeferred
import message.v1.SocketMessage

internal suspend fun requestResponse(
    completableDeferred: CompletableDeferred<SocketMessage>
): SockratesResult.Success<SocketMessage> {
    return SockratesResult.Success(completableDeferred.await())
}
