/*
 * A suspending lambda that tears down media through sfuUtils in a fixed order: consumers first,
 * then producers, then the transport.
 */
package io.evbenor.core.controllers

import kotlinx.coroutines.CoroutineScope

class DisconnectMediaLambda(private val controller: RoomNodeController) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        controller.controllerContainer.sfuUtils.cleanupConsumers()
        controller.controllerContainer.sfuUtils.cleanupProducers()
        controller.controllerContainer.sfuUtils.cleanupTransport()
    }
}
