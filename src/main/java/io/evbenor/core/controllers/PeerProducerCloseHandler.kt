/*
 * Closes the consumer linked to a closed producer, passing null as the second argument.
 */
package io.evbenor.core.controllers

import kotlinx.coroutines.CoroutineScope

internal class PeerProducerCloseHandler(
    private val consumerId: String?,
    private val controller: HiveController,
) {
    suspend operator fun CoroutineScope.invoke() {
        // A null consumer id makes this a no-op.
        consumerId?.let {
            controller.hiveUtils.closeConsumer(it, null)
        }
    }
}
