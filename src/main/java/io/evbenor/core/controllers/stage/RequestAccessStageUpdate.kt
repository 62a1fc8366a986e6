/*
 * Sends the controller's current self stage status to a stage listener, reading it fresh on every
 * invocation.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener

private class RequestAccessStageUpdate(
    private val controller: StageRoomNodeController
) : (DyteStageEventListener) -> Unit {
    override fun invoke(listener: DyteStageEventListener) {
        listener.onStageStatusUpdated(controller.self.stageStatus)
    }
}
