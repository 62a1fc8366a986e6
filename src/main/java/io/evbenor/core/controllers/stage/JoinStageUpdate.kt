/*
 * Reports controller.self._stageStatus to a stage listener, reading it each time the callback
 * runs.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener

private class JoinStageUpdate(private val controller: StageRoomNodeController) :
    (DyteStageEventListener) -> Unit {

    override fun invoke(listener: DyteStageEventListener) {
        listener.onStageStatusUpdated(controller.self._stageStatus)
    }
}
