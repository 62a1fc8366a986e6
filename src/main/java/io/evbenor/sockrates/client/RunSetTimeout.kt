/*
 * Suspends until timeoutInMillis elapses, then logs and runs onTimeout; if the calling coroutine
 * is cancelled first, it only logs and returns.
 */
package io.evbenor.sockrates.client

import java.util.concurrent.CancellationException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal suspend fun runSetTimeout(
    sockrates: Sockrates,
    timeoutInMillis: Long,
    onTimeout: () -> Unit
) {
    try {
        withTimeout(timeoutInMillis) {
            // awaitCancellation never returns normally, so this block ends only by the timeout or
            // by outside cancellation.
            awaitCancellation()
        }
    } catch (e: TimeoutCancellationException) {
        sockrates.logger.error("Sockrates: Timeout in setTimeout()")
        onTimeout()
    } catch (e: CancellationException) {
        sockrates.logger.error("Sockrates: Timeout cancelled!")
    } catch (e: Exception) {
        sockrates.logger.error("Sockrates: setTimeout exception -> $e")
    }
}
