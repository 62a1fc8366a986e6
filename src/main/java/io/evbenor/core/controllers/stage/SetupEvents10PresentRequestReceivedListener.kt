/*
 * A single shared stateless callback that triggers onPresentRequestReceived on each stage listener
 * given to it.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener

private object SetupEvents10PresentRequestReceivedListener : (DyteStageEventListener) -> Unit {
    override fun invoke(listener: DyteStageEventListener) {
        listener.onPresentRequestReceived()
    }
}
