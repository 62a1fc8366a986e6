/*
 * When invoked, disables this client's own video through the self controller, with no check of the
 * current state.
 */
package io.evbenor.core.controllers

import kotlinx.coroutines.CoroutineScope

internal class PeerProducerVideoToggleHandler(
    private val controller: HiveController
) {
    suspend operator fun CoroutineScope.invoke() {
        controller.controllerContainer.selfController.disableVideo()
    }
}
