/*
 * Reports the controller's self stage status to a self-events listener, reading the value at call
 * time.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteSelfEventsListener

private class SetupEvents11SelfUpdate(
    private val controller: StageRoomNodeController
) : (DyteSelfEventsListener) -> Unit {
    override fun invoke(listener: DyteSelfEventsListener) {
        listener.onStageStatusUpdated(controller.self.stageStatus)
    }
}
