/*
 * Reports the controller's self stage status to a stage listener, reading the value at call time.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener

private class SetupEvents10StageUpdate(
    private val controller: StageRoomNodeController
) : (DyteStageEventListener) -> Unit {
    override fun invoke(listener: DyteStageEventListener) {
        listener.onStageStatusUpdated(controller.self.stageStatus)
    }
}
