/*
 * Passes the controller's self stage status, read at invocation time, to a stage listener's
 * onStageStatusUpdated.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener

private class LeaveStageUpdate(private val controller: StageRoomNodeController) :
    (DyteStageEventListener) -> Unit {
    override fun invoke(listener: DyteStageEventListener) {
        return listener.onStageStatusUpdated(controller.self.stageStatus)
    }

}
