/*
 * Sends the stored consumer toggle request through the hive's socket handler when invoked.
 */
package io.evbenor.core.media

import media.edge.ConsumerToggleRequest

internal class PauseConsumerCoroutine(private val hive: DyteHive, private val request: ConsumerToggleRequest) {
    suspend operator fun invoke() {
        hive.socketHandler.toggleConsumer(request)
    }
}
