/*
 * Stateless callback that calls onPresentRequestReceived, with no arguments, on the given stage
 * event listener.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener

object PresentRequestReceivedNotifier: (DyteStageEventListener) -> Unit {
    override fun invoke(it: DyteStageEventListener) {
        it.onPresentRequestReceived()
    }
}
