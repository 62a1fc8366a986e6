/*
 * Tells one stage listener the controller's current self stage status, read when invoked, so each
 * listener sees the latest value.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener

private class CancelRequestAccessStageUpdate(
    private val controller: StageRoomNodeController
) : (DyteStageEventListener) -> Unit {
    override fun invoke(listener: DyteStageEventListener) {
        listener.onStageStatusUpdated(controller.self.stageStatus)
    }
}
