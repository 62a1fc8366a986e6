/*
 * Drops the connection after a missed ping, waits one backoff interval after resetting the
 * backoff, then tries reconnecting.
 */
package io.evbenor.sockrates.client

import kotlinx.coroutines.delay

internal suspend fun reconnectAfterPingTimeout(sockrates: Sockrates) {
    sockrates.disconnectOnPingTimeout()
    sockrates.backoff.reset()
    val delayTime = sockrates.backoff.nextBackoffMillis()
    delay(delayTime)
    sockrates.tryReconnection()
}
